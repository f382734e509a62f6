/*
 * Tests LoginActivity with Stand started before each test. A good account finishes the screen and
 * leaves the "login" SharedPreferences holding the flag, the credentials, and the name, type, psid
 * and station name for that account. A wrong password only shows a toast, and empty fields are
 * refused with a toast as soon as the button is clicked. The register and retrieve links start
 * their screens, and back finishes. The static logIn and prefs helpers have package visibility.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		Stand.start();
	}

	/** Types the account on a new login screen and taps "登录". */
	static LoginActivity logIn(String user, String pwd) {
		// Each call builds a fresh activity, so one test can call logIn twice and check two
		// separate screens.
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.activity_login_et_user)).setText(user);
		((EditText) activity.findViewById(R.id.activity_login_et_pwd)).setText(pwd);
		activity.findViewById(R.id.activity_login_btn_login).performClick();
		return activity;
	}

	/**
	 * Reads the "login" file in private mode; with any other name, every getter below would return
	 * its default.
	 */
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	@Test
	public void logsInAndWritesWhatTheOtherScreensRead() throws Exception {
		final LoginActivity activity = logIn("13900000001", "police1");
		// The preference checks below run only after the screen has finished, so by then the
		// values must already be written.
		Stand.waitFor(activity::isFinishing);
		SharedPreferences prefs = prefs(activity);
		assertTrue(prefs.getBoolean("isLogin", false));
		assertEquals("13900000001", prefs.getString("user", null));
		assertEquals("police1", prefs.getString("pwd", null));
		assertEquals("王警官", prefs.getString("name", null));
		// type and psid are stored as strings, so getString is used; getInt on these keys would
		// throw a ClassCastException.
		assertEquals("2", prefs.getString("type", null));
		assertEquals("1", prefs.getString("psid", null));
		assertEquals("泉城路派出所", prefs.getString("psname", null));
	}

	@Test
	public void refusesAWrongPasswordWithTheStandInsMessage() throws Exception {
		final LoginActivity activity = logIn("13800000001", "wrong1");
		// A refused login shows only the toast: the screen stays open and isLogin stays false or
		// absent.
		Stand.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertFalse(prefs(activity).getBoolean("isLogin", false));
	}

	@Test
	public void refusesEmptyFieldsWithoutAsking() {
		// There is no waitFor here, so the empty-field toast must already be the latest toast when
		// performClick returns; the user field is checked first, then the password.
		assertFalse(logIn("", "abc123").isFinishing());
		assertEquals("手机号为空，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(logIn("13800000001", "").isFinishing());
		assertEquals("密码为空，请重新输入！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksOpenRegisterAndRetrieve() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		activity.findViewById(R.id.activity_login_tv_register).performClick();
		// getNextStartedActivity pops the intent it returns, so the second check sees only what
		// the retrieve link started.
		assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.activity_login_tv_retrieve).performClick();
		assertEquals(RetrieveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.activity_login_button_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
