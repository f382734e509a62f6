/*
 * Fetches the activity item named by the "id" extra and loads the URL in the "path" field of the
 * response's first element into a WebView. A loading dialog is shown from init until either
 * request callback finishes.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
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

/**
 * 风采活动展示主界面
 */
public class MienActivity extends BaseActivity {

	@ViewInject(R.id.activity_mien_webview)
	WebView webView;

	// 加载数据的动画
	private LoadDialog loadDialog;
	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mien);
		ViewUtils.inject(this);

		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		loadDialog.show();
		httpUtils = new HttpUtils();
		initHttp();
	}

	/**
	 * 解析数据
	 */
	private void initHttp() {
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Constant.URL_GETMIENDETAILS + getIntent().getStringExtra("id"),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure nothing is loaded into the WebView; the dialog is dismissed
						// and a toast is shown.
						loadDialog.dismiss();
						Toast.makeText(MienActivity.this, "网络请求失败，请稍后再试！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							JSONArray jsonArray = new JSONArray(
									responseInfo.result);

							// Only the first element is read; an empty array leaves the WebView
							// blank and shows no toast.
							if (jsonArray != null && jsonArray.length() > 0) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(0);
								// getString throws when "path" is missing, which lands in the
								// catch and shows the same failure toast.
								webView.loadUrl(jsonObject.getString("path"));
							}

						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(MienActivity.this, "网络请求失败，请稍后再试！",
									Toast.LENGTH_SHORT).show();
						}
						// Dismissed whether or not parsing worked; a bad response is told by the toast.
						loadDialog.dismiss();
					}
				});
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.activity_mien_button_back)
	public void btnBack(View view) {
		finish();
	}
}
