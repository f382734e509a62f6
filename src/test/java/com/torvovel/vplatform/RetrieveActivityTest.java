/*
 * Runs the forgotten-password flow under Robolectric. A phone number asks for a code, and the code
 * from the inbox is checked. A new password is then set, after which login refuses the old
 * password and accepts the new one. Server answers arrive asynchronously, so each step that needs
 * one waits through Stand.waitFor, which idles the main looper until its condition holds or fails
 * after 10 s.
 */
package com.torvovel.vplatform;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrieveActivityTest {

	@Before
	public void setUp() throws Exception {
		Stand.start();
	}

	/**
	 * Waits for the toast a sent code produces, so callers can read the code from the inbox
	 * straight away.
	 */
	private static RetrieveActivity askCode(String tel) throws Exception {
		RetrieveActivity activity = Robolectric.setupActivity(RetrieveActivity.class);
		activity.et_phone.setText(tel);
		activity.button.performClick();
		Stand.waitFor(() -> "发送成功，请及时查看短信！".equals(ShadowToast.getTextOfLatestToast()));
		return activity;
	}

	private static ForgetChangePwdActivity newPassword(Intent intent, String pwd, String pwdAgain) {
		// buildActivity is used because the screen needs the intent's userid extra at setup; the
		// click is not awaited here.
		ForgetChangePwdActivity activity = Robolectric.buildActivity(ForgetChangePwdActivity.class, intent).setup().get();
		activity.et_pwd.setText(pwd);
		activity.et_pwd_l.setText(pwdAgain);
		activity.findViewById(R.id.activity_forget_change_pwd_btn_ok).performClick();
		return activity;
	}

	@Test
	public void resetsAForgottenPasswordWithTheCodeFromTheInbox() throws Exception {
		final String tel = RegisterActivityTest.registered("old123");
		final RetrieveActivity retrieve = askCode(tel);
		retrieve.et_code.setText(RegisterActivityTest.inbox(tel));
		retrieve.findViewById(R.id.activity_retrieve_btn_retrieve).performClick();
		// A wrong code leaves the screen open (see the next test), so finishing marks an accepted
		// code.
		Stand.waitFor(retrieve::isFinishing);
		Intent next = shadowOf(retrieve).getNextStartedActivity();
		assertEquals(ForgetChangePwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(tel, next.getStringExtra("userid"));

		// Reusing the started intent hands the same userid to the password screen.
		final ForgetChangePwdActivity change = newPassword(next, "new123", "new123");
		Stand.waitFor(change::isFinishing);
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

		// The old password must now be refused and must leave the login screen open.
		final LoginActivity old = LoginActivityTest.logIn(tel, "old123");
		Stand.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(old.isFinishing());
		final LoginActivity login = LoginActivityTest.logIn(tel, "new123");
		Stand.waitFor(login::isFinishing);
		assertEquals("new123", LoginActivityTest.prefs(login).getString("pwd", null));
	}

	@Test
	public void checksThePhoneAndRefusesAWrongCode() throws Exception {
		RetrieveActivity activity = Robolectric.setupActivity(RetrieveActivity.class);
		activity.button.performClick();
		assertEquals("手机号为空，请重新输入！", ShadowToast.getTextOfLatestToast());
		// Eleven digits yet refused, so the phone check looks at more than length.
		activity.et_phone.setText("15412345678");
		activity.button.performClick();
		assertEquals("手机号有误，请重新输入！", ShadowToast.getTextOfLatestToast());

		final String tel = RegisterActivityTest.registered("old123");
		final RetrieveActivity retrieve = askCode(tel);
		// The x prefix makes the code wrong whatever the inbox holds.
		retrieve.et_code.setText("x" + RegisterActivityTest.inbox(tel));
		retrieve.findViewById(R.id.activity_retrieve_btn_retrieve).performClick();
		Stand.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(retrieve.isFinishing());
		assertNull(shadowOf(retrieve).getNextStartedActivity());
	}

	@Test
	public void theNewPasswordIsCheckedBeforeItIsSent() throws Exception {
		Intent intent = new Intent().putExtra("userid", "13800000001");
		// These checks are read straight after the click, without waiting, because each toast is
		// already shown when the click returns.
		assertFalse(newPassword(intent, "", "new123").isFinishing());
		assertEquals("密码输入为空，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(newPassword(intent, "n1", "n1").isFinishing());
		assertEquals("密码格式不正确！", ShadowToast.getTextOfLatestToast());
		ForgetChangePwdActivity activity = newPassword(intent, "new123", "new124");
		assertEquals("两次密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Back finishes the screen even with invalid input still entered.
		activity.findViewById(R.id.activity_forget_change_pwd_button_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
