/*
 * A detail screen for one reservation item chosen by the intent extras pid and id: on creation it
 * fetches the item's rows with a GET request and appends them to a list shared with a
 * ReservationDetailsAdapter. The reserve button opens a custom dialog whose confirm action logs in
 * again with the user and pwd stored in the "login" preferences. It writes the outcome to isLogin,
 * then reads that flag in a callback to open either OrderWriteActivity, passing on name, id and
 * pid, or LoginActivity.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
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
import com.torvovel.adapter.ReservationDetailsAdapter;
import com.torvovel.bean.ReservationDetailsMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//预约详情页
public class ReservationDetailsActivity extends BaseActivity {
	@ViewInject(R.id.activity_reservation_details_items_listView)
	ListView listView;
	@ViewInject(R.id.activity_reservation_details_tv_title)
	TextView tv_title;
	@ViewInject(R.id.activity_reservation_details_tv_name)
	TextView tv_name;
	private CustomDialog tipsDialog;
	/**
	 * This is the screen width in pixels from the default display, passed to the dialog as its
	 * width.
	 */
	private int width;
	private HttpUtils httpUtils=new HttpUtils();
	private ReservationDetailsAdapter adapter;
	private List<ReservationDetailsMessage>list;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor editor;
	private String user;
	private String pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reservation_details);
		ViewUtils.inject(this);
		init();
	}
	private void init() {
		// The "login" preferences hold user, pwd and isLogin; the editor created here is the one
		// initLogin later writes isLogin through.
		mSharedPreferences=getSharedPreferences("login",Context.MODE_PRIVATE);
		editor=mSharedPreferences.edit();
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width=dm.widthPixels;//宽度
		list=new ArrayList<ReservationDetailsMessage>();
		tv_name.setText(getIntent().getStringExtra("name"));
		tv_title.setText(getIntent().getStringExtra("pname"));
		adapter=new ReservationDetailsAdapter(this, list);
		listView.setAdapter(adapter);
		initHttp();
	}
	private void initHttp() {
		// The intent's pid is sent as dicId and its id as dicsubId.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETRESERVATIONDETAILS +
				"dicId="+getIntent().getStringExtra("pid")+
				"&dicsubId="+getIntent().getStringExtra("id")
				,new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(ReservationDetailsActivity.this, "请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONArray jsonArray=new JSONArray(responseInfo.result);
						if(jsonArray!=null&&jsonArray.length()>0){
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object=jsonArray.getJSONObject(i);
								// Each element is turned back into text and mapped by Gson onto
								// ReservationDetailsMessage. Because list is the adapter's own
								// list, notifying after each add refreshes the ListView.
								ReservationDetailsMessage bean=new Gson().fromJson(object.toString(), ReservationDetailsMessage.class);
								list.add(bean);
								adapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	//返回
	@OnClick(R.id.activity_reservation_details_btn_back)
	public void btnBack(View v){
		finish();
	}
	//预约
	@OnClick(R.id.activity_reservation_details_btn_reservation)
	public void btnReservation(View v){
		setDialog(Gravity.CENTER,width,R.layout.activity_reservation_custom_dilog,R.style.CustomAnimation);
	}
	private void setDialog(int grivate,int width,int layout,int anim) {
		// setDialog takes gravity before layout, but creatTipsDialog takes layout before gravity,
		// so the arguments are reordered here.
		tipsDialog=CustomDialog.creatTipsDialog(ReservationDetailsActivity.this, width, layout, grivate, anim);
		LinearLayout btn_again=(LinearLayout) tipsDialog.findViewById(R.id.activity_reservation_dilog_ll_again);
		LinearLayout btn_confirm=(LinearLayout) tipsDialog.findViewById(R.id.activity_reservation_dilog_ll_confirm);
		//取消
		btn_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipsDialog.dismiss();
			}
		});
		//确定
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Credentials are read at click time, so values saved after this screen opened are
				// the ones used.
				user=mSharedPreferences.getString("user", "");
				pwd=mSharedPreferences.getString("pwd", "");
				//登录结果返回后再判断
				initLogin(new Runnable() {
					@Override
					public void run() {
						Boolean isLogin=mSharedPreferences.getBoolean("isLogin", false);
						tipsDialog.dismiss();
						if(isLogin){
							Toast.makeText(ReservationDetailsActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent(ReservationDetailsActivity.this, OrderWriteActivity.class);
							intent.putExtra("name", getIntent().getStringExtra("name"));
							intent.putExtra("id", getIntent().getStringExtra("id"));
							intent.putExtra("pid", getIntent().getStringExtra("pid"));
							startActivity(intent);
						}else{
							Toast.makeText(ReservationDetailsActivity.this, "您没有登录，请先登录！", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent(ReservationDetailsActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}
				});
			}
		});
		tipsDialog.show();
	}
	/**
	 * onResult runs only from onSuccess, after every element is processed. On a network failure
	 * the dialog stays open and only a toast appears. When the array has several elements, the
	 * last one sets isLogin, and a parse error leaves the stored flag unchanged.
	 */
	private void initLogin(final Runnable onResult) {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_LOGIN+
				"userId="+user+
				"&passWord="+pwd, 
				new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(ReservationDetailsActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONArray jsonArray=new JSONArray(responseInfo.result);
						if(jsonArray!=null&&jsonArray.length()>0){
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object=jsonArray.getJSONObject(i);
								if(object.getString("result").equals("success")){
									editor.putBoolean("isLogin", true);
									// commit writes the preference before returning, so onResult
									// reads the updated flag.
									editor.commit();
								}else{
									editor.putBoolean("isLogin", false);
									editor.commit();
								}
							}
						}
					} catch (Exception e) {
					}
					onResult.run();
				}
		});
	}
}
