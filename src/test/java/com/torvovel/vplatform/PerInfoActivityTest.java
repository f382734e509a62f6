package com.torvovel.vplatform;

import android.widget.ImageView;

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

	private static int icon(PerInfoActivity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.activity_perinfo_iv_icon)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheProfileFromTheStandInAndOpensTheStationChange() {
		// the preferences hold stale names: the screen shows what the stand-in knows
		Stand.login("13800000002", "abc123", "旧名字", "1", "1", "旧派出所");
		PerInfoActivity activity = Robolectric.setupActivity(PerInfoActivity.class);
		assertEquals("李四", activity.tv_name.getText().toString());
		assertEquals("13800000002", activity.tv_tel.getText().toString());
		assertEquals("大观园派出所", activity.tv_adr.getText().toString());
		assertEquals(R.drawable.activity_perinfo_iv_icon_p, icon(activity));
		activity.findViewById(R.id.activity_perinfo_rl_adr).performClick();
		assertEquals(ChangeAddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void policeGetTheirIconAndCannotChangeTheStation() {
		Stand.login("13900000001", "police1", "王警官", "2", "1", "泉城路派出所");
		PerInfoActivity activity = Robolectric.setupActivity(PerInfoActivity.class);
		assertEquals("王警官", activity.tv_name.getText().toString());
		assertEquals(R.drawable.activity_perinfo_iv_icon_m, icon(activity));
		activity.findViewById(R.id.activity_perinfo_rl_adr).performClick();
		assertEquals("警务人员暂时不能使用此功能！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void logOutClearsThePreferencesAndOpensLogin() {
		Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
		PerInfoActivity activity = Robolectric.setupActivity(PerInfoActivity.class);
		activity.findViewById(R.id.activity_perinfo_tv_exit).performClick();
		assertTrue(LoginActivityTest.prefs(activity).getAll().isEmpty());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
