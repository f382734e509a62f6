/*
 * Loads a list of PublicityMessage entries for one id, psid, and shows them under a fixed header.
 * It does this only when the "login" preferences say the user is logged in; otherwise the list is
 * hidden and a background image is shown instead. onCreateView picks the path, and init builds the
 * adapter over a shared list and starts myAsyncTask. The task's onPostExecute fills that list on
 * the UI thread and closes the loading dialog that init opened. onDestroy cancels the task and
 * closes the dialog itself.
 */
package com.torvovel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torvovel.adapter.PublicityAdapter;
import com.torvovel.bean.PublicityMessage;
import com.torvovel.constant.Constant;
import com.torvovel.tool.HttpUtils;
import com.torvovel.view.LoadDialog;
import com.torvovel.vplatform.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Title:Fragment_Discuss.java</p>
 * <p>Description: 讨论页</p>
 */
public class Fragment_Discuss extends Fragment {

	@ViewInject(R.id.fragment_discuss_items_listview)
	ListView listView;
	@ViewInject(R.id.fragment_discuss_iv_bg)
	ImageView iv_bg;
	
	private String psid;
	private List<PublicityMessage> list;
	private PublicityAdapter adapter;
	private BitmapUtils bitmapUtils;
	
	private LoadDialog loadDialog;
	
	private SharedPreferences mSharedPreferences;
	private myAsyncTask myAsyncTask;


	public Fragment_Discuss() {
		super();
	}
	
	/**
	 * psid is appended to the request URL; a fragment built with the no-argument constructor sends
	 * "null" as the id. It is kept in the arguments, which a fragment the system rebuilds gets back.
	 */
	public Fragment_Discuss(String id) {
		super();
		psid = id;
		Bundle args = new Bundle();
		args.putString("psid", id);
		setArguments(args);
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_discuss, null, false);
		ViewUtils.inject(this, view);
		if (getArguments() != null) {
			psid = getArguments().getString("psid");
		}
		
		View headView = getActivity().getLayoutInflater().inflate(R.layout.activity_publicity_listview_headview_item, null);
		// The header is added before init calls setAdapter and is passed as not selectable, so
		// taps on it are not reported as item selections.
		listView.addHeaderView(headView,null,false);
		mSharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		// A missing flag reads as false, so without a stored login the background image shows and
		// no request is ever sent.
		if(mSharedPreferences.getBoolean("isLogin", false)){
			init();
		}else{
			listView.setVisibility(View.GONE);
			iv_bg.setVisibility(View.VISIBLE);
		}
		

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	private void init() {
		loadDialog = new LoadDialog(getActivity(), R.style.MyDialogStyle);
		loadDialog.show();
		
		bitmapUtils = new BitmapUtils(getActivity());
		// Loading and failed images use the same icon, so a broken image looks the same as one
		// still loading.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.name_imageview_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.name_imageview_icon);
		list = new ArrayList<PublicityMessage>();
		// The adapter and this fragment share one list instance; onPostExecute adds to it and then
		// notifies the adapter.
		adapter = new PublicityAdapter(list, getActivity(), bitmapUtils);
		listView.setAdapter(adapter);
		
		myAsyncTask = new myAsyncTask();
		myAsyncTask.execute();
	}
	

	
	/**
	 * 请求数据（异步加载）
	 */
	class myAsyncTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread; psid is concatenated directly onto the URL constant with no
			// separator.
			return HttpUtils.getHttp(Constant.URL_GETPUBLICITY_BY_PSID + psid, getActivity());
		}


		@Override
		protected void onPostExecute(String result) {
			
			JSONArray jsonArray;
			try {
				// A malformed response, or any exception while mapping the items, lands in the
				// catch and shows the request-failed toast; an empty array instead shows the
				// empty-result toast.
				jsonArray = new JSONArray(result);
				
				if(jsonArray != null && jsonArray.length() > 0){
					
					for(int i=0;i<jsonArray.length();i++){
						JSONObject object = jsonArray.getJSONObject(i);
						// Each element is turned back into text and mapped by Gson onto
						// PublicityMessage, so JSON keys are matched against that class's fields.
						PublicityMessage publicityMgs = new Gson().fromJson(object.toString(), PublicityMessage.class);
						list.add(publicityMgs);
						adapter.notifyDataSetChanged();
					}
					
				}else{
					Toast.makeText(getActivity(), "该派出所没有相关警员！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
			// Reached after both the success and the failure paths, so the dialog opened in init
			// closes whenever the task finishes normally.
			loadDialog.dismiss();
			super.onPostExecute(result);
		}		
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelled, the task no longer closes its loading dialog, so it is closed here.
		if (myAsyncTask != null) {
			myAsyncTask.cancel(true);
			loadDialog.dismiss();
		}
	}
	
	
}
