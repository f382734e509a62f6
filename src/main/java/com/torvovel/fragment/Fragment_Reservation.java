/*
 * Lists the reservation categories of dictionary P01, fetched once when the view is created. init
 * binds a SimpleAdapter to the empty data list and sends an asynchronous GET. On success it parses
 * each array element with Gson into a ReservationMessage, appends it to list and its name row to
 * data, then notifies the adapter. Tapping a row opens ReservationNextActivity with that
 * category's id and name, read from list by position.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torvovel.bean.ReservationMessage;
import com.torvovel.constant.Constant;
import com.torvovel.vplatform.R;
import com.torvovel.vplatform.ReservationNextActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 预约 tab of PoliticsActivity: the reservation categories (dictionary P01); a category opens
 * ReservationNextActivity with its id and name.
 */
public class Fragment_Reservation extends Fragment {

	@ViewInject(R.id.activity_reservation_items_listView)
	ListView listView;

	/**
	 * Parallel to data: index i in both describes row i.
	 */
	private List<ReservationMessage> list;
	private List<Map<String, Object>> data;
	private SimpleAdapter adapter;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reservation, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init() {
		list = new ArrayList<ReservationMessage>();
		data = new ArrayList<Map<String, Object>>();
		// The adapter keeps this data reference, so rows added later appear after
		// notifyDataSetChanged. data must be added to, never reassigned.
		adapter = new SimpleAdapter(getActivity(), data, R.layout.activity_reservation_listview_item,
				new String[] { "text" }, new int[] { R.id.activity_reservation_tv_name });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ReservationNextActivity.class);
				// Row position equals list index, because list and data grow together in
				// onSuccess.
				intent.putExtra("id", list.get(position).id);
				intent.putExtra("name", list.get(position).name);
				startActivity(intent);
			}
		});
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETRESERVATION + "P01", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Skips the toast once the fragment is detached and getActivity is null.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is turned back into a JSON string and mapped by Gson onto
						// the fields of ReservationMessage by name.
						ReservationMessage message = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ReservationMessage.class);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("text", message.name);
						list.add(message);
						data.add(map);
					}
					// Runs after the loop, so the rows appear at once; a JSONException skips it.
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
