/*
 * Shows the HTML that the extra "url" carries, rendered directly in the WebView; the back button
 * finishes the screen.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 车驾管业务详情: shows the page that ItemActivity hands over in the extra "url" (the markup itself,
 * not an address).
 */
public class ItemDetailsActivity extends BaseActivity {

	@ViewInject(R.id.fragment_notice_webView)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the framework enforces by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_item_details);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// The string is loaded as markup with no base URL, so relative links in it have nothing to
		// resolve against.
		webView.loadDataWithBaseURL(null, getIntent().getStringExtra("url"), "text/html", "utf-8", null);
	}

	@OnClick(R.id.fragment_web_itemdetails_back)
	public void btnBack(View view) {
		finish();
	}
}
