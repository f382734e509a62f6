/*
 * Loads one opinion record and shows it. init() shows a loading dialog and starts a GET for the
 * record named by the "id" intent extra. The success callback fills the six text views from the
 * first element of the returned JSON array, then dismisses the dialog and makes the content layout
 * visible. The dialog is dismissed on both the failure and the success path, but on failure the
 * layout's visibility is left as it was.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

/**
 * 显示意见详情
 */
public class OpinionSendDetailsActivity extends BaseActivity{
	
	@ViewInject(R.id.activity_opinion_send_details_ll)
	LinearLayout layout;
	@ViewInject(R.id.activity_opinion_send_detail_tv_title)
	TextView tv_title;
	@ViewInject(R.id.activity_opinion_send_detail_tv_time)
	TextView tv_time;
	@ViewInject(R.id.activity_opinion_send_detail_tv_question)
	TextView tv_question;
	@ViewInject(R.id.activity_opinion_send_detail_tv_answer)
	TextView tv_answer;
	@ViewInject(R.id.activity_opinion_send_detail_tv_address)
	TextView tv_address;
	@ViewInject(R.id.activity_opinion_send_detail_tv_time_l)
	TextView tv_time_l;

	
	private HttpUtils httpUtils;
	
	private LoadDialog loadDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_opinion_send_detail);
		// Injection must run before init(), since the request callbacks write to the injected
		// views and layout.
		ViewUtils.inject(this);
		init();
	}
	private void init() {
		httpUtils = new HttpUtils();
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		loadDialog.show();
		initHttp();
	}
	private void initHttp() {
		// The id is concatenated onto the URL as it is, so a missing extra puts the text "null"
		// into the URL.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETOPINIONDATAILS + getIntent().getStringExtra("id"), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(OpinionSendDetailsActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				loadDialog.dismiss();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONArray jsonArray=new JSONArray(arg0.result);
					if (jsonArray!=null && jsonArray.length()>0) {
						// Only the first element is read; any further elements are ignored.
						JSONObject jsonObject=jsonArray.getJSONObject(0);
						tv_title.setText(jsonObject.getString("title"));
						tv_time.setText(jsonObject.getString("time"));
						tv_question.setText(jsonObject.getString("content"));
						tv_answer.setText(jsonObject.getString("reply"));
						tv_address.setText(jsonObject.getString("replyUser"));
						tv_time_l.setText(jsonObject.getString("replyTime"));
					}
				} catch (Exception e) {
					// getString throws when a key is missing, so views are filled up to that key
					// and the rest keep their layout text. The dialog is still dismissed and the
					// layout still shown below.
					e.printStackTrace();
				}
				loadDialog.dismiss();
				layout.setVisibility(View.VISIBLE);
			}
		});
	}

	@OnClick(R.id.activity_opinion_send_detail_back)
	public void btnBack(View v){
		finish();
	}

	
}
