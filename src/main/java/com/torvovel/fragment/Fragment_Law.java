/*
 * Lists law categories and, on a tap, that category's laws in the same ListView. onCreateView
 * injects the views and the back click with xUtils ViewUtils. It then binds a SimpleAdapter over
 * data and starts loading the categories. Each fetched category is appended to list and to data in
 * the same order, so a clicked position indexes list directly. initLaws fetches the laws and swaps
 * in a ReservationDetailsAdapter while showing the title and back controls. btnBack hides those
 * controls and reattaches the category adapter. The categories are still held, so they are not
 * fetched again.
 */
package com.torvovel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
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
import com.torvovel.adapter.ReservationDetailsAdapter;
import com.torvovel.bean.ReservationDetailsMessage;
import com.torvovel.bean.ReservationMessage;
import com.torvovel.constant.Constant;
import com.torvovel.vplatform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 法律法规 tab of PoliticsActivity: the law categories (dictionary P02); a category shows its laws
 * (title and text) in the same list, and back returns to the categories.
 */
public class Fragment_Law extends Fragment {

	@ViewInject(R.id.activity_law_items_listView)
	ListView listView;
	@ViewInject(R.id.activity_law_details_button_back)
	TextView tv_back;
	@ViewInject(R.id.activity_law_tv_title)
	TextView tv_title;

	/**
	 * This runs parallel to data: index i of each list describes the same category.
	 */
	private List<ReservationMessage> list;
	/**
	 * Each map has a single "text" key, which the SimpleAdapter below maps to the row's TextView.
	 */
	private List<Map<String, Object>> data;
	private SimpleAdapter adapter;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_law, container, false);
		// The inject call must come before any use of the injected fields. It also wires btnBack
		// to the back view.
		ViewUtils.inject(this, view);
		list = new ArrayList<ReservationMessage>();
		data = new ArrayList<Map<String, Object>>();
		adapter = new SimpleAdapter(getActivity(), data, R.layout.activity_reservation_listview_item,
				new String[] { "text" }, new int[] { R.id.activity_reservation_tv_name });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// While laws are shown, the ListView holds the ReservationDetailsAdapter, whose
				// positions count two rows per law and do not index list. This check ignores those
				// clicks.
				if (listView.getAdapter() == adapter) {
					initLaws(list.get(position));
				}
			}
		});
		// The first request starts once the adapter is attached, so the notifyDataSetChanged call
		// in the reply refreshes a visible list.
		initHttp();
		return view;
	}

	private void initHttp() {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETLAW + "P02", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				toast();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each object is parsed by Gson into a ReservationMessage, whose name
						// becomes the row text.
						ReservationMessage message = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ReservationMessage.class);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("text", message.name);
						list.add(message);
						data.add(map);
					}
					// Both lists have been filled in the loop, so a single refresh shows every
					// category.
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 某类法规的条文
	private void initLaws(final ReservationMessage category) {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETLAWDETAILS + category.id, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				toast();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					List<ReservationDetailsMessage> laws = new ArrayList<ReservationDetailsMessage>();
					for (int i = 0; i < jsonArray.length(); i++) {
						laws.add(ReservationDetailsMessage.parse(jsonArray.getJSONObject(i).toString()));
					}
					// The title and back controls change only after a reply has parsed, so a
					// failed request leaves the category list in place.
					tv_title.setText(category.name);
					tv_title.setVisibility(View.VISIBLE);
					tv_back.setVisibility(View.VISIBLE);
					// A new details adapter is created on each tap, while the category adapter
					// stays held so that btnBack can restore it.
					listView.setAdapter(new ReservationDetailsAdapter(getActivity(), laws));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void toast() {
		// The callback can arrive after the fragment has left its activity, when getActivity
		// returns null and no toast can be shown.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
	}

	// 返回法规分类
	@OnClick(R.id.activity_law_details_button_back)
	public void btnBack(View v) {
		tv_title.setVisibility(View.GONE);
		tv_back.setVisibility(View.GONE);
		// The categories are still in list and data, so restoring the adapter shows them without a
		// new request.
		listView.setAdapter(adapter);
	}
}
