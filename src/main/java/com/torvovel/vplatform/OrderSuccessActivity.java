/*
 * Confirmation screen shown after a booking is submitted; the back control only closes it, while
 * the main button closes it and opens MainActivity.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 提交预约成功
 */
public class OrderSuccessActivity extends BaseActivity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_success);
		ViewUtils.inject(this);
	}

	@OnClick(R.id.activity_order_success_back)
	public void btnBack(View v){
		finish();
	}
	
	@OnClick(R.id.activity_order_success_btn)
	public void backHome(View v){
		// finish() only schedules the close, so startActivity on the next lines still runs.
		finish();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
	
}
