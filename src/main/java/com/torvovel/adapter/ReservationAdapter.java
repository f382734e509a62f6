/*
 * Lists services by name. Tapping a row starts the target activity with the row's id and name,
 * plus the pid and pname that belong to the whole list. The public constructor targets
 * ReservationDetailsActivity. The protected constructor lets subclasses keep the same rows and
 * extras but open another screen, as GuideNextAdapter and ShareAdapter do. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvovel.bean.ReservationMessage;
import com.torvovel.vplatform.R;
import com.torvovel.vplatform.ReservationDetailsActivity;

import java.util.List;

/**
 * The services of one reservation category; a row opens the service's guide with the service
 * (id, name) and its category (pid, pname). The guide items and the organisation categories use
 * the same rows with another screen to open.
 */
public class ReservationAdapter extends BaseAdapter {

	private Context context;
	private List<ReservationMessage> list;
	/**
	 * pid and pname describe the category the whole list belongs to, so every row sends the same
	 * two values. ShareAdapter passes null for both.
	 */
	private String pid;
	private String pname;
	/**
	 * This is the activity class started on click, and it is fixed at construction.
	 */
	private Class<?> target;

	public ReservationAdapter(Context context, List<ReservationMessage> list, String pid, String pname) {
		// The public constructor delegates here, so every instance goes through the same field
		// setup.
		this(context, list, pid, pname, ReservationDetailsActivity.class);
	}

	protected ReservationAdapter(Context context, List<ReservationMessage> list, String pid, String pname, Class<?> target) {
		this.context = context;
		this.list = list;
		this.pid = pid;
		this.pname = pname;
		this.target = target;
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
		// The listener is replaced on every bind so that a recycled row sends its current item's
		// id and name.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, target);
				intent.putExtra("id", reservationMessage.id);
				intent.putExtra("name", reservationMessage.name);
				intent.putExtra("pid", pid);
				// A null pid or pname is put in as a null String extra, and the receiving screen
				// gets null for that key.
				intent.putExtra("pname", pname);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
