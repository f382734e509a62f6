/*
 * Checks WechatTreeActivity, which shows WeChat accounts as a flat ListView tree where a tap on a
 * group row opens or closes it in place. Each test starts Stand and waits for the adapter to be
 * set. Helpers map a list position to the row view drawn for it and read the text and icon
 * resources of that row. The tests cover opening and closing groups, following with and without
 * WeChat installed, a failed request and the back button.
 */
package com.torvovel.vplatform;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WechatTreeActivityTest {

    /**
     * Shared across the helpers; set in setUp.
     */
    private WechatTreeActivity activity;
    /**
     * Rows change count as groups open and close, so each helper looks up rows again instead of
     * keeping them.
     */
    private ListView tree;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        activity = Robolectric.setupActivity(WechatTreeActivity.class);
        tree = (ListView) activity.findViewById(R.id.activity_wechat_tree_lv);
        // The adapter is only set once the data has arrived.
        Stand.waitFor(() -> tree.getAdapter() != null);
    }

    /** Shows the row of that position as the list draws it. */
    private View row(int position) throws Exception {
        // Child views exist only for visible rows, so the child index is the position minus the
        // first visible position; for example, position 3 with row 0 at the top is child 3.
        Stand.waitFor(() -> tree.getChildCount() > position - tree.getFirstVisiblePosition());
        return tree.getChildAt(position - tree.getFirstVisiblePosition());
    }

    private void tap(int position) throws Exception {
        // Passes the position as the id as well, which is enough for how the tree handles a click.
        tree.performItemClick(row(position), position, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        ImageView icon = (ImageView) row.findViewById(R.id.activity_wechat_listview_item_treenode_icon);
        // Returns the resource id the drawable was made from, so the open and closed arrow images
        // can be compared by id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void groupsOpenAndCloseOnATap() throws Exception {
        // Closed, the tree shows only its three group rows, and group rows hide the follow button.
        assertEquals(3, tree.getAdapter().getCount());
        assertEquals("公安分局", text(row(1), R.id.activity_wechat_node_name));
        assertEquals(R.drawable.tree_closed, icon(row(1)));
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.activity_wechat_listview_item_iv_attention).getVisibility());

        // Opening group 1 adds its three accounts right below it, so the count goes from 3 to 6
        // and row 2 becomes the first account.
        tap(1);
        assertEquals(6, tree.getAdapter().getCount());
        assertEquals(R.drawable.tree_opened, icon(row(1)));
        View account = row(2);
        assertEquals("历下公安", text(account, R.id.activity_wechat_listview_item_tv_name));
        assertEquals("lxga", text(account, R.id.activity_wechat_listview_item_tv_wechat));
        assertEquals(View.VISIBLE, account.findViewById(R.id.activity_wechat_listview_item_iv_attention).getVisibility());
        // Accounts are indented deeper than their group row.
        assertTrue(account.getPaddingLeft() > row(1).getPaddingLeft());

        // A tap on an account row leaves the count at 6, and a second tap on group 1 closes it
        // back to 3.
        tap(2);
        assertEquals(6, tree.getAdapter().getCount());
        tap(1);
        assertEquals(3, tree.getAdapter().getCount());
    }

    @Test
    public void followAsksAndWithoutWechatShowsTheFailure() throws Exception {
        // Opening group 0 makes row 1 its first account, whose follow button is then used.
        tap(0);
        row(1).findViewById(R.id.activity_wechat_listview_item_iv_attention).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's second item dismisses it with no toast.
        dialog.findViewById(R.id.activity_wechat_dilog_ll_again).performClick();
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        row(1).findViewById(R.id.activity_wechat_listview_item_iv_attention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.activity_wechat_dilog_ll_confirm).performClick();
        assertEquals("微信启动失败...", ShadowToast.getTextOfLatestToast());
        // Without WeChat no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void followWithWechatInstalledOpensItAndCopiesTheAccount() throws Exception {
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Adds a launcher activity for the WeChat package so that it counts as installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wechat, launcher);

        // Opening group 2 makes row 3 its first account, whose head icon is activity_wechat_cmcc.
        tap(2);
        ImageView head = (ImageView) row(3).findViewById(R.id.activity_wechat_listview_item_icon);
        assertEquals(R.drawable.activity_wechat_cmcc, shadowOf(head.getDrawable()).getCreatedFromResId());
        row(3).findViewById(R.id.activity_wechat_listview_item_iv_attention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.activity_wechat_dilog_ll_confirm).performClick();
        assertEquals("正在启动微信...", ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The account, "JN-CMCC", is copied to the clipboard before WeChat is opened.
        assertEquals("JN-CMCC", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aFailedRequestClosesTheSpinner() throws Exception {
        // Saved so that the finally block can restore the shared static URL for later tests.
        String address = Constant.URL_GETWECHAT_TREE;
        try {
            Constant.URL_GETWECHAT_TREE = "http://127.0.0.1:1/";
            Robolectric.setupActivity(WechatTreeActivity.class);
            // Waits for the failure toast, after which the spinner dialog must no longer be
            // showing.
            Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Constant.URL_GETWECHAT_TREE = address;
        }
    }

    @Test
    public void backCloses() {
        // The back button finishes the activity.
        activity.findViewById(R.id.activity_wechat_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
