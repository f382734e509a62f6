/*
 * Lists the reservations of one category. Each row shows the item's dicsubName as its title, with
 * the category name and reservation number on the second line. Tapping a row starts
 * ReservationManageDetailsActivity with only the reservation id. It uses the same shared row
 * layout as the category list, with the dot hidden.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.bean.ReservationManageNextMessage;
import com.torvovel.vplatform.R;
import com.torvovel.vplatform.ReservationManageDetailsActivity;

import java.util.List;

/**
 * 预约管理 某一类别下的预约列表：每行一条预约，点击进入预约详情（处理页面）
 */
public class ReservationManageNextAdapter extends BaseAdapter {

	private List<ReservationManageNextMessage> list;
	private Context context;

	public ReservationManageNextAdapter(List<ReservationManageNextMessage> list, Context context) {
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
		private TextView etime;
		private ImageView dot;
		private ViewHolder(View view) {
			// These ids come from the shared notice row layout that is inflated below.
			title = (TextView) view.findViewById(R.id.activity_notice_listview_tv_title);
			etime = (TextView) view.findViewById(R.id.activity_notice_listview_tv_etime);
			dot = (ImageView) view.findViewById(R.id.activity_notice_listview_iv_dot);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ReservationManageNextMessage message = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_notice_listview_item_end, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(message.dicsubName);
		// The three spaces separate the category name from the number; with dicName "A" and id 12
		// the line reads "A   预约编号：12".
		viewHolder.etime.setText(message.dicName + "   预约编号：" + message.id);
		// The dot is hidden on every bind because the shared layout includes it.
		viewHolder.dot.setVisibility(View.GONE);
		// The listener is replaced on every bind so that a recycled row opens its current
		// reservation.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ReservationManageDetailsActivity.class);
				// Only the id is sent, so the details screen must load everything else about the
				// reservation from that id.
				intent.putExtra("id", message.id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
