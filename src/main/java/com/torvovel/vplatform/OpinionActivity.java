/*
 * Lets the user type an opinion and submit it by GET to Constant.URL_PUTOPINION. btnPut refuses
 * empty text with a toast. Otherwise it encodes the text and sends it. On success it shows a toast
 * and closes the screen; on failure the screen stays open with the text still there, so it can be
 * sent again.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** 意见留言提交界面
 */
public class OpinionActivity extends BaseActivity {
	@ViewInject(R.id.activity_opinion_et_opinion)
	EditText editText;
	private HttpUtils httpUtils = new HttpUtils();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_opinion);
		ViewUtils.inject(this);
	}
	
	/**
	 *意见 返回按钮
	 * @param v
	 */
	@OnClick(R.id.activity_opinion_back)
	public void btnBack(View v){
		finish();
	}
	
	/**
	 * 意见提交按钮
	 * @param v
	 */
	@OnClick(R.id.activity_opinion_btn_put)
	public void btnPut(View v){
		// Only the empty string is refused; text made only of spaces passes and is sent.
		if (!editText.getText().toString().equals("") && editText.getText().toString() != null) {
			// The text is appended to the URL encoded and sent as a GET.
			String suggestion = null;
			try {
				// Every Java platform must support UTF-8, so the catch branch below is not
				// expected to run.
				suggestion = URLEncoder.encode(editText.getText().toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_PUTOPINION + suggestion, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(OpinionActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
						
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Toast.makeText(OpinionActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
			});
		}else {
			Toast.makeText(this, "提交内容为空，请重新填写！", Toast.LENGTH_SHORT).show();
		}
	}
}
