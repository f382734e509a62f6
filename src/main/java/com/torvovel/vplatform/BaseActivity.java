package com.torvovel.vplatform;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: each one registers itself with MyBaseApplication, so that exit()
 * can finish them all. It sets no content; each screen does that after requestWindowFeature.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so exit() only finishes screens that still
		// exist.
		MyBaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyBaseApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
