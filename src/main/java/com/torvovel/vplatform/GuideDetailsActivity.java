/*
 * Fetches one guide entry and shows it either as plain text or as a bundled HTML page in a
 * WebView. The "pname" extra sets the title, and "pid" and "id" form the GET query. init shows the
 * loading dialog before the request, and the callback that ends the request hides it.
 * createLoadingDialog is a static helper that builds a separate dialog for whoever calls it.
 */
package com.torvovel.vplatform;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuideDetailsActivity extends BaseActivity{

	//activity_guide_details_tv_title
	@ViewInject(R.id.activity_guide_details_tv_title)
	TextView tv_title;
	//activity_guide_details_tv_name
	@ViewInject(R.id.activity_guide_details_tv_name)
	TextView tv_name;
	//activity_guide_details_wv_webview
	@ViewInject(R.id.activity_guide_details_wv_webview)
	WebView webView;
	//activity_guide_details_tv_content
	@ViewInject(R.id.activity_guide_details_tv_content)
	TextView tv_content;
	
	private HttpUtils httpUtils;
	
	//加载条
	private LoadDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_details);
		ViewUtils.inject(this);
		
		init();
		
	}
	
	private void init(){
		// 加载滚动条
		loadingDialog = new LoadDialog(this,R.style.MyDialogStyle);
		// The dialog is dismissed when the response is shown, and also on a failure or a parse
		// error.
		loadingDialog.show();
		
		// GuideSearchAdapter puts "pname" from the entry's name field; the title stays empty if
		// the extra is absent.
		tv_title.setText(getIntent().getStringExtra("pname"));
		
		httpUtils = new HttpUtils();
		
		initHttp();
	}
	
	private void initHttp(){
		
		// The URL becomes URL_GETGUIDEDETAILS + "type=<pid>&typedetail=<id>". A missing extra is
		// concatenated as the text "null".
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETGUIDEDETAILS + "type=" + getIntent().getStringExtra("pid") + "&typedetail=" + getIntent().getStringExtra("id"), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// The title view is set, but the name and content views stay unchanged on failure.
				Toast.makeText(GuideDetailsActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					// Every element writes to the same views, so with several entries only the
					// last one remains visible. An empty array leaves the views untouched.
					if (jsonArray != null && jsonArray.length() > 0) {
						
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							tv_name.setText(jsonObject.getString("title"));
							// A showtype of "0" selects the text view; any other value selects the
							// WebView. getString throws on a missing key, which sends control to
							// the catch.
							if(jsonObject.getString("showtype").equals("0")){
								tv_content.setVisibility(View.VISIBLE);
								webView.setVisibility(View.GONE);
								tv_content.setText(jsonObject.getString("content"));
							}else{
								tv_content.setVisibility(View.GONE);
								webView.setVisibility(View.VISIBLE);
								// The asset is picked by substring of the title: one containing 典当
								// loads pawn.html, 开锁 loads open-lock.html, and anything else
								// loads inspection.html.
								if (jsonObject.getString("title").contains("典当")) {
									webView.loadUrl("file:///android_asset/pawn.html");
								}else if(jsonObject.getString("title").contains("开锁")){
									webView.loadUrl("file:///android_asset/open-lock.html");
								}else{
									webView.loadUrl("file:///android_asset/inspection.html");
								}
							}

						}
						
					}
					webView.getSettings().setJavaScriptEnabled(true);
					loadingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					loadingDialog.dismiss();
				}
			};
		});
		
	}
	
	@OnClick(R.id.activity_guide_details_back)
	public void btnBack(View view){
		finish();
	}
	
	/**
	 * Wraps the loaddialog LinearLayout, taken from the app_customdialog inflation, in a plain
	 * Dialog sized to its content. The caller must show it. Because it is not cancelable, the
	 * caller must also dismiss it.
	 */
	public static Dialog createLoadingDialog(Context context) {  
		LayoutInflater inflater = LayoutInflater.from(context);  
		View v = inflater.inflate(R.layout.app_customdialog, null);// 得到加载view  
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.loaddialog);// 加载布局  
		  
		Dialog loadingDialog = new Dialog(context);// 创建dialog   
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消  
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(  
		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局  
		return loadingDialog;  
	
	}
	
}
