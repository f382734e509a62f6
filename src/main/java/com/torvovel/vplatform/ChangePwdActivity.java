/*
 * Changes the logged-in user's password. btnChangePwd checks, in order, that the current password
 * is filled, that both new fields are filled and that the current one equals the "pwd" stored in
 * the "login" preferences. It then checks that both new ones match isPossword and that they are
 * equal. Only then does initChangePwd send a GET with the user id and the current and new
 * passwords. A "success" result stores the new password, sets "isLogin" to false and closes the
 * screen.
 */
package com.torvovel.vplatform;

import android.content.Context;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity {
	private HttpUtils httpUtils = new HttpUtils();
	private SharedPreferences mSharedPreferences;
	/**
	 * Read once in init from the "user" preference and reused for the request.
	 */
	private String userid;

	@ViewInject(R.id.activity_change_pws_et_now_pwd)
	EditText et_now_pwd;
	@ViewInject(R.id.activity_change_pws_et_new_pwd)
	EditText et_new_pwd;
	@ViewInject(R.id.activity_change_pws_et_new_pwd_t)
	EditText et_new_pwd_t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ** 设置显示视图,无程序标题 **//
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_pwd);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		mSharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
		userid = mSharedPreferences.getString("user", "jmhlvpt");
	}

	private void initChangePwd() {
		// Field text goes into the query as typed; isPossword has already limited the new password
		// to letters and digits.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_CHANGEPWD + "userid=" + userid + "&currentPassWord="
				+ et_now_pwd.getText() + "&newPassWord=" + et_new_pwd.getText(), new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				try {
					// A body that is not a JSON array is swallowed by the empty catch, so the user
					// sees no message at all.
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							if (jsonArray.getJSONObject(i).getString("result").equals("success")) {
								Toast.makeText(ChangePwdActivity.this, "密码修改成功！",
										Toast.LENGTH_SHORT).show();
								// The new password and the cleared login flag are written in one
								// commit, before finish closes the screen.
								editor.putString("pwd", et_new_pwd.getText().toString());
								editor.putBoolean("isLogin", false);
								editor.commit();
								finish();
							} else {
								Toast.makeText(ChangePwdActivity.this, "密码修改失败！",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(ChangePwdActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@OnClick(R.id.activity_change_pwd_btn_ok)
	public void btnChangePwd(View view) {
		if (et_now_pwd.getText() == null || et_now_pwd.getText().toString().equals("")) {
			Toast.makeText(ChangePwdActivity.this, "旧密码为空，请重新输入！", Toast.LENGTH_SHORT).show();
		} else {
			if (et_new_pwd.getText() == null || et_new_pwd.getText().toString().equals("") || et_new_pwd_t.getText() == null
					|| et_new_pwd_t.getText().toString().equals("")) {
				Toast.makeText(ChangePwdActivity.this, "新密码为空，请重新输入！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// With no "pwd" key stored, the comparison is against the literal default, so the
				// typed current password must equal that default.
				if (mSharedPreferences.getString("pwd", "jmhlvpt").equals(et_now_pwd.getText().toString())) {
					// Both new fields are validated separately, so a bad format is reported before
					// a mismatch between them.
					if (isPossword(et_new_pwd.getText().toString())&&isPossword(et_new_pwd_t.getText().toString())) {
						if (et_new_pwd.getText().toString().equals(et_new_pwd_t.getText().toString())) {
							initChangePwd();
						} else {
							Toast.makeText(ChangePwdActivity.this, "2次输入的新密码不相同，请重新输入！",Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ChangePwdActivity.this, "新密码格式不正确，请重新输入！",Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ChangePwdActivity.this, "旧密码不匹配，请重新输入！",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// 验证是否为字母数字组合
	public boolean isPossword(String possword) {
		// Five to eleven ASCII letters or digits: "abc12" passes, while "abcd" (4 characters),
		// "abc_12" (underscore) and "abcdef123456" (12 characters) fail.
		String regex = "^[a-zA-Z0-9]{5,11}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(possword);
		return matcher.matches();
	}

	@OnClick(R.id.activity_change_pws_button_back)
	public void btnBack(View view) {
		finish();
	}
}
