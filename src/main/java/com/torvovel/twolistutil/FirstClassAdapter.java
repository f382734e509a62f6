/*
 * Adapter for the left column: one row per GovermentList, showing its name. The row at
 * selectedPosition gets a white background and blue text, and every other row gets bg_color and
 * black. getView reads selectedPosition on each bind, so after setSelectedPosition the caller must
 * call notifyDataSetChanged before the change shows.
 */
package com.torvovel.twolistutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.vplatform.R;

import java.util.List;

/**
 * Left column of the picker: the areas; the selected one (the first at the start) is marked.
 */
public class FirstClassAdapter extends BaseAdapter {

	private Context context;
	private List<GovermentList> list;
	/**
	 * Row index of the marked area; an index outside the list marks no row.
	 */
	private int selectedPosition = 0;

	public FirstClassAdapter(Context context, List<GovermentList> list) {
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

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Cached in the row's tag, so findViewById runs only when a row is inflated.
	 */
	private static class ViewHolder {
		private TextView name;
		private ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.left_item_name);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.left_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(list.get(position).getName());
		// Both colors are set on every bind, so a recycled row never keeps the colors of an
		// earlier selection.
		boolean selected = position == selectedPosition;
		convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.bg_color));
		viewHolder.name.setTextColor(context.getResources().getColor(selected ? R.color.blue : R.color.black));
		return convertView;
	}
}
