package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.bean.SafetyMessage;
import com.torvovel.vplatform.MienActivity;
import com.torvovel.vplatform.R;

import java.util.List;

/**
 * Police style: title and time; a row opens the page of that item.
 */
public class MienAdapter extends BaseAdapter {

	private List<SafetyMessage> list;
	private Context context;

	public MienAdapter(List<SafetyMessage> list, Context context) {
		this.list = list;
		this.context = context;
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
		private TextView title;
		private TextView time;
		private ViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.activity_notice_listview_tv_title);
			time = (TextView) view.findViewById(R.id.activity_notice_listview_tv_etime);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SafetyMessage safetyMessage = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_notice_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(safetyMessage.title);
		viewHolder.time.setText(safetyMessage.time);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MienActivity.class);
				intent.putExtra("id", safetyMessage.id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
