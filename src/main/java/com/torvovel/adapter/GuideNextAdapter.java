package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.bean.ReservationMessage;
import com.torvovel.vplatform.GuideDetailsActivity;
import com.torvovel.vplatform.R;

import java.util.List;

/**
 * Adapter for the items of one guide category: a row opens the item's guide.
 */
public class GuideNextAdapter extends BaseAdapter {

	private Context context;
	private List<ReservationMessage> list;
	private String pid;
	private String pname;

	public GuideNextAdapter(List<ReservationMessage> list, Context context, String pid, String pname) {
		this.list = list;
		this.context = context;
		this.pid = pid;
		this.pname = pname;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		private TextView name;
		private ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.activity_reservation_tv_name);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ReservationMessage reservationMessage = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_reservation_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(reservationMessage.name);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GuideDetailsActivity.class);
				intent.putExtra("id", reservationMessage.id);
				intent.putExtra("name", reservationMessage.name);
				intent.putExtra("pid", pid);
				intent.putExtra("pname", pname);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
