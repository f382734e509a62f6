/*
 * Logs the user in by phone number and password. It checks both for blanks, then sends them to
 * URL_LOGIN. On a "success" result it stores the login flag, the credentials and the returned
 * profile fields in the private "login" preferences, then finishes. Any other result shows the
 * server's message. Two links open registration and password recovery.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.activity_login_et_user)
	EditText et_user;
	@ViewInject(R.id.activity_login_et_pwd)
	EditText et_pwd;
	private HttpUtils httpUtils = new HttpUtils();
	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ** 设置显示视图,无程序标题 **//
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		mSharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	// 登录
	@OnClick(R.id.activity_login_btn_login)
	public void btnLogin(View view) {
		String user = et_user.getText().toString();
		String pwd = et_pwd.getText().toString();
		// Only an empty field is rejected; spaces count as input.
		if (user.equals("")) {
			Toast.makeText(LoginActivity.this, "手机号为空，请重新输入！", Toast.LENGTH_SHORT).show();
		} else if (pwd.equals("")) {
			Toast.makeText(LoginActivity.this, "密码为空，请重新输入！", Toast.LENGTH_SHORT).show();
		} else {
			initLogin(user, pwd);
		}
	}

	private void initLogin(final String user, final String pwd) {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_LOGIN +
				"userId=" + user +
				"&passWord=" + pwd,
				new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(LoginActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONArray jsonArray = new JSONArray(responseInfo.result);
						// An empty array does nothing: no toast, and nothing saved.
						if (jsonArray != null && jsonArray.length() > 0) {
							JSONObject object = jsonArray.getJSONObject(0);
							// getString throws on a missing key, which the catch below swallows.
							if (object.getString("result").equals("success")) {
								SharedPreferences.Editor editor = mSharedPreferences.edit();
								editor.putBoolean("isLogin", true);
								editor.putString("user", user);
								editor.putString("pwd", pwd);
								editor.putString("name", object.getString("name"));
								editor.putString("type", object.getString("type"));
								editor.putString("psid", object.getString("psid"));
								editor.putString("psname", object.getString("psname"));
								// commit runs only after every getString has succeeded, so a
								// missing field leaves the stored login unchanged.
								editor.commit();
								Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
								// Finishing returns to the screen that opened the login.
								finish();
							} else {
								// The server's own message explains the failure.
								Toast.makeText(LoginActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		});
	}

	// 注册
	@OnClick(R.id.activity_login_tv_register)
	public void tvRegister(View view) {
		Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
		startActivity(intent);
	}

	// 找回密码
	@OnClick(R.id.activity_login_tv_retrieve)
	public void tvRetrieve(View view) {
		Intent intent = new Intent(LoginActivity.this, RetrieveActivity.class);
		startActivity(intent);
	}

	// 返回
	@OnClick(R.id.activity_login_button_back)
	public void btnBack(View view) {
		finish();
	}
}
