/*
 * Lists reservation categories, showing each category's name and its number of reservations.
 * Tapping a row starts ReservationManageNextActivity with the category's dicid and dicName. The
 * same status string given to the adapter is passed along with every row. The row layout is shared
 * with other lists, and its dot is hidden here.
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

import com.torvovel.bean.ReservationManageMessage;
import com.torvovel.vplatform.R;
import com.torvovel.vplatform.ReservationManageNextActivity;

import java.util.List;

/**
 * 预约管理 业务类别列表：类别名称和预约数量，点击进入该类别的预约列表
 */
public class ReservationManageAdapter extends BaseAdapter {

	private List<ReservationManageMessage> list;
	private Context context;
	/**
	 * This value is passed through unchanged in every click's extras; the adapter never reads it
	 * itself.
	 */
	private String status;

	public ReservationManageAdapter(List<ReservationManageMessage> list, Context context, String status) {
		this.list = list;
		this.context = context;
		this.status = status;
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
		final ReservationManageMessage message = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_notice_listview_item_end, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(message.dicName);
		// The count is appended after the label; a count of 3 shows "预约数量：3".
		viewHolder.etime.setText("预约数量：" + message.count);
		// The dot is hidden on every bind rather than once at inflate. This keeps it hidden even
		// if the view was shown differently elsewhere, and costs little.
		viewHolder.dot.setVisibility(View.GONE);
		// The listener is replaced on every bind so that a recycled row opens its current
		// category.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ReservationManageNextActivity.class);
				intent.putExtra("id", message.dicid);
				intent.putExtra("name", message.dicName);
				intent.putExtra("status", status);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
