/*
 * Shows the blacklist for the logged-in user in a list view. onCreate injects the views and calls
 * init, which adds a header row, binds an adapter over an empty list and starts one background
 * fetch. The fetched JSON array is parsed on the UI thread, and each element is turned into a
 * BlacklistMessage by Gson and appended to that same list. The adapter therefore has to exist over
 * the list before any data arrives.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.BlacklistAdapter;
import com.torvovel.bean.BlacklistMessage;
import com.torvovel.constant.Constant;
import com.torvovel.tool.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 黑名单
 */
public class BlacklistActivity extends BaseActivity {
	@ViewInject(R.id.activity_blacklist_listview)
	ListView listView;

	private BlacklistAdapter adapter;
	private List<BlacklistMessage> list;
	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_blacklist);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		View view = getLayoutInflater().inflate(R.layout.activity_publicity_listview_headview_item, null, false);
		listView.addHeaderView(view);
		// The "user" value from the "login" preferences is appended to the blacklist URL; when no
		// "user" key is stored, the literal default is sent instead.
		mSharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
		list = new ArrayList<BlacklistMessage>();
		adapter = new BlacklistAdapter(list, BlacklistActivity.this);
		listView.setAdapter(adapter);
		initHttp();
	}

	private void initHttp() {
		new Thread() {
			public void run() {
				// HttpUtils.getHttp blocks, so it runs here and the list is filled on the UI thread.
				final String result = HttpUtils.getHttp(
						Constant.URL_GETBLACKLIST + mSharedPreferences.getString("user", "jmhlvpt"), BlacklistActivity.this);
				runOnUiThread(new Runnable() {
					public void run() {
						// If the response is not a JSON array, or an element fails to parse, the
						// exception ends the loop; elements already added stay in the list and on
						// screen.
						try {
							JSONArray jsonArray = new JSONArray(result);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								BlacklistMessage blacklistMsg = new Gson().fromJson(jsonObject.toString(), BlacklistMessage.class);
								list.add(blacklistMsg);
								// Notifying per element refreshes the list as each item is added.
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}.start();
	}

	@OnClick(R.id.activity_blacklist_button_back)
	public void btnBack(View view) {
		finish();
	}
}
