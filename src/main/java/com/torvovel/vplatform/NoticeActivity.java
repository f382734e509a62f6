/*
 * Shows a list of system notices fetched once from Constant.URL_GETNOTICE and paged locally ten at
 * a time. init wires the pull layout, builds the list and adapter, shows the wait dialog and
 * starts the GET. onSuccess keeps the raw JSON in res and passes it to addList with start 0.
 * Pull-down and pull-up both parse res again after a two-second delay instead of sending a new
 * request, and pull-up starts at pagId, which addList moves forward.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.NoticeAdapter;
import com.torvovel.bean.NoticeMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统通知
 *
 */
public class NoticeActivity extends BaseActivity {
	@ViewInject(R.id.activity_notice_listview)
	PullToRefreshLayout pullToRefreshLayout;//自定义的上拉刷新下拉加载控件
	ListView listView;
	private NoticeAdapter adapter;
	private HttpUtils httpUtils = new HttpUtils();
	private String res; //返回的结果
	private List<NoticeMessage> list;
	/**
	 * Written only inside addList's loops, so it moves only when at least one item was added.
	 */
	private int pagId = 0; //分页查询的起始位置，每次加载后加10
	private LoadDialog loadDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice);
		ViewUtils.inject(this);
		init();
	}
	/**
	 * 初始函数
	 */
	private void init(){
		pullToRefreshLayout.setOnPullListener(new MyPullListener());//下拉刷新上拉加载的实现
		listView = (ListView) pullToRefreshLayout.getPullableView();//获取要显示的ListView
		loadDialog = new LoadDialog(this,R.style.MyDialogStyle);
		loadDialog.show();
		list = new ArrayList<NoticeMessage>();//消息的list
		// addList changes this same list object and then calls notifyDataSetChanged so the
		// ListView redraws.
		adapter = new NoticeAdapter(list,this);
		listView.setAdapter(adapter);
		initHttp();//接口调用
	}
	/**
	 * 接口的实现
	 */
	private void initHttp(){
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETNOTICE, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loadDialog.dismiss();
				Toast.makeText(NoticeActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
					
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				res = arg0.result;
				addList(0, res);
			}
		});
	}
	/**
	 * 返回按钮
	 * @param v
	 */
	@OnClick(R.id.activity_notice_back)
	public void btnBack(View v){
		finish();
	}
	//下拉刷新、上拉加载更多的监听
	public class MyPullListener implements PullToRefreshLayout.OnPullListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// The Handler is created on the main thread here, so handleMessage runs there after
			// 2000 ms; a refresh parses res again from index 0 and then tells the layout SUCCEED.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					addList(0,res);
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					addList(pagId,res);
					pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		
		}
	}
	/**
	 * 刷新list,添加数据
	 * @param pageId
	 * @param result
	 */
	public void addList(int pageId,String result){
		try {
			JSONArray jsonArray = new JSONArray(result);
			// A start past the end is dropped: with 25 items, loads at 0, 10 and 20 add rows, but
			// a later load at 30 adds nothing and leaves pagId at 30.
			if (jsonArray != null && jsonArray.length()>0 && pageId < jsonArray.length()) {
				if(pageId == 0){
					list.clear();
				}
				
				// With fewer than ten items every item from pageId on is added; with 7 items a
				// start of 0 adds all 7 and sets pagId to 10, so later loads fail the guard above.
				if(jsonArray.length()<10){//未满10条的实现
					for(int i=pageId;i<jsonArray.length();i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Gson gson = new Gson();
						NoticeMessage notice = gson.fromJson(jsonObject.toString(), NoticeMessage.class);
						list.add(notice);
						adapter.notifyDataSetChanged();
						pagId = pageId + 10 ;
					}
				}else{//满10条实现
					// With ten or more items at most ten are added per call: for 25 items, start 0
					// adds 0–9, start 10 adds 10–19 and start 20 adds 20–24.
					for(int i=pageId;i<pageId+10 && i<jsonArray.length();i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Gson gson = new Gson();
						NoticeMessage notice = gson.fromJson(jsonObject.toString(), NoticeMessage.class);
						list.add(notice);
						adapter.notifyDataSetChanged();
						pagId = pageId + 10 ;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached after a parse error, so the dialog from init closes whether or not rows
		// were added.
		loadDialog.dismiss();
	}
	
}
