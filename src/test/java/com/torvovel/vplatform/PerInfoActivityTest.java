/*
 * Robolectric tests of the profile screen PerInfoActivity. The screen shows the name, phone and
 * station from the server answer rather than from the saved login. Citizens get one icon and can
 * open the station change, while police get another icon and a refusal toast. Loading must not
 * block setup, and logging out clears the "login" preferences, opens login and finishes the
 * screen.
 */
package com.torvovel.vplatform;

import android.widget.ImageView;

import com.torvovel.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PerInfoActivityTest {

	@Before
	public void setUp() throws Exception {
		Stand.start();
	}

	/**
	 * Reads the resource id the icon's background drawable was created from, through Robolectric's
	 * drawable shadow.
	 */
	private static int icon(PerInfoActivity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.activity_perinfo_iv_icon)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheProfileFromTheStandInAndOpensTheStationChange() throws Exception {
		// the preferences hold stale names: the screen shows what the stand-in knows
		Stand.login("13800000002", "abc123", "旧名字", "1", "1", "旧派出所");
		// The name, phone and station come from the server's record for this phone, not from the
		// names saved at login.
		PerInfoActivity activity = loaded();
		assertEquals("李四", activity.tv_name.getText().toString());
		assertEquals("13800000002", activity.tv_tel.getText().toString());
		assertEquals("大观园派出所", activity.tv_adr.getText().toString());
		// A citizen login, with role "1", gets the _p icon.
		assertEquals(R.drawable.activity_perinfo_iv_icon_p, icon(activity));
		activity.findViewById(R.id.activity_perinfo_rl_adr).performClick();
		assertEquals(ChangeAddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void policeGetTheirIconAndCannotChangeTheStation() throws Exception {
		// Role "2" marks a police login, which gets the _m icon and is refused the station change.
		Stand.login("13900000001", "police1", "王警官", "2", "1", "泉城路派出所");
		PerInfoActivity activity = loaded();
		assertEquals("王警官", activity.tv_name.getText().toString());
		assertEquals(R.drawable.activity_perinfo_iv_icon_m, icon(activity));
		activity.findViewById(R.id.activity_perinfo_rl_adr).performClick();
		assertEquals("警务人员暂时不能使用此功能！", ShadowToast.getTextOfLatestToast());
		// The refusal shows only a toast; no activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The profile screen, once the stand-in's answer has filled it. */
	private static PerInfoActivity loaded() throws Exception {
		final PerInfoActivity activity = Robolectric.setupActivity(PerInfoActivity.class);
		// The name is empty until the profile answer arrives, so a non-empty name means the screen
		// is filled.
		Stand.waitFor(() -> activity.tv_name.getText().length() > 0);
		return activity;
	}

	@Test
	public void theProfileDoesNotHoldTheScreenWhileItLoads() throws Exception {
		Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
		String info = Constant.URL_GETUSERINFO;
		try (Stand.Silent silent = new Stand.Silent()) {
			// Silent holds the request unanswered; setup returning within 5 s shows the load runs
			// off the main thread.
			Constant.URL_GETUSERINFO = silent.url();
			long t = System.currentTimeMillis();
			Robolectric.setupActivity(PerInfoActivity.class);
			assertTrue(System.currentTimeMillis() - t < 5000);
		} finally {
			Constant.URL_GETUSERINFO = info;
		}
		// Gives the request released by closing Silent time to fail, then one waitFor pass lets
		// its result be handled inside this test.
		Thread.sleep(300);
		Stand.waitFor(() -> true);
	}

	@Test
	public void logOutClearsThePreferencesAndOpensLogin() {
		Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
		PerInfoActivity activity = Robolectric.setupActivity(PerInfoActivity.class);
		activity.findViewById(R.id.activity_perinfo_tv_exit).performClick();
		// Logging out empties every saved preference, not just the password.
		assertTrue(LoginActivityTest.prefs(activity).getAll().isEmpty());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
