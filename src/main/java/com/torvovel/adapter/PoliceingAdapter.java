/*
 * Lists the police rooms of a station by name. Tapping a row starts PoliceingActivity with every
 * field of that room as extras. The extras also carry the room's coord as endCoord and the
 * startCoord given to the adapter. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.bean.PoliceingMessage;
import com.torvovel.vplatform.PoliceingActivity;
import com.torvovel.vplatform.R;

import java.util.List;

/**
 * 派出所的警务室列表，点击进入警务室
 */
public class PoliceingAdapter extends BaseAdapter {

	private List<PoliceingMessage> list;
	private Context context;
	// 当前位置，用于路线规划
	private String startCoord;

	public PoliceingAdapter(List<PoliceingMessage> list, Context context, String startCoord) {
		this.list = list;
		this.context = context;
		// The same start coordinate is sent with every row, while the end coordinate comes from
		// each room.
		this.startCoord = startCoord;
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
		private TextView name;// 警务室名称

		private ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.markdetail_policeing_listview_item_tv);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PoliceingMessage policeingMessage = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.markdetail_policeing_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(policeingMessage.name);
		// The listener is replaced on every bind so that a recycled row opens its current room.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PoliceingActivity.class);
				// Only id is turned into a String. The other extras keep the types of the
				// PoliceingMessage fields, and the receiving screen must read them with those
				// types.
				intent.putExtra("id", String.valueOf(policeingMessage.id));
				intent.putExtra("psid", policeingMessage.psid);
				intent.putExtra("name", policeingMessage.name);
				intent.putExtra("intro", policeingMessage.intro);
				intent.putExtra("address", policeingMessage.address);
				intent.putExtra("tel", policeingMessage.tel);
				intent.putExtra("wn", policeingMessage.wn);
				// Both ends of the route go in the extras, so the opened screen can plan from
				// startCoord to this room's coord.
				intent.putExtra("startCoord", startCoord);
				intent.putExtra("endCoord", policeingMessage.coord);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
