/*
 * Loads the user's reservations from the address set through getFragment_Mine_Reservation and
 * shows each one as a "name  time" row, fetching again every time the fragment resumes. onResume
 * fetches the page on a worker thread, then posts show to the UI thread. show rebuilds the
 * parallel lists list and data and sets a new adapter. The click listener reads list by row
 * position, so it depends on list and data staying index-aligned. The url must be set before the
 * first onResume, because the fetch reads it.
 */
package com.torvovel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torvovel.bean.MyReservationMessage;
import com.torvovel.tool.HttpUtils;
import com.torvovel.vplatform.MyReservationDetailsActivity;
import com.torvovel.vplatform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One status page of MyReservationActivity: the user's appointments at the url given to
 * getFragment_Mine_Reservation, reloaded every time the fragment resumes; a row opens
 * MyReservationDetailsActivity with its id and the service name.
 */
public class Fragment_Mine_Reservation extends Fragment {

	@ViewInject(R.id.fragment_mine_reservation_listview)
	ListView listView;
	/**
	 * Parsed messages in row order: entry i backs row i of data, and the click listener reads it
	 * by position.
	 */
	private List<MyReservationMessage> list;
	private List<Map<String, Object>> data;
	// 请求地址（含状态）
	private String url;

	/**
	 * Stores the request address and returns this, so the call can be chained on construction. It
	 * must run before onResume, which reads url.
	 */
	public Fragment_Mine_Reservation getFragment_Mine_Reservation(String url) {
		this.url = url;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_reservation, container, false);
		ViewUtils.inject(this, view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), MyReservationDetailsActivity.class);
				// Position indexes list directly, because show fills list and data in step and
				// binds the adapter to that same data.
				intent.putExtra("id", list.get(position).id);
				intent.putExtra("name", list.get(position).name);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// HttpUtils.getHttp blocks, so the page is fetched on a worker thread and shown on the UI thread.
		new Thread() {
			public void run() {
				// getHttp answers "" on failure, so show then hits a JSONException and the list
				// comes out empty rather than failing.
				final String result = HttpUtils.getHttp(url, listView.getContext());
				// post runs show on the UI thread, where the ListView may be touched.
				listView.post(new Runnable() {
					public void run() {
						show(result);
					}
				});
			}
		}.start();
	}

	private void show(String result) {
		// Fresh lists on each call, so every resume replaces the rows instead of appending to
		// them.
		list = new ArrayList<MyReservationMessage>();
		data = new ArrayList<Map<String, Object>>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				MyReservationMessage message = MyReservationMessage.parse(jsonArray.getJSONObject(i).toString());
				Map<String, Object> map = new HashMap<String, Object>();
				// A message with name "A" and time "10:00" gives the row text "A  10:00", with two
				// spaces between.
				map.put("text", message.name + "  " + message.time);
				list.add(message);
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter is set even after a JSONException, so the rows parsed before the failing
		// element still show.
		listView.setAdapter(new SimpleAdapter(listView.getContext(), data, R.layout.activity_reservation_listview_item,
				new String[] { "text" }, new int[] { R.id.activity_reservation_tv_name }));
	}
}
