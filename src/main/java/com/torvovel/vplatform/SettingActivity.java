/*
 * Runs the settings screen: a notification checkbox saved in preferences, links to the about,
 * opinion and change-password screens, and a marker for a newer app version. init starts the
 * version request, then loads the checkbox state and saves every later change. getVersionInfo
 * compares the server's version number with the installed one and shows or hides iv_new. The
 * change-password screen opens only when the login flag is set in the login preferences.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.torvovel.util.UpdateAppUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
	@ViewInject(R.id.activity_setting_cb_checkbox)
	CheckBox checkBox;
	@ViewInject(R.id.activity_setting_iv_new)
	ImageView iv_new;
	private SharedPreferences mSharedPreferences;
	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		httpUtils = new HttpUtils();
		getVersionInfo();
		// The notice preferences store the checkbox state under isChecked, which defaults to true
		// when nothing has been saved.
		mSharedPreferences = getSharedPreferences("notice", MODE_PRIVATE);
		// The stored state is applied before the listener is attached, so this setChecked call
		// does not write back to the preferences.
		checkBox.setChecked(mSharedPreferences.getBoolean("isChecked", true));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putBoolean("isChecked", isChecked);
				// commit writes synchronously, so the value is saved before the handler returns.
				editor.commit();
			}
		});
	}

	@OnClick(R.id.activity_setting_rl_changePwd)
	public void changePwd(View view) {
		SharedPreferences loginPreferences = getSharedPreferences("login", MODE_PRIVATE);
		// isLogin defaults to false, so with no saved login the change-password screen is not
		// opened and a toast asks the user to log in.
		if (loginPreferences.getBoolean("isLogin", false)) {
			Intent intent = new Intent(this, ChangePwdActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(SettingActivity.this, "您还没有登录，请先登录！",
					Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.activity_setting_btn_back)
	public void btnBack(View view) {
		finish();
	}

	/**
	 * 获取服务器版本信息
	 */
	private void getVersionInfo() {

		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETVERSIONINFO, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					if (jsonArray != null && jsonArray.length() > 0) {
						// Only the first array element is read. An empty array leaves iv_new as
						// the layout set it.
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						long newCode = jsonObject.getLong("versionid");
						int verCode = UpdateAppUtil.getVerCode(getApplicationContext());
						// 检测当前版本与服务器版本比较
						if (newCode > verCode) {
							iv_new.setVisibility(View.VISIBLE);
						} else {
							iv_new.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					// Parse errors are only logged; unlike onFailure, no toast is shown.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(SettingActivity.this, "网络请求失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	// 关于我们
	@OnClick(R.id.activity_setting_rl_about)
	public void openAbout(View view) {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	// 用户调查
	@OnClick(R.id.activity_setting_rl_opinion)
	public void openOpinion(View view) {
		Intent intent = new Intent(this, OpinionActivity.class);
		startActivity(intent);
	}

}
