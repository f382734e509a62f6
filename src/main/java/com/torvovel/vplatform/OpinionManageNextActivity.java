/*
 * Lists the opinions that belong to the "userid" intent extra. Loading happens in onResume and not
 * in onCreate, so each return to this screen cancels any running load, builds a fresh list and
 * adapter and starts a new myAsyncTask. Its onPostExecute fills the list, or shows iv_bg when
 * there is nothing to show. initHttp fetches the same address through xUtils and adds rows to the
 * current list in the same way.
 */
package com.torvovel.vplatform;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.torvovel.adapter.OpinionManageNextAdapter;
import com.torvovel.bean.OpinionMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见管理 下一层 留言列表
 */
public class OpinionManageNextActivity extends BaseActivity{
	@ViewInject(R.id.activity_opinion_manage_next_item_listView)
    ListView listView;
	@ViewInject(R.id.activity_opinion_manage_next_iv_bg)
	ImageView iv_bg;//失败背景
	private OpinionManageNextAdapter adapter;
	private List<OpinionMessage> list;
	private LoadDialog loadDialog;
	private HttpUtils httpUtils;
	/**
	 * Kept so that init and onDestroy can cancel the previous load; a cancelled AsyncTask runs
	 * onCancelled instead of onPostExecute, so its result never reaches the replaced list.
	 */
	private myAsyncTask task; //当前的加载任务
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_opinion_manage_next);
		ViewUtils.inject(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		init();
	}
	
	private void init(){
		if (task != null) {
			task.cancel(true);
			// The old dialog is closed before the field is replaced, because after that no
			// reference to it is left to close it.
			loadDialog.dismiss();
		}
		httpUtils = new HttpUtils();
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		loadDialog.show();
		// A new list and adapter on each resume mean that coming back from another screen shows
		// the server's current data and does not add it to the old rows.
		list = new ArrayList<OpinionMessage>();
		adapter = new OpinionManageNextAdapter(this, list);
		listView.setAdapter(adapter);
		task = new myAsyncTask();
		task.execute();
	}
	
	/**
	 * 接口的实现
	 */
	public void initHttp(){
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETOPINION+getIntent().getStringExtra("userid"), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(OpinionManageNextActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				loadDialog.dismiss();
			}
					
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				
				try {
					JSONArray jsonArray = new JSONArray(arg0.result);
					// Unlike onPostExecute, an empty result here leaves iv_bg unchanged.
					if (jsonArray != null && jsonArray.length()>0) {
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Gson gson = new Gson();
							
							OpinionMessage opinionMgs = gson.fromJson(jsonObject.toString(),OpinionMessage.class);
							list.add(opinionMgs);
							adapter.notifyDataSetChanged();
						}
					}
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				loadDialog.dismiss();
			}
		});
	}
	
	@OnClick(R.id.activity_opinion_manage_next_back)
	public void btnBack(View v){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the running load so that its result is not applied after the screen has gone,
		// and dismisses its dialog.
		if (task != null) {
			task.cancel(true);
			loadDialog.dismiss();
		}
	}
	
	class myAsyncTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			// Runs on a background thread; the request goes through com.torvovel.tool.HttpUtils,
			// not the xUtils field, and the activity is passed in as the context.
			return com.torvovel.tool.HttpUtils.getHttp(Constant.URL_GETOPINION+getIntent().getStringExtra("userid"), OpinionManageNextActivity.this);
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray jsonArray = new JSONArray(result);
				if (jsonArray != null && jsonArray.length()>0) {
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Gson gson = new Gson();
						
						OpinionMessage opinionMgs = gson.fromJson(jsonObject.toString(),OpinionMessage.class);
						list.add(opinionMgs);
						adapter.notifyDataSetChanged();
					}
				}else {
					// iv_bg appears both for an empty array and, in the catch, for a response that
					// is not a JSON array, so the user sees the same background in both cases.
					iv_bg.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				iv_bg.setVisibility(View.VISIBLE);
			}
			// Every path that reaches here dismisses the dialog shown in init.
			loadDialog.dismiss();
			super.onPostExecute(result);
		}
	}
}
