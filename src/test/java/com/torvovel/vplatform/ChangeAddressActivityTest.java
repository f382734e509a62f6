/*
 * Robolectric tests of the change-station screen against the Stand server. Each test starts Stand
 * and logs a user in, then drives the area and station spinners. It waits with Stand.waitFor for
 * the asynchronous loads. The tests cover these cases: the initial choice is refused; a new
 * station is saved in both the preferences and Stand's user record; an unreachable station list
 * still leaves the screen usable; a server that never answers does not hold up opening the screen.
 */
package com.torvovel.vplatform;

import android.content.SharedPreferences;
import android.os.Looper;

import com.torvovel.constant.Constant;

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
public class ChangeAddressActivityTest {

	@Before
	public void setUp() throws Exception {
		Stand.start();
	}

	@Test
	public void storesTheNewStationInTheStandInAndThePreferencesButNotThePlaceholder() throws Exception {
		String tel = RegisterActivityTest.registered("abc123");
		Stand.login(tel, "abc123", "测试", "1", "1", "泉城路派出所");
		final ChangeAddressActivity activity = Robolectric.setupActivity(ChangeAddressActivity.class);
		// Waits until the station spinner has its first three entries. Finishing on the initial
		// selection must be refused with the toast and must leave the screen open.
		Stand.waitFor(() -> activity.spinner.getCount() == 3);
		activity.findViewById(R.id.btn_finish).performClick();
		assertEquals("请选择正确的派出所！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// One selection event, as a tap gives (under Robolectric setSelection(int) gives two, so two station requests).
		activity.area.setSelection(1, false);
		// Changing the area starts a new station request. The wait ends when the new list has the
		// target station at position 2.
		Stand.waitFor(() -> "四里村派出所".equals(activity.spinner.getItemAtPosition(2)));
		activity.spinner.setSelection(2);
		// Runs the main looper so the spinner's selection callback has been handled before finish
		// is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.btn_finish).performClick();
		Stand.waitFor(activity::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = LoginActivityTest.prefs(activity);
		// The same station id and name must appear in the local preferences and in the stored user
		// record, which shows both places are written.
		assertEquals("4", prefs.getString("psid", null));
		assertEquals("四里村派出所", prefs.getString("psname", null));
		assertEquals("4", RegisterActivityTest.user(tel).getString("psid"));
		assertEquals("四里村派出所", RegisterActivityTest.user(tel).getString("psname"));

		ChangeAddressActivity other = Robolectric.setupActivity(ChangeAddressActivity.class);
		other.findViewById(R.id.activity_change_address_button_back).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void withNoStationsFetchedTheChangeAsksForOne() throws Exception {
		Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
		String stations = Constant.URL_GETPOLICESTATIONSLISTBYAREAID;
		try {
			// Nothing listens on port 1 of the loopback address, so the station request fails at
			// once and the spinner gets an adapter without real stations.
			Constant.URL_GETPOLICESTATIONSLISTBYAREAID = "http://127.0.0.1:1/";
			final ChangeAddressActivity activity = Robolectric.setupActivity(ChangeAddressActivity.class);
			Stand.waitFor(() -> activity.spinner.getAdapter() != null);
			activity.findViewById(R.id.btn_finish).performClick();
			assertEquals("请选择正确的派出所！", ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
		} finally {
			// The URL is a shared static field, so it is restored even when an assertion fails,
			// leaving later tests with the normal server.
			Constant.URL_GETPOLICESTATIONSLISTBYAREAID = stations;
		}
	}

	@Test
	public void aStalledNetworkDoesNotHoldTheScreenWhileItOpens() throws Exception {
		String old = Constant.URL_GETDICLIST;
		try (Stand.Silent silent = new Stand.Silent()) {
			Constant.URL_GETDICLIST = silent.url();
			long t = System.currentTimeMillis();
			Robolectric.buildActivity(ChangeAddressActivity.class).setup();
			// setup() has to return within 5 seconds even though the dictionary request never gets
			// an answer, so the request does not block the main thread.
			assertTrue(System.currentTimeMillis() - t < 5000);
		} finally {
			Constant.URL_GETDICLIST = old;
		}
	}
}
