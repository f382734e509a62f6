/*
 * Robolectric tests that drive RegisterActivity against the server Stand.start() brings up before
 * each test. They fill the form fields, click its buttons, and use Stand.waitFor to wait for
 * answers that arrive off the main thread. Each test then checks the latest toast, the next
 * started activity, or the rows that Stand.table returns. The static helpers read the shared "sms"
 * and "users" tables, so a test can fetch a sent code and look up a stored user. Tests that
 * repoint a static Constant URL restore it in a finally block, because those fields are shared by
 * every later test.
 */
package com.torvovel.vplatform;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.torvovel.constant.Constant;
import com.torvovel.tool.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test has the server and tables ready; rows from earlier
		// tests stay, which is why tests use freshPhone numbers.
		Stand.start();
	}

	/** A number no test has used yet. */
	static String freshPhone() {
		// Microseconds modulo 100000000 keep the last eight digits, zero-padded by %08d. For
		// example, 12345678901 µs gives 45678901, so the number is "13745678901": always 11 digits
		// and starting with 137.
		return String.format("137%08d", System.nanoTime() / 1000 % 100000000);
	}

	/** The code of the latest text message the stand-in sent to the number (the phone's inbox). */
	static String inbox(String tel) throws Exception {
		JSONArray sms = Stand.table("sms");
		// Scans from the end so the newest message to the number wins when a code was requested
		// more than once.
		for (int i = sms.length() - 1; i >= 0; i--) {
			if (sms.getJSONObject(i).getString("tel").equals(tel)) {
				// Takes the first run of six digits in the message text; group() throws
				// IllegalStateException if find() matched nothing.
				Matcher code = Pattern.compile("\\d{6}").matcher(sms.getJSONObject(i).getString("text"));
				code.find();
				return code.group();
			}
		}
		// The empty result is what tests poll with isEmpty() while the code request is still in
		// flight.
		return "";
	}

	/** Registers a fresh citizen of 泉城路派出所 through the stand-in, as the register screen does; returns the number. */
	static String registered(String password) throws Exception {
		// The code must be requested before inbox is read, since inbox returns the code from the
		// latest message already in the "sms" table.
		String tel = freshPhone();
		HttpUtils.getHttp(Constant.URL_GETCODE_REGISTER + tel + "&handleFlg=1", null);
		HttpUtils.getHttp(Constant.URL_REGISTER + "name=测试&userId=" + tel + "&pname=泉城路派出所&verificationCode="
				+ inbox(tel) + "&password=" + password, null);
		return tel;
	}

	/**
	 * Linear scan of the "users" table by userId; returns null when no row matches, which the
	 * wrong-code test relies on.
	 */
	static JSONObject user(String tel) throws Exception {
		JSONArray users = Stand.table("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("userId").equals(tel)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Sets all five fields on each call, so an empty argument clears whatever an earlier call
	 * typed.
	 */
	private static void type(RegisterActivity activity, String name, String phone, String code, String pwd, String pwdAgain) {
		activity.et_user.setText(name);
		activity.et_phone.setText(phone);
		activity.et_code.setText(code);
		activity.et_pws.setText(pwd);
		activity.et_pwd_t.setText(pwdAgain);
	}

	private static void register(RegisterActivity activity) {
		activity.findViewById(R.id.activity_register_btn_register).performClick();
	}

	@Test
	public void registersInTheChosenStationWithTheCodeFromTheInbox() throws Exception {
		final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		// Three entries are the prompt item plus the stations of the first area; the prompt stays
		// selected until a test picks a station.
		Stand.waitFor(() -> activity.spinner.getCount() == 3);
		assertEquals("历下区", activity.area.getSelectedItem());
		assertEquals("请选择所属派出所", activity.spinner.getSelectedItem());
		// One selection event, as a tap gives (under Robolectric setSelection(int) gives two, so two station requests).
		activity.area.setSelection(1, false);
		// Waits until the second area's stations have replaced the list, since they are fetched
		// asynchronously.
		Stand.waitFor(() -> "大观园派出所".equals(activity.spinner.getItemAtPosition(1)));
		assertEquals("四里村派出所", activity.spinner.getItemAtPosition(2));
		// Position 2 is the station whose stored psid the test expects to be "4".
		activity.spinner.setSelection(2);
		String tel = freshPhone();
		type(activity, "赵六", tel, "", "pass12", "pass12");
		// activity.button is the get-code button; the code field was left empty because no code
		// exists yet.
		activity.button.performClick();
		Stand.waitFor(() -> "验证码已发送，请查看短信！".equals(ShadowToast.getTextOfLatestToast()));
		activity.et_code.setText(inbox(tel));
		register(activity);
		// The activity finishes only after the server accepts the registration, so waiting on
		// isFinishing waits for that answer.
		Stand.waitFor(activity::isFinishing);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		JSONObject user = user(tel);
		assertEquals("赵六", user.getString("name"));
		assertEquals("pass12", user.getString("password"));
		assertEquals("1", user.getString("type"));
		assertEquals("4", user.getString("psid"));
		assertEquals("四里村派出所", user.getString("psname"));
	}

	@Test
	public void registersTheNameAsTyped() throws Exception {
		final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		Stand.waitFor(() -> activity.spinner.getCount() == 3);
		activity.spinner.setSelection(1);
		final String tel = freshPhone();
		// A space and an '&' would split or truncate a query parameter unless encoded; the stored
		// name must match exactly.
		type(activity, "张 三&李", tel, "", "pass12", "pass12");
		activity.button.performClick();
		Stand.waitFor(() -> !inbox(tel).isEmpty());
		activity.et_code.setText(inbox(tel));
		register(activity);
		Stand.waitFor(activity::isFinishing);
		assertEquals("张 三&李", user(tel).getString("name"));
	}

	@Test
	public void aStalledNetworkDoesNotHoldTheScreenWhileItOpens() throws Exception {
		// Saves the shared static URL so the finally block can put it back for later tests.
		String old = Constant.URL_GETDICLIST;
		try (Stand.Silent silent = new Stand.Silent()) {
			Constant.URL_GETDICLIST = silent.url();
			long t = System.currentTimeMillis();
			Robolectric.buildActivity(RegisterActivity.class).setup();
			// Setup must return within 5000 ms even though the dictionary request goes to the
			// Stand.Silent address.
			assertTrue(System.currentTimeMillis() - t < 5000);
		} finally {
			Constant.URL_GETDICLIST = old;
		}
	}

	@Test
	public void getCodeChecksThePhoneThenLocksTheButtonFor120Seconds() throws Exception {
		final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		Stand.waitFor(() -> activity.spinner.getCount() == 3);
		Button button = activity.button;
		// With an empty phone field the click is rejected at once, so the toast can be asserted
		// without waiting.
		button.performClick();
		assertEquals("手机号为空，请重新输入！", ShadowToast.getTextOfLatestToast());
		// A ten-digit number starting with 2 fails the phone check.
		activity.et_phone.setText("2380000000");
		button.performClick();
		assertEquals("手机号有误，请重新输入！", ShadowToast.getTextOfLatestToast());
		final String tel = freshPhone();
		activity.et_phone.setText(tel);
		button.performClick();
		Stand.waitFor(() -> !inbox(tel).isEmpty());
		assertEquals("120秒后可重发", button.getText().toString());
		assertFalse(button.isClickable());
		// Advances the main looper's clock past the 120-second countdown so the button's label and
		// clickability are restored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		assertEquals("重新获取验证码", button.getText().toString());
		assertTrue(button.isClickable());
	}

	@Test
	public void withNoStationsFetchedRegisterAsksForOne() throws Exception {
		String stations = Constant.URL_GETPOLICESTATIONSLISTBYAREAID;
		try {
			// Port 1 on the loopback address makes the station request fail, so the spinner gets
			// an adapter but no chosen station.
			Constant.URL_GETPOLICESTATIONSLISTBYAREAID = "http://127.0.0.1:1/";
			final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
			Stand.waitFor(() -> activity.spinner.getAdapter() != null);
			// Every other check passes, so the only toast left is the one asking for a station.
			type(activity, "赵六", "", "", "pass12", "pass12");
			register(activity);
			assertEquals("请选择正确的派出所！", ShadowToast.getTextOfLatestToast());
		} finally {
			Constant.URL_GETPOLICESTATIONSLISTBYAREAID = stations;
		}
	}

	@Test
	public void eachCheckShowsItsToastAndAWrongCodeIsRefused() throws Exception {
		final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		Stand.waitFor(() -> activity.spinner.getCount() == 3);
		// The checks run in a fixed order: name, confirm password, station, password format,
		// match, code, then the server's code check. Each step fills just enough to reach the next
		// toast.
		register(activity);
		assertEquals("用户名为空，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(activity, "赵六", "", "", "pass12", "");
		register(activity);
		assertEquals("密码为空，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(activity, "赵六", "", "", "pass12", "pass12");
		register(activity);
		assertEquals("请选择正确的派出所！", ShadowToast.getTextOfLatestToast());
		activity.spinner.setSelection(1);
		// Idles the main looper so the station selection is delivered before the next click.
		shadowOf(Looper.getMainLooper()).idle();
		type(activity, "赵六", "", "", "pa", "pa");
		register(activity);
		assertEquals("密码格式不对，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(activity, "赵六", "", "", "pass12", "pass13");
		register(activity);
		assertEquals("2次密码不相同，请重新输入！", ShadowToast.getTextOfLatestToast());
		String tel = freshPhone();
		type(activity, "赵六", tel, "", "pass12", "pass12");
		register(activity);
		assertEquals("手机验证码格式为空，请重获取！", ShadowToast.getTextOfLatestToast());
		activity.button.performClick();
		Stand.waitFor(() -> "验证码已发送，请查看短信！".equals(ShadowToast.getTextOfLatestToast()));
		// Prefixing "x" makes the code wrong while keeping the real one in the inbox.
		activity.et_code.setText("x" + inbox(tel));
		register(activity);
		Stand.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		// A refused code must leave no user row for the number.
		assertEquals(null, user(tel));
	}
}
