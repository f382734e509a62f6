package com.torvovel.vplatform;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WechatActivityTest {

    private WechatActivity activity;
    private ExpandableListAdapter groups;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        activity = Robolectric.setupActivity(WechatActivity.class);
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.activity_wechat_expandablelistview);
        groups = list.getExpandableListAdapter();
        Stand.waitFor(() -> groups.getGroupCount() == 3);
    }

    @Test
    public void groupsListTheirAccountsAndFollowWithoutWechatFails() throws Exception {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.activity_wechat_expandablelistview);
        assertEquals("市公安局", groups.getGroup(0));
        assertEquals(3, groups.getChildrenCount(1));
        assertTrue(list.expandGroup(1));
        View account = groups.getChildView(1, 2, true, null, list);
        assertEquals("槐荫公安", ((TextView) account.findViewById(R.id.activity_wechat_listview_item_tv_name)).getText().toString());
        assertEquals("hyga", ((TextView) account.findViewById(R.id.activity_wechat_listview_item_tv_wechat)).getText().toString());

        account.findViewById(R.id.activity_wechat_listview_item_iv_attention).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.activity_wechat_dilog_ll_confirm).performClick();
        assertEquals("微信启动失败...", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.activity_wechat_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
