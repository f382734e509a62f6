/*
 * Shows the user's list of submitted opinions, and each onResume rebuilds the screen through
 * init(). Any running task is cancelled and its dialog dismissed, then a new loading dialog, list
 * and adapter are created. A myAsyncTask then fetches the list for the "userid" extra on a worker
 * thread. onPostExecute turns each JSON element into an OpinionMessage with Gson, appends it to
 * the shared list and refreshes the adapter; an empty array or a parse failure reveals the iv_bg
 * image instead.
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
import com.torvovel.adapter.OpinionSendNextAdapter;
import com.torvovel.bean.OpinionMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈列表页面
 */
public class OpinionSendNextActivity extends BaseActivity{
	
	@ViewInject(R.id.activity_opinion_send_next_item_listView)
	ListView listView;
	@ViewInject(R.id.activity_opinion_send_next_iv_bg)
	ImageView iv_bg;
	
	private OpinionSendNextAdapter adapter;
	
	private List<OpinionMessage> list;
	
	private HttpUtils httpUtils;
	
	private LoadDialog loadDialog;
	
	private myAsyncTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_opinion_send_next);
		ViewUtils.inject(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume rather than onCreate refreshes the list each time the screen comes
		// back to the front.
		init();
	}

	private void init() {
		// On every resume after the first, a previous task exists. Cancelling it keeps its
		// onPostExecute from appending into the new list. Its dialog is dismissed here because the
		// field is about to be replaced, which would lose the only reference to it.
		if (task != null) {
			task.cancel(true);
			loadDialog.dismiss();
		}
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		loadDialog.show();
		httpUtils=new HttpUtils();
		// A fresh list per resume means rows from an earlier load are not shown twice.
		list=new ArrayList<OpinionMessage>();
		adapter=new OpinionSendNextAdapter(this, list);
		listView.setAdapter(adapter);
		task=new myAsyncTask();
		task.execute();
	}
	
	public void initHttp() {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETOPINION + getIntent().getStringExtra("userid"), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(OpinionSendNextActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();				
				loadDialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONArray jsonArray=new JSONArray(arg0.result);
					if (jsonArray!=null && jsonArray.length()>0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject=jsonArray.getJSONObject(i);
							OpinionMessage opinionMgs=new Gson().fromJson(jsonObject.toString(), OpinionMessage.class);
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
	
	
	@OnClick(R.id.activity_opinion_send_next_back)
	public void btnBack(View v){
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling in onDestroy means onPostExecute is not called, so the views of a finished
		// activity are not touched; the dialog is dismissed here instead.
		if (task!=null) {
			task.cancel(true);
			loadDialog.dismiss();
		}
	}
	class myAsyncTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... arg0) {
			// Runs off the UI thread, so the blocking request does not freeze the screen; the
			// returned string goes to onPostExecute.
			return com.torvovel.tool.HttpUtils.getHttp(Constant.URL_GETOPINION + getIntent().getStringExtra("userid"), OpinionSendNextActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				JSONArray jsonArray=new JSONArray(result);
				if (jsonArray!=null && jsonArray.length()>0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						OpinionMessage opinionMgs=new Gson().fromJson(jsonObject.toString(), OpinionMessage.class);
						list.add(opinionMgs);
						// The adapter holds this same list instance, so notifying after each
						// append shows the new row.
						adapter.notifyDataSetChanged();
					}	
				}else{
					// An empty array means no opinions, so the placeholder image is shown.
					iv_bg.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				iv_bg.setVisibility(View.VISIBLE);
			}	
			loadDialog.dismiss();
			super.onPostExecute(result);
		}
		
	}
}
