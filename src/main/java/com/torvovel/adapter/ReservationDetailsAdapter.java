/*
 * Shows each section of a text as two list rows: a title row at an even position and its content
 * row at the next odd position. Every position is mapped back to its section by dividing by two. A
 * view type is declared for each row kind, so ListView recycles title and content rows separately.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.bean.ReservationDetailsMessage;
import com.torvovel.vplatform.R;

import java.util.List;

/**
 * Sections of a text (a service guide, a law): each section is a title row followed by its
 * content row.
 */
public class ReservationDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<ReservationDetailsMessage> list;

	public ReservationDetailsAdapter(Context context, List<ReservationDetailsMessage> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Two rows for each section; for example, 3 sections give 6 rows.
		return list.size() * 2;
	}

	@Override
	public Object getItem(int position) {
		// Both rows of a section return the same section; positions 4 and 5 both give section 2.
		return list.get(position / 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With two declared types, ListView only hands back a convertView of the same type, so a
		// title layout is never rebound as a content row.
		return 2;
	}

	// 0 标题行 1 内容行
	@Override
	public int getItemViewType(int position) {
		// Even positions give 0 (title) and odd positions give 1 (content); position 5 is the
		// content row of section 2.
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReservationDetailsMessage message = list.get(position / 2);
		boolean title = getItemViewType(position) == 0;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(title ? R.layout.activity_reservation_details_listview_item_h
					: R.layout.activity_reservation_details_listview_item_w, parent, false);
		}
		// There is no ViewHolder here, so the TextView is looked up by id on every bind.
		if (title) {
			((TextView) convertView.findViewById(R.id.activity_reservation_listview_item_title)).setText(message.title);
		} else {
			((TextView) convertView.findViewById(R.id.activity_reservation_listview_item_content)).setText(message.content);
		}
		return convertView;
	}
}
