/*
 * Checks WechatActivity, which fills an ExpandableListView with groups of WeChat accounts from the
 * URL in Constant.URL_GETWECHAT. Each test starts Stand and waits for three groups. The failure
 * test first points the URL at port 1 and then at a local HttpServer whose reply has a group
 * without a title, and restores the field in finally.
 */
package com.torvovel.vplatform;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torvovel.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WechatActivityTest {

    /**
     * Set in setUp, which waits until the adapter reports three groups, so every test starts from
     * the loaded list.
     */
    private WechatActivity activity;
    private ExpandableListAdapter groups;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        activity = Robolectric.setupActivity(WechatActivity.class);
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.activity_wechat_expandablelistview);
        groups = list.getExpandableListAdapter();
        // The activity loads its groups after setup, so the adapter is read only once it has all
        // three.
        Stand.waitFor(() -> groups.getGroupCount() == 3);
    }

    @Test
    public void groupsListTheirAccountsAndFollowWithoutWechatFails() throws Exception {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.activity_wechat_expandablelistview);
        assertEquals("市公安局", groups.getGroup(0));
        // Group 1 holds three accounts; child 2, "槐荫公安" with account "hyga", is built through the
        // adapter's getChildView.
        assertEquals(3, groups.getChildrenCount(1));
        assertTrue(list.expandGroup(1));
        View account = groups.getChildView(1, 2, true, null, list);
        assertEquals("槐荫公安", ((TextView) account.findViewById(R.id.activity_wechat_listview_item_tv_name)).getText().toString());
        assertEquals("hyga", ((TextView) account.findViewById(R.id.activity_wechat_listview_item_tv_wechat)).getText().toString());

        // Following an account asks first in a dialog; confirming it without WeChat installed
        // gives the start-failure toast.
        account.findViewById(R.id.activity_wechat_listview_item_iv_attention).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.activity_wechat_dilog_ll_confirm).performClick();
        assertEquals("微信启动失败...", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.activity_wechat_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedRequestOrAGroupWithoutTitleClosesTheSpinnerAndDrawsNoEmptyGroup() throws Exception {
        String address = Constant.URL_GETWECHAT;
        // a server whose second group comes without its title
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request receives the same fixed JSON: one full group, then a second group with no
        // "title" key.
        server.createContext("/", exchange -> {
            byte[] body = "[{\"title\":\"市公安局\",\"childMessages\":[{\"wnid\":\"jnga\",\"wnname\":\"济南公安\"}]},{\"childMessages\":[]}]".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Port 1 is expected to refuse the connection, so the first activity gets the network
            // failure toast.
            Constant.URL_GETWECHAT = "http://127.0.0.1:1/";
            Robolectric.setupActivity(WechatActivity.class);
            // The spinner dialog must close on failure as well, which is also the condition that
            // the wait holds for.
            Stand.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("网络请求失败，请稍后再试！", ShadowToast.getTextOfLatestToast());

            Constant.URL_GETWECHAT = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            WechatActivity broken = Robolectric.setupActivity(WechatActivity.class);
            Stand.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            ExpandableListView list = (ExpandableListView) broken.findViewById(R.id.activity_wechat_expandablelistview);
            // The group without a title makes the whole reply rejected: none of the groups are
            // drawn, including the first, full one, and a data-failure toast is shown instead.
            assertEquals(0, list.getExpandableListAdapter().getGroupCount());
            assertEquals("请求数据失败，稍后再试！", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the shared static URL before stopping the server, so later tests use the
            // original address.
            Constant.URL_GETWECHAT = address;
            server.stop(0);
        }
    }
}
