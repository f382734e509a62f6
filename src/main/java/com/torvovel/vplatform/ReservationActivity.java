/*
 * Lists reservation categories in a grid and opens the next reservation screen for the tapped one.
 * init() binds a SimpleAdapter to the data list and then starts one GET request. On success, each
 * element of the JSON array is parsed with Gson and added both to list and to data, and the grid
 * is refreshed. The click handler relies on those two lists staying in the same order, since it
 * looks up the tapped position in list.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.bean.ReservationMessage;
import com.torvovel.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网上预约：the reservation categories (dictionary P01) in a grid; a category opens
 * ReservationNextActivity with its id and name.
 */
public class ReservationActivity extends BaseActivity {

	@ViewInject(R.id.activiy_reservation_gridView)
	GridView gridView;

	/**
	 * list and data always grow together, one entry each per category at the same index, so a grid
	 * position also indexes list.
	 */
	private List<ReservationMessage> list;
	private List<Map<String, Object>> data;
	private SimpleAdapter adapter;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reservation);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		list = new ArrayList<ReservationMessage>();
		data = new ArrayList<Map<String, Object>>();
		// The adapter keeps a reference to data, so adding to data and then calling
		// notifyDataSetChanged is enough to redraw the grid.
		adapter = new SimpleAdapter(this, data, R.layout.activity_reservation_listview_item,
				new String[] { "text" }, new int[] { R.id.activity_reservation_tv_name });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ReservationActivity.this, ReservationNextActivity.class);
				// position comes from the grid, which is backed by data; it is valid for list only
				// because both are filled in the same loop.
				intent.putExtra("id", list.get(position).id);
				intent.putExtra("name", list.get(position).name);
				startActivity(intent);
			}
		});
		initHttp();
	}

	private void initHttp() {
		// The dictionary id "P01" is appended directly to the base URL, so the constant must
		// already end with the query parameter it belongs to.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETRESERVATION + "P01", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure only a toast is shown and the grid stays empty, with no retry.
				Toast.makeText(ReservationActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The body must be a JSON array of category objects. A malformed body throws
					// JSONException, which is caught below; in that case notifyDataSetChanged is
					// not reached.
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					for (int i = 0; i < jsonArray.length(); i++) {
						ReservationMessage message = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ReservationMessage.class);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("text", message.name);
						list.add(message);
						data.add(map);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 问题跟踪与法律法规
	@OnClick(R.id.activity_reservation_tv_politics)
	public void politics(View v) {
		startActivity(new Intent(this, PoliticsActivity.class));
	}

	@OnClick(R.id.activity_reservation_button_back)
	public void btnBack(View v) {
		finish();
	}
}
