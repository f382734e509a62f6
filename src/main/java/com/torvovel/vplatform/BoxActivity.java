/*
 * Lets a user write and send a suggestion with a title and body. sendOpinion checks the two fields
 * and the stored user type. It then builds an IdeaMessage from the stored user id, the intent
 * extras "psid" and "prid" and the field text, serialises it with Gson, URL-encodes it as UTF-8
 * and appends it to the submit URL for a GET through xUtils' HttpUtils. The loading dialog shown
 * before the request is dismissed in both callbacks. Only a first array element whose "result" is
 * "success" shows the thank-you toast and closes the screen.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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
import com.torvovel.bean.IdeaMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;

/**
 * 写意见箱
 */
public class BoxActivity extends BaseActivity {
	@ViewInject(R.id.activity_box_et_title)
	EditText et_title;
	
	@ViewInject(R.id.activity_box_et_opinion)
	EditText et_opinion;
	
	/**
	 * Created in init with the app's dialog style; shown by sendOpinion just before the request
	 * and dismissed by either request callback.
	 */
	private LoadDialog loadDialog;
	private HttpUtils httpUtils;
	private SharedPreferences sharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_box);
		ViewUtils.inject(this);
		init();
	}
	
	private void init() {
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		httpUtils = new HttpUtils();
		
		sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
	}
	
	private void initHttp(String opinion) {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_POSTBOXOPINION + opinion, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					// An empty array, or a first element with any other result, leaves the screen
					// open with no message; only the dialog is closed.
					if (jsonArray != null && jsonArray.length() > 0) {
						if (jsonArray.getJSONObject(0).getString("result")
								.equals("success")) {
							Toast.makeText(BoxActivity.this,
									"您的意见我们已经收到，我们将尽快给您回复！",
									Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Placed after the catch, so a response that fails to parse still closes the
				// dialog.
				loadDialog.dismiss();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BoxActivity.this,
						"网络请求失败，请稍后再试！", Toast.LENGTH_SHORT)
						.show();
				loadDialog.dismiss();
			}
		});
	}
	
	@OnClick(R.id.activity_box_btn_send)
	public void sendOpinion(View view) {
		String title = et_title.getText().toString();
		String opinion = et_opinion.getText().toString();
		if (title == null || title.equals("") || opinion == null || opinion.equals("")) {
			Toast.makeText(BoxActivity.this,
					"标题或内容为空，请重新填写！",
					Toast.LENGTH_SHORT).show();
		} else {
			// User type "2" is refused before any request is made; a missing "type" defaults to
			// "8", which passes this check.
			if (sharedPreferences.getString("type", "8").equals("2")) {
				Toast.makeText(BoxActivity.this,
						"警务人员不能使用此功能！",
						Toast.LENGTH_SHORT).show();
			} else {
				String ideaJson = null; 
				try {
					IdeaMessage ideaMsg = new IdeaMessage();
					Gson gson = new Gson();
					ideaMsg.userid = sharedPreferences.getString("user", "jmhlvpt");
					ideaMsg.psid = getIntent().getStringExtra("psid");
					ideaMsg.prid = getIntent().getStringExtra("prid");
					ideaMsg.title = et_title.getText().toString();
					ideaMsg.content = et_opinion.getText().toString();
					// The JSON is appended to the URL as is, so encoding keeps its braces, quotes
					// and spaces from breaking the query string.
					ideaJson = URLEncoder.encode(gson.toJson(ideaMsg),"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				loadDialog.show();
				initHttp(ideaJson);
			}
		}
	}
	
	@OnClick(R.id.activity_box_button_back)
	public void btnBack(View view) {
		finish();
	}
}
