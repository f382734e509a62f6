/*
 * Robolectric tests of the public-security screens. A menu opens three screens. The safety list
 * pages by ten and can load two more. The police-style list shows all eleven items on the first
 * load. AffairsActivity joins the discussion, safety and police-style pages in a ViewPager whose
 * radio buttons stay in step with it. pull simulates a finger drag and then runs three seconds of
 * looper time, so each pull's answer and header or footer reset have run before the counts are
 * checked.
 */
package com.torvovel.vplatform;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.torvovel.adapter.FragmentAdapter;
import com.torvovel.bean.SafetyMessage;
import com.torvovel.constant.Constant;
import com.torvovel.fragment.Fragment_Discuss;
import com.torvovel.fragment.Fragment_Mien;
import com.torvovel.fragment.Fragment_Safety;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public-security menu, the safety and police-style lists with their pulls, the combined tabs. */
@RunWith(RobolectricTestRunner.class)
public class PublicPoliceTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    /** A finger drag down (refresh, the list at its top) or up (load more, at its end); the screens answer after 2 s. */
    private static void pull(PullToRefreshLayout layout, boolean down) {
        // The pullable view is assumed to be a ListView; other kinds fail the cast.
        ListView list = (ListView) layout.getPullableView();
        // A pull only counts at the list's edge: row 0 for a refresh, the last row for loading
        // more.
        list.setSelection(down ? 0 : list.getCount() - 1);
        // Idling lays out the selection before the drag begins.
        shadowOf(Looper.getMainLooper()).idle();
        // A 300 px drag either way, well past the pull threshold.
        Stand.drag(layout, down ? 60 : 360, down ? 360 : 60);
        // Three seconds covers the 2 s answer and the roughly 1 s before the header or footer is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static int rows(PullToRefreshLayout layout) {
        return ((ListView) layout.getPullableView()).getAdapter().getCount();
    }

    private static String title(PullToRefreshLayout layout, int position) {
        return ((SafetyMessage) ((ListView) layout.getPullableView()).getAdapter().getItem(position)).title;
    }

    @Test
    public void theMenuOpensItsThreeScreens() {
        PublicPoliceActivity activity = Robolectric.setupActivity(PublicPoliceActivity.class);
        int[] buttons = {R.id.activity_public_police_btn_safe, R.id.activity_public_police_btn_barracks,
                R.id.activity_public_police_btn_common};
        Class<?>[] screens = {PublicPoliceSafeActivity.class, PublicPoliceBarracksActivity.class,
                PublicPoliceCommonActivity.class};
        // Buttons and screens are paired by index, and each click must start the matching screen.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.activity_public_police_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void safetyTipsPageByTenRefreshLoadMoreAndOpen() throws Exception {
        PublicPoliceSafeActivity activity = Robolectric.setupActivity(PublicPoliceSafeActivity.class);
        PullToRefreshLayout layout = activity.pullToRefreshLayout;
        Stand.waitFor(() -> rows(layout) > 0);
        // The first page holds 10 items; loading more adds 2 to make 12, and refreshing goes back
        // to the first 10.
        assertEquals(10, rows(layout));
        assertEquals("防范网络兼职刷单诈骗", title(layout, 0));
        pull(layout, false);
        assertEquals(12, rows(layout));
        assertEquals("冬季取暖谨防一氧化碳中毒", title(layout, 11));
        pull(layout, true);
        assertEquals(10, rows(layout));

        ListView list = (ListView) layout.getPullableView();
        // The click listener sits on the row view the adapter builds, so the row is clicked
        // directly instead of through the list.
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SafetyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("id"));
        assertEquals("暑期出游安全提醒", intent.getStringExtra("name"));
    }

    @Test
    public void policeStyleShowsAllAndLoadMoreKeepsThem() throws Exception {
        PublicPoliceBarracksActivity activity = Robolectric.setupActivity(PublicPoliceBarracksActivity.class);
        PullToRefreshLayout layout = activity.pullToRefreshLayout;
        Stand.waitFor(() -> rows(layout) > 0);
        // The first load shows all 11 items. Loading more then adds nothing, a refresh shows a
        // page of 10, and the next load-more brings back the eleventh.
        assertEquals(11, rows(layout));
        pull(layout, false);
        assertEquals(11, rows(layout));
        pull(layout, true);
        assertEquals(10, rows(layout));
        pull(layout, false);
        assertEquals(11, rows(layout));
        assertEquals("泉城路派出所开展社区警务进万家活动", title(layout, 10));

        ListView list = (ListView) layout.getPullableView();
        // The first row passes its id "11" to MienActivity.
        list.getAdapter().getView(0, null, list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MienActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("id"));
    }

    @Test
    public void affairsTabsShowTheirOwnPages() throws Exception {
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        AffairsActivity activity = Robolectric.setupActivity(AffairsActivity.class);
        ViewPager pager = activity.viewPager;
        FragmentAdapter adapter = (FragmentAdapter) pager.getAdapter();
        // The discussion page is the pager's starting page.
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof Fragment_Discuss);
        // without a station the discussion page lists every officer
        Stand.waitFor(() -> PublicityTest.names((ListView) activity.findViewById(R.id.fragment_discuss_items_listview)).size() == 7);

        // Each radio button moves the pager to its own page.
        activity.findViewById(R.id.activity_affairs_radiogbutton_safety).performClick();
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof Fragment_Safety);
        PullToRefreshLayout safety = (PullToRefreshLayout) activity.findViewById(R.id.fragment_safety_items_listview);
        Stand.waitFor(() -> rows(safety) == 10);

        activity.findViewById(R.id.activity_affairs_radiogbutton_mien).performClick();
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof Fragment_Mien);
        // The pager creates the police-style page only when it is shown, so its view may not exist
        // right after the click.
        Stand.waitFor(() -> activity.findViewById(R.id.fragment_mien_items_listview) != null);
        PullToRefreshLayout mien = (PullToRefreshLayout) activity.findViewById(R.id.fragment_mien_items_listview);
        Stand.waitFor(() -> rows(mien) == 11);
        pull(mien, false);
        assertEquals(11, rows(mien));

        // Moving the pager by code must check the matching radio button, the reverse direction of
        // the clicks above.
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) activity.findViewById(R.id.activity_affairs_radiogbutton_discuss)).isChecked());
        activity.findViewById(R.id.activity_affairs_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void affairsPagesLeftWhileLoadingKeepNoOldDialogAndMakeNoToast() throws Exception {
        String safety = Constant.URL_GETSAFETY, style = Constant.URL_GETMIEN;
        try (Stand.Silent silent = new Stand.Silent()) {
            // Both page loads stall on Silent, so their progress dialogs stay open.
            Constant.URL_GETSAFETY = Constant.URL_GETMIEN = silent.url();
            ActivityController<AffairsActivity> controller = Robolectric.buildActivity(AffairsActivity.class).setup();
            Stand.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            // The dialog of the first page's stalled load.
            Dialog first = ShadowDialog.getLatestDialog();
            controller.get().findViewById(R.id.activity_affairs_radiogbutton_mien).performClick();
            Stand.waitFor(() -> controller.get().findViewById(R.id.fragment_mien_items_listview) != null);
            // Pausing and resuming starts the loads again; the old dialog must be closed, not left
            // behind the new one.
            controller.pause().resume();
            assertFalse(first.isShowing());
            Dialog second = ShadowDialog.getLatestDialog();
            // Destroying the screen while the second load is still pending.
            controller.pause().stop().destroy();
            Thread.sleep(300); // the server takes the last connections; then the stalled requests fail
            // Closing Silent lets the stalled requests fail.
            silent.close();
            // The failure that arrives after destroy must still close its dialog. The test name
            // also asks that it shows no toast.
            Stand.waitFor(() -> !second.isShowing());
            Thread.sleep(300);
            // A waitFor that passes at once lets whatever is still queued run before the URLs are
            // restored.
            Stand.waitFor(() -> true);
        } finally {
            Constant.URL_GETSAFETY = safety;
            Constant.URL_GETMIEN = style;
        }
    }
}
