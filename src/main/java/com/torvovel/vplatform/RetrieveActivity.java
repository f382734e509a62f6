/*
 * Runs the password-recovery screen: the user enters a phone number, asks for an SMS code, then
 * sends phone and code to the server. getCode checks the number with isPhoneNO, starts the
 * two-minute resend countdown and calls initGetCode. btnRetrieve calls initRetrieve, whose success
 * reply opens ForgetChangePwdActivity with the phone number and closes this screen. Both requests
 * share httpUtils and report back through toasts. The countdown timer controls the resend button's
 * label, background and clickability, and onDestroy cancels it.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetrieveActivity extends BaseActivity {
	@ViewInject(R.id.activity_retrieve_et_phone)
	EditText et_phone;
	@ViewInject(R.id.activity_retrieve_et_code)
	EditText et_code;
	@ViewInject(R.id.activity_retrieve_btn_time)
	Button button;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_retrieve);
		ViewUtils.inject(this);
		init();
	}

	private void init() {

	}

	/**
	 * Runs 120 seconds with one tick per second. The label shows whole seconds left by integer
	 * division, so 119999 ms shows as 119. Each tick reapplies the disabled look and blocks
	 * clicks, so the button cannot resend during the countdown.
	 */
	CountDownTimer timer = new CountDownTimer(120000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			button.setText(millisUntilFinished / 1000 + "秒后可重发");
			button.setBackground(getResources().getDrawable(
					R.drawable.leba_bg_all_disabled));
			button.setClickable(false);
		}

		@Override
		public void onFinish() {
			button.setEnabled(true);
			button.setClickable(true);
			button.setBackground(getResources().getDrawable(
					R.drawable.leba_bg_all_selector));
			button.setText("重新获取验证码");
		}
	};

	// 获取验证码
	@OnClick(R.id.activity_retrieve_btn_time)
	public void getCode(View view) {
		// An empty field shows a toast and sends nothing. A non-empty number that fails isPhoneNO
		// shows a different toast.
		if (et_phone.getText().toString() == null
				|| et_phone.getText().toString().equals("")) {
			Toast.makeText(RetrieveActivity.this, "手机号为空，请重新输入！",
					Toast.LENGTH_SHORT).show();
		} else if (isPhoneNO(et_phone.getText().toString())) {
			// The countdown starts before the request, so the button stays locked even if the
			// request later fails.
			timer.start();
			initGetCode();

		} else {
			Toast.makeText(RetrieveActivity.this, "手机号有误，请重新输入！",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initGetCode() {

		// The phone number goes straight after the URL constant, so the constant must end where
		// the number belongs. The success toast appears for any completed response, whatever its
		// body.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETCODE_REGISTER + et_phone.getText().toString() + "&handleFlg=2", new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Toast.makeText(RetrieveActivity.this, "发送成功，请及时查看短信！",
						Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(RetrieveActivity.this, "获取验证码失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	// 找回密码
	@OnClick(R.id.activity_retrieve_btn_retrieve)
	public void btnRetrieve(View view) {

		initRetrieve();
	}

	private void initRetrieve() {

		// Phone and code are not checked here; both field values go into the query as typed.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_RETRIEVEPWD + et_phone.getText().toString() + "&verificationCode=" + et_code.getText().toString(), new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Expects a JSON array of objects, each with a result field. A success entry
					// passes the phone as the userid extra to the change-password screen and
					// finishes this activity. Any other entry shows its msg text. Parse errors or
					// missing fields end in the catch block with no message shown.
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					if (jsonArray != null && jsonArray.length() > 0) {
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							if(jsonObject.getString("result").equals("success")){
								Intent intent = new Intent(RetrieveActivity.this, ForgetChangePwdActivity.class);
								intent.putExtra("userid",et_phone.getText().toString() );
								startActivity(intent);
								RetrieveActivity.this.finish();
							}else{
								Toast.makeText(RetrieveActivity.this, jsonObject.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(RetrieveActivity.this, "发送失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	/** 检查手机号码 */
	public boolean isPhoneNO(String mobile) {
		// Accepts exactly 11 digits that start with 13 or 17 plus any digit, 15 plus a digit other
		// than 4, or 18 plus 0 or 5 to 9. For example 13812345678 matches, while 15412345678 and
		// any 10-digit number do not.
		String regExp = "^((13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so they no longer update the button once the activity is gone.
		timer.cancel();
	}

	// 返回
	@OnClick(R.id.activity_retrieve_btn_back)
	public void btnBack(View view) {
		finish();
	}

}
