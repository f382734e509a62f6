/*
 * Lists notices as rows of title and end time. Rows are recycled through a ViewHolder kept in each
 * view's tag. Tapping a row starts NoticeDetailsActivity with the notice id in the "id" extra.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.bean.NoticeMessage;
import com.torvovel.vplatform.NoticeDetailsActivity;
import com.torvovel.vplatform.R;

import java.util.List;

/**
 * Adapter for the notice list: title and time, and a row opens the notice.
 */
public class NoticeAdapter extends BaseAdapter {

	private Context context;
	private List<NoticeMessage> list;

	public NoticeAdapter(List<NoticeMessage> list, Context context) {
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
		private ViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.activity_notice_listview_tv_title);
			etime = (TextView) view.findViewById(R.id.activity_notice_listview_tv_etime);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NoticeMessage noticeMessage = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			// Passing the parent with false gives the row the parent's layout params without
			// attaching it; the ListView attaches the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_notice_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view always comes from the inflate branch above, so its tag is a
			// ViewHolder from this adapter.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(noticeMessage.title);
		viewHolder.etime.setText(noticeMessage.etime);
		// The listener is replaced on every bind so that a recycled row opens its current notice,
		// not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NoticeDetailsActivity.class);
				// The id is turned into a String, so the receiving screen must read "id" as a
				// String extra.
				intent.putExtra("id", String.valueOf(noticeMessage.id));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
