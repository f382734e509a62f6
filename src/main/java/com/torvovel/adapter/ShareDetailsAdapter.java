/*
 * Lists organisations as rows of name, address and phone, recycled through a ViewHolder kept in
 * the view tag. The rows register no click handling.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.bean.ShareMessage;
import com.torvovel.vplatform.R;

import java.util.List;

/**
 * Adapter for the organisations of one category: name, address and phone.
 */
public class ShareDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<ShareMessage> list;

	public ShareDetailsAdapter(Context context, List<ShareMessage> list) {
		this.context = context;
		this.list = list;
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
		private TextView address;
		private TextView tel;
		private ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.activity_share_details_listview_name);
			address = (TextView) view.findViewById(R.id.activity_share_details_listview_address);
			tel = (TextView) view.findViewById(R.id.activity_share_details_listview_tel);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is not final because no listener captures it.
		ShareMessage shareMessage = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_share_details_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(shareMessage.name);
		// The labels are joined by string concatenation, so a null address or phone shows as the
		// label followed by "null".
		viewHolder.address.setText("地址：" + shareMessage.address);
		viewHolder.tel.setText("电话：" + shareMessage.tel);
		return convertView;
	}
}
