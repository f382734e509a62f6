/*
 * Lists the guide items of the category picked in GuideActivity. init shows the dialog, sets the
 * title from "pname" and creates the empty list. It hands that list with "pid" and "pname" to
 * GuideNextAdapter, then fetches the intent's "url". onSuccess maps each JSON object through Gson
 * to a ReservationMessage and appends it to that same list. The search button opens
 * GuideSearchActivity limited to this category's pid.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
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
import com.torvovel.adapter.GuideNextAdapter;
import com.torvovel.bean.ReservationMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 指南查询二级
 */

public class GuideNextActivity extends BaseActivity{
	
	@ViewInject(R.id.activity_guide_next_listview)
	ListView listView;
	
	@ViewInject(R.id.activity_guide_next_tv_title)
	TextView textView;
	
	private GuideNextAdapter adapter;
	
	private List<ReservationMessage> list;
	
	private HttpUtils httpUtils = new HttpUtils();
	
	//加载条
	private LoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_next);
		ViewUtils.inject(this);
		
		init();
		
	}
	
	private void init(){
		
		// 加载滚动条
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		loadDialog.show();
		
		textView.setText(getIntent().getStringExtra("pname"));
		
		list = new ArrayList<>();
		
		// The list passed here is the object onSuccess later fills in place, so it must not be
		// reassigned.
		adapter = new GuideNextAdapter(list, this, getIntent().getStringExtra("pid"),getIntent().getStringExtra("pname"));
		
		listView.setAdapter(adapter);
		
		initHttp(0);
	}
	
	private void initHttp(final int pageId){
		
		// This is the URL GuideActivity built, for example URL_GETGUIDENEXT + "11" for the first
		// category.
		httpUtils.send(HttpRequest.HttpMethod.GET, getIntent().getStringExtra("url"), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(GuideNextActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				loadDialog.dismiss();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					final JSONArray jsonArray = new JSONArray(responseInfo.result);
					// An empty array adds nothing, so only the dialog is dismissed.
					if (jsonArray != null && jsonArray.length() > 0) {
						
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							// Gson maps JSON keys onto ReservationMessage fields by name; keys
							// with no matching field are dropped.
							ReservationMessage reservationMsg = new Gson().fromJson(jsonObject.toString(), ReservationMessage.class);
							list.add(reservationMsg);
							// The adapter is notified once per appended element, inside the loop.
							adapter.notifyDataSetChanged();
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the try block, so a parse error still hides the dialog; onFailure
				// hides it on a network failure.
				loadDialog.dismiss();
			};
		});
		
	}
	
	@OnClick(R.id.activity_guide_next_back)
	public void btnBack(View view){
		finish();
	}
	
	@OnClick(R.id.activity_guide_next_search)
	public void guideNextSearch(View view){
		// For pid "G011" the search URL becomes URL_GUIDENEXTSEARCH + "type=G011&content=".
		Intent intent = new Intent(this, GuideSearchActivity.class);
		// Ends with "content=" because GuideSearchActivity appends the encoded typed text onto
		// this URL.
		intent.putExtra("url", Constant.URL_GUIDENEXTSEARCH + "type=" + getIntent().getStringExtra("pid") + "&content=");
		startActivity(intent);
	}
	
}
