/*
 * Shows one notice in detail, fetched by GET from Constant.URL_GETNOTICEDDTAILS with the "id"
 * intent extra appended. init shows the wait dialog and creates the BitmapUtils before initHttp
 * runs, because the response handler uses both. The callback fills the title, time, content and
 * picture views, and closes the dialog on both failure and success.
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知详情
 *
 */
public class NoticeDetailsActivity extends BaseActivity {
	@ViewInject(R.id.activity_notice_details_tv_title)
	TextView tv_title;
	@ViewInject(R.id.activity_notice_details_tv_time)
	TextView tv_time;
	@ViewInject(R.id.activity_notice_details_iv_picture)
	ImageView iv_picture;
	@ViewInject(R.id.activity_notice_details_tv_content)
	TextView tv_content;
	private HttpUtils httpUtils = new HttpUtils();
	private LoadDialog loadDialog;
	private BitmapUtils bitmapUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice_details);
		ViewUtils.inject(this);
		init();
	}
	
	private void init(){
		loadDialog = new LoadDialog(this,R.style.MyDialogStyle);
		loadDialog.show();
		bitmapUtils = new BitmapUtils(this);
		initHttp();
	}
	
	private void initHttp(){
		// The extra is appended as it is; if the intent carries no "id", getStringExtra gives null
		// and the concatenation adds the text "null".
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETNOTICEDDTAILS +getIntent().getStringExtra("id"), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loadDialog.dismiss();
				Toast.makeText(NoticeDetailsActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
					
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONArray array = new JSONArray(arg0.result);
					if (array != null && array.length()>0) {
						// Each element overwrites the same four views, so when there are several
						// elements the last one stays on screen.
						for(int i=0;i<array.length();i++){
							JSONObject object = array.getJSONObject(i);
							tv_title.setText(object.getString("summary"));
							tv_time.setText(object.getString("etime"));
							tv_content.setText(object.getString("content"));
							// Backslashes in the cover path become forward slashes, and the path
							// is prefixed with Constant.URL_PATH before BitmapUtils loads it into
							// the image view.
							bitmapUtils.display(iv_picture, Constant.URL_PATH + object.getString("cover").replace("\\", "/"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after a success whether or not parsing worked; onFailure dismisses the
				// dialog itself.
				loadDialog.dismiss();
			}
		});
	}
	
	@OnClick(R.id.activity_notice_details_back)
	public void btnBack(View v){
		finish();
	}
	
}
