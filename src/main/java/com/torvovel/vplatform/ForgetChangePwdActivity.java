/*
 * Final step of password recovery: the user types a new password twice, and it is sent with the
 * "userid" extra from the launching intent. btnChangePwd checks that both fields are filled, that
 * the first matches isPossword and that the two are equal. initHttp then issues a GET through
 * xUtils' HttpUtils. A "success" element opens LoginActivity and closes this screen, and any other
 * element shows that element's "msg" text.
 */
package com.torvovel.vplatform;

import android.content.Intent;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 忘记密码--下一步--更改密码界面
 */
public class ForgetChangePwdActivity extends BaseActivity {
	@ViewInject(R.id.activity_forget_change_pwd_et_pwd)
	EditText et_pwd;
	@ViewInject(R.id.activity_forget_change_pwd_et_pwd_t)
	EditText et_pwd_l;

	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ** 设置显示视图,无程序标题 **//
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_change_pwd);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		httpUtils = new HttpUtils();
	}

	// 提交新密码
	private void initHttp(String pwd) {
		// The user id is read from the intent at request time, so whatever starts this screen must
		// supply a "userid" extra; the password is appended as typed, already limited to letters
		// and digits.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_FORGETCHANGEPWD + "userid=" + getIntent().getStringExtra("userid")
				+ "&newPassWord=" + pwd, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					if (jsonArray != null && jsonArray.length() > 0) {
						// Each array element is handled in turn, so a response with several
						// elements can show several toasts.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							if (jsonObject.getString("result").equals("success")) {
								Toast.makeText(ForgetChangePwdActivity.this, "密码修改成功！", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(ForgetChangePwdActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							} else {
								// The server's own "msg" text is shown; an element without "msg"
								// throws and is only logged.
								Toast.makeText(ForgetChangePwdActivity.this, jsonObject.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure the fields keep their text, so the user can press the
				// button again to retry.
				Toast.makeText(ForgetChangePwdActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@OnClick(R.id.activity_forget_change_pwd_btn_ok)
	public void btnChangePwd(View view) {
		String str_pwd = et_pwd.getText().toString();
		String str_pwd_l = et_pwd_l.getText().toString();
		if (str_pwd == null || str_pwd.equals("") || str_pwd_l == null || str_pwd_l.equals("")) {
			Toast.makeText(ForgetChangePwdActivity.this, "密码输入为空，请重新输入！", Toast.LENGTH_SHORT).show();
		} else {
			// Only the first field is checked against the pattern; the second passes only by being
			// exactly equal to it.
			if (isPossword(str_pwd)) {
				if (str_pwd.equals(str_pwd_l)) {
					initHttp(str_pwd);
				} else {
					Toast.makeText(this, "两次密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "密码格式不正确！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@OnClick(R.id.activity_forget_change_pwd_button_back)
	public void btnBack(View view) {
		finish();
	}

	// 验证是否为字母数字组合
	public boolean isPossword(String possword) {
		// "12345678901" (11 digits) passes, while "123456789012" (12 characters) and "pass word"
		// (a space) fail.
		String regex = "^[a-zA-Z0-9]{5,11}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(possword);
		return matcher.matches();
	}
}
