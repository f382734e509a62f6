/*
 * Shows a list of SafetyMessage entries inside a pull-to-refresh layout. Each onResume runs init,
 * which builds a new list and adapter and sends one GET to URL_GETMIEN; the success callback adds
 * every item and keeps the raw response in res. Pulling down or up sends no new request: after a
 * two-second delay MyPullListener calls addList. addList re-parses res and either rebuilds the
 * list from index 0 or appends from pagId, the next index to show. pagId and res are shared by the
 * callback, the listener and addList.
 */
package com.torvovel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.torvovel.adapter.MienAdapter;
import com.torvovel.bean.SafetyMessage;
import com.torvovel.constant.Constant;
import com.torvovel.vplatform.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:Fragment_Mien.java</p>
 * <p>Description: 风采列表页</p>
 */
public class Fragment_Mien extends Fragment{
	@ViewInject(R.id.fragment_mien_items_listview)
	PullToRefreshLayout pullToRefreshLayout;
	ListView listView;
	
	private List<SafetyMessage> list;
	private MienAdapter adapter;
	
	/**
	 * One client per fragment, reused by every initHttp call.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Raw JSON text of the last successful response; null until the first success arrives.
	 */
	private String res;
	// 当前已加载几条
	private int pagId = 0;


	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mien, null, false);
		ViewUtils.inject(this, view);

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		init();
	}


	private void init() {
		pullToRefreshLayout.setOnPullListener(new MyPullListener());
		// The pullable child is cast to ListView, so the layout must supply a ListView there.
		listView = (ListView) pullToRefreshLayout.getPullableView();
		
		// A new list is made on every resume, so items from an earlier visit are dropped and
		// loaded again.
		list = new ArrayList<SafetyMessage>();
		adapter = new MienAdapter(list, getActivity());
		listView.setAdapter(adapter);
		initHttp();
	}
	

	private void initHttp() {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETMIEN,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// The callback can arrive after the fragment has left its activity, so the
						// toast is shown only while getActivity is non-null.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 保存结果，供下拉刷新和上拉加载使用
						res = responseInfo.result;

						try {
							JSONArray jsonArray = new JSONArray(responseInfo.result);
							
							if(jsonArray != null && jsonArray.length() > 0){
								for(int i=0;i<jsonArray.length();i++){
									JSONObject object = jsonArray.getJSONObject(i);
									SafetyMessage safetyMgs = new Gson().fromJson(object.toString(), SafetyMessage.class);
									list.add(safetyMgs);
									adapter.notifyDataSetChanged();
								}
								// After the first load every item is already shown, so pagId
								// equals the length. For example, 25 items leave pagId at 25, and
								// a later load-more then takes the branch in addList that adds
								// nothing.
								pagId = jsonArray.length();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * 下拉刷新,上拉加载 listener
	 */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					// Runs 2000 ms later through a Handler on the looper of the thread that called
					// onRefresh; pageId 0 clears the list and rebuilds the first page from res.
					addList(0, res);
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载更多操作
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					addList(pagId, res);
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
	}
	
    
    
    /**
     * Re-reads the cached result and shows part of it. pageId 0 clears the list first, and a
     * pageId at or past the array length adds nothing. With fewer than ten items everything from
     * pageId on is added; otherwise at most ten are added. pagId becomes pageId + 10 once any item
     * is added, so repeated load-mores after refreshing 25 items move it 10, 20, 30. Parse errors
     * are printed and the list is left as it was.
     */
    public void addList(int pageId,String result){
		
		try {
			JSONArray jsonArray = new JSONArray(result);
			if(jsonArray != null && jsonArray.length() > 0){
				if(pageId >= jsonArray.length()){
					
				}else{
					if(pageId == 0){
						this.list.clear();
					}
					if(jsonArray.length() < 10){
						// Example: with 7 items and pageId 0, indices 0 to 6 are added and pagId
						// becomes 10, so the next load-more adds nothing.
						for(int i=pageId;i<jsonArray.length();i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							SafetyMessage safetyMgs = new Gson().fromJson(jsonObject.toString(), SafetyMessage.class);
							this.list.add(safetyMgs);
							adapter.notifyDataSetChanged();
							pagId = pageId + 10;
						}
					}else{
						// This takes up to ten items; with 25 items and pageId 20 it adds the last five.
						for(int i=pageId;i<pageId + 10 && i<jsonArray.length();i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							SafetyMessage safetyMgs = new Gson().fromJson(jsonObject.toString(), SafetyMessage.class);
							this.list.add(safetyMgs);
							adapter.notifyDataSetChanged();
							pagId = pageId + 10;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

    
}
