/*
 * Shows one safety article chosen by the id and name intent extras. init creates the HTTP and
 * bitmap helpers, shows the loading dialog and puts the passed name in the title. initHttp then
 * fetches the article by id and fills the title, time, content and picture from the reply. The
 * dialog is closed on every outcome of the request.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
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

public class SafetyDetailsActivity extends BaseActivity {
	@ViewInject(R.id.activity_safety_details_tv_title)
	TextView tv_title;
	@ViewInject(R.id.activity_safety_details_tv_time)
	TextView tv_time;
	@ViewInject(R.id.activity_safety_details_iv_picture)
	ImageView iv_picture;
	@ViewInject(R.id.activity_safety_details_tv_content)
	TextView tv_content;
	private HttpUtils httpUtils;
	private BitmapUtils bitmapUtils;
	private LoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_safety_details);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		httpUtils = new HttpUtils();
		bitmapUtils = new BitmapUtils(this);
		// 加载dialog
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		// The dialog is dismissed at the end of onSuccess and in onFailure.
		loadDialog.show();
		// The name extra fills the title while the request runs; the title from the reply replaces
		// it.
		tv_title.setText(getIntent().getStringExtra("name"));
		initHttp();
	}

	private void initHttp() {

		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETSAFETYDETAILS + getIntent().getStringExtra("id"), new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Each array element overwrites the same views, so with several elements the
					// last one stays on screen. An empty array leaves the views unchanged.
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							tv_title.setText(jsonObject.getString("title"));
							tv_time.setText(jsonObject.getString("time"));
							tv_content.setText(jsonObject.getString("content"));
							// Backslashes in the image path become forward slashes before the path
							// is added to the base URL, so upload\a.jpg becomes upload/a.jpg.
							// bitmapUtils then loads the image into iv_picture.
							bitmapUtils.display(iv_picture, Constant.URL_PATH + jsonObject.getString("image").replace("\\", "/"));
						}
					}
				} catch (Exception e) {
					// A parse error or missing field shows the same toast as a network failure,
					// then falls through to close the dialog.
					e.printStackTrace();
					Toast.makeText(SafetyDetailsActivity.this, "网络请求失败，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
				loadDialog.dismiss();
			}
			
			@Override
			public void onFailure(HttpException e, String result) {
				loadDialog.dismiss();
				Toast.makeText(SafetyDetailsActivity.this, "网络请求失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@OnClick(R.id.activity_safety_details_btn_back)
	public void btnBack(View view) {
		finish();
	}

}
