/*
 * Robolectric tests of the notice list and the notice details screen. They cover the first page of
 * ten notices, pull-to-refresh and load-more on the PullToRefreshLayout, which are timed by
 * advancing the paused main looper clock. They also cover opening a row into NoticeDetailsActivity
 * with its text and image, and the network-failure toast with the dialog closed when both URLs
 * point where nothing listens.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.torvovel.bean.NoticeMessage;
import com.torvovel.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    /**
     * Casts the adapter item to NoticeMessage; it fails for a position without a loaded item.
     */
    private static String title(ListView listView, int position) {
        return ((NoticeMessage) listView.getAdapter().getItem(position)).title;
    }

    @Test
    public void listsTheNewestTenAndRefreshesAndLoadsMoreOnPulls() throws Exception {
        NoticeActivity activity = Robolectric.setupActivity(NoticeActivity.class);
        final ListView listView = activity.listView;
        // The first answer fills the list in one step, so the count is checked only once it is
        // non-zero.
        Stand.waitFor(() -> listView.getAdapter().getCount() > 0);
        assertEquals(10, listView.getAdapter().getCount());
        assertEquals("关于征集社会治安意见建议的公告", title(listView, 0));
        assertEquals("出入境证件自助签注设备投入使用", title(listView, 9));
        PullToRefreshLayout layout = activity.pullToRefreshLayout;
        // The layout's first child is the refresh header and its last child is the load-more
        // footer, both TextViews.
        TextView head = (TextView) layout.getChildAt(0);
        TextView foot = (TextView) layout.getChildAt(layout.getChildCount() - 1);

        // A 300 px downward drag with the list at its top starts a refresh.
        Stand.drag(layout, 60, 360);
        assertEquals("正在刷新…", head.getText().toString());
        // The screen answers a pull after 2 s of looper time; idleFor runs the delayed posts that
        // are due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("刷新成功", head.getText().toString());
        assertEquals(10, listView.getAdapter().getCount());
        // About one more second passes before the header is hidden after the success text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, head.getVisibility());

        // a short pull does nothing
        listView.setSelection(9);
        // Idling lays out the new selection, so the list counts as being at its end when the drag
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        // A 40 px upward pull stays under the threshold, so the footer stays hidden.
        Stand.drag(layout, 300, 260);
        assertEquals(View.GONE, foot.getVisibility());
        // A 300 px upward pull at the list end starts loading more.
        Stand.drag(layout, 360, 60);
        assertEquals("正在加载…", foot.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("加载成功", foot.getText().toString());
        // Ten rows plus two more gives 12. Row 9 is unchanged, which shows the new rows are
        // appended rather than replacing the page.
        assertEquals(12, listView.getAdapter().getCount());
        assertEquals("出入境证件自助签注设备投入使用", title(listView, 9));
    }

    @Test
    public void aRowOpensTheNoticeWithItsTextTimeAndImage() throws Exception {
        NoticeActivity activity = Robolectric.setupActivity(NoticeActivity.class);
        final ListView listView = activity.listView;
        // More than one child means row 1 has been laid out and can be clicked.
        Stand.waitFor(() -> listView.getChildCount() > 1);
        listView.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The clicked row passes its notice id as a string extra.
        assertEquals("11", intent.getStringExtra("id"));

        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
        final ImageView picture = details.iv_picture;
        // The picture arrives after the text, so the test waits for a BitmapDrawable before
        // checking any field.
        Stand.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals("谨防网络游戏充值诈骗", details.tv_title.getText().toString());
        assertEquals("2024-07-10 09:30", details.tv_time.getText().toString());
        assertTrue(details.tv_content.getText().toString().startsWith("暑期学生上网时间增多"));
        // The width of 160 matches the image the server sends, which shows the real bitmap was
        // decoded.
        assertEquals(160, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        details.findViewById(R.id.activity_notice_details_back).performClick();
        // The back buttons finish each screen, checked on the details screen first and then on the
        // list.
        assertTrue(details.isFinishing());
        activity.findViewById(R.id.activity_notice_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedCallClosesTheDialogAndGivesTheNetworkToast() throws Exception {
        String list = Constant.URL_GETNOTICE, details = Constant.URL_GETNOTICEDDTAILS;
        // Port 1 on loopback has nothing listening, so both calls fail quickly.
        Constant.URL_GETNOTICE = Constant.URL_GETNOTICEDDTAILS = "http://127.0.0.1:1/";
        try {
            Robolectric.setupActivity(NoticeActivity.class);
            Stand.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("网络请求失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
            // Resetting keeps the second assertion from passing on the list screen's toast.
            ShadowToast.reset();
            // The details screen is started with an id directly, with no list screen in between.
            Robolectric.buildActivity(NoticeDetailsActivity.class, new Intent().putExtra("id", "11")).setup();
            Stand.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("网络请求失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        } finally {
            Constant.URL_GETNOTICE = list;
            Constant.URL_GETNOTICEDDTAILS = details;
        }
    }
}
