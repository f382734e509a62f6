/*
 * Adapter for the right column: one row per StationList in the list given at construction, showing
 * its name. It has no setter, so showing another area's stations takes a new adapter. Rows reuse a
 * cached ViewHolder.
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
 * Right column of the picker: the stations of the selected area.
 */
public class SecondClassAdapter extends BaseAdapter {

	private Context context;
	private List<StationList> list;

	public SecondClassAdapter(Context context, List<StationList> list) {
		// The context inflates rows with right_listview_item.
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

	/**
	 * Kept in the row's tag, so the name view is looked up only once per inflated row.
	 */
	private static class ViewHolder {
		private TextView name;
		private ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.right_item_name);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.right_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(list.get(position).getName());
		return convertView;
	}
}
