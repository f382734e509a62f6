/*
 * Shows a splash image loaded from URL_INTRODUCE, then closes itself after 2000 ms. The Handler is
 * created on the main thread, so finish runs there. The timer does not wait for the image, so it
 * closes even if loading has not finished.
 */
package com.torvovel.vplatform;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torvovel.constant.Constant;

public class IntroActivity extends Activity{
	
	@ViewInject(R.id.activity_intro_icon)
	ImageView iv_picture;
	
	private BitmapUtils bitmapUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_intro);
		bitmapUtils = new BitmapUtils(IntroActivity.this);
		ViewUtils.inject(this);
		// Each backslash becomes a forward slash before loading; for example "a\b" becomes "a/b".
		bitmapUtils.display(iv_picture,Constant.URL_INTRODUCE.replace("\\", "/"));
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, 2000);
	}
}
