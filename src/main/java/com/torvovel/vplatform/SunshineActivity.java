/*
 * Offers a button that opens WeChat after a confirmation dialog. init registers the WeChat API
 * with the app key and records the screen width. openWechat passes that width to setDialog as the
 * dialog width. Confirming in the dialog launches WeChat and copies a fixed text to the clipboard;
 * the other button only closes the dialog.
 */
package com.torvovel.vplatform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;
import com.torvovel.view.CustomDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Hides the deprecation warning for the android.text ClipboardManager used in setDialog.
 */
@SuppressWarnings("deprecation")
public class SunshineActivity extends Activity {
	private IWXAPI api;// 定义微信api
	private CustomDialog tipsDialog;
	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sunshine);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		api = WXAPIFactory.createWXAPI(SunshineActivity.this,
				Constant.APP_WECHAT_KEY, false);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width is in pixels of the default display.
		width = dm.widthPixels;
	}
	
	@OnClick(R.id.activity_sunshine_rl_wechat)
	public void openWechat(View view){
		// 提示弹出框
		setDialog(Gravity.CENTER, width,
				R.layout.activity_wechat_custom_dilog, R.style.CustomAnimation,
				"jnyghz");
	}

	@OnClick(R.id.activity_sunshine_btn_back)
	public void btnBack(View view) {
		finish();
	}
	/**
	 * 设置提示弹出框
	 */
	private void setDialog(int grivate, int width, int layout, int anim,
			final String text) {

		// The arguments are passed in a different order to creatTipsDialog: width and layout come
		// before gravity and animation.
		tipsDialog = CustomDialog.creatTipsDialog(SunshineActivity.this, width,
				layout, grivate, anim);
		LinearLayout btn_again = (LinearLayout) tipsDialog
				.findViewById(R.id.activity_wechat_dilog_ll_again);
		LinearLayout btn_confirm = (LinearLayout) tipsDialog
				.findViewById(R.id.activity_wechat_dilog_ll_confirm);

		btn_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog and does nothing else.
				tipsDialog.dismiss();
			}

		});

		// 跳转到微信
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipsDialog.dismiss();
				// The text is copied only when openWXApp reports that WeChat started. Otherwise
				// only the failure toast is shown.
				if (api.openWXApp()) {
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(text);
					Toast.makeText(SunshineActivity.this, "正在启动微信...",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(SunshineActivity.this, "微信启动失败...",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		tipsDialog.show();
	}

}
