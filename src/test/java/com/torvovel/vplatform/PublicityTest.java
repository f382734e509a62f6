/*
 * Robolectric tests of the officer screens. One lists a station's officers, with an area and
 * station picker in a popup. Others cover the officer list on the publicity screen, likes, and
 * ratings made on PublicityCommentActivity. Officer lists are read by building each adapter row
 * with getView and reading its name TextView. Like and rating counts are read back from Stand's
 * "likes" and "ratings" tables. Several tests point a Constant URL at Silent or a local HttpServer
 * and restore it in a finally block.
 */
package com.torvovel.vplatform;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torvovel.constant.Constant;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Officers of a station, the area/station picker, likes and ratings. */
@RunWith(RobolectricTestRunner.class)
public class PublicityTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    /** The names the officer list shows (its header left out). */
    static List<String> names(ListView list) {
        // Starting at the header count skips the list header. Building each row with a null
        // convertView reads the data even for rows not on screen, and a list with no adapter gives
        // an empty result.
        List<String> names = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.activity_publicity_listview_name)).getText().toString());
        }
        return names;
    }

    /** The text of one view of the officer's row. */
    static String rowText(ListView list, String name, int id) {
        Adapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (((TextView) row.findViewById(R.id.activity_publicity_listview_name)).getText().toString().equals(name)) {
                return ((TextView) row.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    private static void clickRow(ListView list, int position) {
        // Builds the row view and passes the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static PublicityCommentActivity comment(String id) {
        // PublicityCommentActivity reads the officer id from the "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicityCommentActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(PublicityCommentActivity.class, intent).setup().get();
    }

    @Test
    public void stationOfTheUserAndThePickerChangeTheOfficers() throws Exception {
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        PublicPoliceCommonActivity activity = Robolectric.setupActivity(PublicPoliceCommonActivity.class);
        TextView tab = (TextView) activity.findViewById(R.id.main_tab1);
        assertEquals("泉城路派出所", tab.getText().toString());
        // The user's station has three officers, listed in server order.
        Stand.waitFor(() -> names(list(activity)).size() == 3);
        assertEquals("[赵刚, 钱敏, 孙力]", names(list(activity)).toString());

        // The click is retried inside waitFor until a popup exists, since the picker can only open
        // once the area data has arrived.
        Stand.waitFor(() -> {
            activity.findViewById(R.id.activity_two_list_linearlayout).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A dark overlay covers the screen while the popup is open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_darkview).getVisibility());
        ListView left = (ListView) popup.getContentView().findViewById(R.id.pop_listview_left);
        ListView right = (ListView) popup.getContentView().findViewById(R.id.pop_listview_right);
        assertEquals(3, left.getAdapter().getCount());
        assertEquals(3, right.getAdapter().getCount());
        // Choosing area 1 refills the right list with that area's stations, led by an "all" entry.
        clickRow(left, 1);
        assertEquals("[全部, 大观园派出所, 四里村派出所]", stations(right).toString());
        // Picking a station closes the popup, puts its name on the tab and reloads the officers.
        clickRow(right, 1);
        assertFalse(popup.isShowing());
        assertEquals("大观园派出所", tab.getText().toString());
        Stand.waitFor(() -> names(list(activity)).equals(Arrays.asList("吴静")));

        // Reopening keeps the chosen area, so right row 0 is that area's "all" entry, which lists
        // both of its officers.
        activity.findViewById(R.id.activity_two_list_linearlayout).performClick();
        clickRow(right, 0);
        assertEquals("全部", tab.getText().toString());
        Stand.waitFor(() -> names(list(activity)).equals(Arrays.asList("吴静", "郑伟")));
    }

    @Test
    public void aRebuiltScreenAndAnAreaWithoutStationsShowTheirOwnOfficers() throws Exception {
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        // Two areas: the first has only an "all" entry with id 0, the second has no stations at
        // all.
        byte[] areas = ("[{\"id\":1,\"name\":\"历下区\",\"stationList\":[{\"id\":0,\"name\":\"全部\"}]},"
                + "{\"id\":2,\"name\":\"市中区\",\"stationList\":[]}]").getBytes("UTF-8");
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body, with its length sent as the content length.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, areas.length);
            exchange.getResponseBody().write(areas);
            exchange.close();
        });
        server.start();
        String old = Constant.URL_GETGOVERNMENTLIST;
        Constant.URL_GETGOVERNMENTLIST = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            ActivityController<PublicPoliceCommonActivity> controller = Robolectric.buildActivity(PublicPoliceCommonActivity.class).setup();
            Stand.waitFor(() -> names(list(controller.get())).size() == 3);
            // The recreated activity must load its own list again, so the test waits on the new
            // instance.
            controller.recreate();
            Stand.waitFor(() -> list(controller.get()) != null && !names(list(controller.get())).isEmpty());
            assertEquals("[赵刚, 钱敏, 孙力]", names(list(controller.get())).toString());

            Stand.waitFor(() -> {
                controller.get().findViewById(R.id.activity_two_list_linearlayout).performClick();
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            });
            // Picking area 2, which has no stations, must still work: the tab shows the area name
            // and the area's officers are listed.
            clickRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.pop_listview_left), 1);
            assertEquals("市中区", ((TextView) controller.get().findViewById(R.id.main_tab1)).getText().toString());
            Stand.waitFor(() -> names(list(controller.get())).equals(Arrays.asList("吴静", "郑伟")));
        } finally {
            Constant.URL_GETGOVERNMENTLIST = old;
            // A delay of 0 stops the server at once.
            server.stop(0);
        }
    }

    private static ListView list(PublicPoliceCommonActivity activity) {
        return (ListView) activity.findViewById(R.id.fragment_discuss_items_listview);
    }

    private static List<String> stations(ListView right) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            // Rows of the station list are bare TextViews, so their text is read directly.
            names.add(((TextView) right.getAdapter().getView(i, null, right)).getText().toString());
        }
        return names;
    }

    @Test
    public void loggedOutShowsTheBackgroundAndAnEmptyStationItsToast() throws Exception {
        // Clearing the "login" preferences acts as a logout.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
        PublicPoliceCommonActivity activity = Robolectric.setupActivity(PublicPoliceCommonActivity.class);
        Stand.waitFor(() -> list(activity) != null);
        // Logged out, the list is hidden, a background image is shown and the tab keeps its
        // generic label.
        assertEquals(View.GONE, list(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_discuss_iv_bg).getVisibility());
        assertEquals("派出所", ((TextView) activity.findViewById(R.id.main_tab1)).getText().toString());

        // Station "9" has no officers, so the screen shows a toast and an empty list.
        Stand.login("13800000001", "abc123", "张三", "1", "9", "新区派出所");
        PublicPoliceCommonActivity empty = Robolectric.setupActivity(PublicPoliceCommonActivity.class);
        Stand.waitFor(() -> "该派出所没有相关警员！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(names(list(empty)).isEmpty());
    }

    @Test
    public void publicityListsTheUsersOfficersAndRatingNeedsALogin() throws Exception {
        Stand.login("13800000002", "abc123", "李四", "1", "3", "大观园派出所");
        PublicityActivity activity = Robolectric.setupActivity(PublicityActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.activity_publictiy_item_listView);
        Stand.waitFor(() -> names(list).size() == 1);
        assertEquals("吴静", names(list).get(0));
        assertEquals("大观园派出所", rowText(list, "吴静", R.id.activity_publicity_listview_address));
        // Position 1 is the first officer because the header takes position 0; the officer's id
        // "5" travels in the extra.
        list.getAdapter().getView(1, null, list).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublicityCommentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("id"));

        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
        // The same click after the logout is refused with a toast, and no activity is started.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("您没有登录，请先登录再评分！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void comingBackBeforeTheListArrivesListsItOnceAndLeavesNoDialog() throws Exception {
        Stand.login("13800000002", "abc123", "李四", "1", "3", "大观园派出所");
        List<Runnable> late = new ArrayList<>();
        // AsyncTask work is collected in late instead of being run, so the list cannot arrive
        // before pause and resume.
        ShadowPausedAsyncTask.overrideExecutor(late::add);
        ActivityController<PublicityActivity> controller = Robolectric.buildActivity(PublicityActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        controller.pause().resume();
        // Running the collected tasks only now means the first load and the reload both complete
        // after resume.
        late.forEach(Runnable::run);
        Stand.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isShowing());
        // Exactly one entry shows that the two answers did not append to each other.
        assertEquals(Arrays.asList("吴静"), names((ListView) controller.get().findViewById(R.id.activity_publictiy_item_listView)));
    }

    @Test
    public void likeLookupsLeaveTheScreenFree() throws Exception {
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        String check = Constant.URL_ISPRAISE, like = Constant.URL_ISPRAISETRUE;
        try (Stand.Silent silent = new Stand.Silent()) {
            // Both the like lookup and the like request stall on Silent.
            Constant.URL_ISPRAISE = Constant.URL_ISPRAISETRUE = silent.url();
            long t = System.currentTimeMillis();
            comment("4").findViewById(R.id.activity_publicity_comment_cb_ispraise).performClick();
            // The click must return quickly, which shows the lookups run in the background.
            assertTrue(System.currentTimeMillis() - t < 5000);
            silent.close();
            // the lookups queued before this one have read their addresses (at worst after the 15 s timeout)
            CountDownLatch done = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs tasks one at a time in order, so countDown runs only after
            // every lookup queued before it. The 20 s wait allows for the 15 s timeout.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } finally {
            Constant.URL_ISPRAISE = check;
            Constant.URL_ISPRAISETRUE = like;
        }
    }

    @Test
    public void likeAndUnlikeChangeTheCountOnceEach() throws Exception {
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        PublicityCommentActivity activity = comment("3");
        TextView praise = (TextView) activity.findViewById(R.id.activity_publicity_comment_praise);
        // The officer's name shows once details arrive; the info line must include the officer's
        // phone.
        Stand.waitFor(() -> "孙力".equals(((TextView) activity.findViewById(R.id.activity_publicity_comment_name)).getText().toString()));
        assertTrue(((TextView) activity.findViewById(R.id.activity_publicity_comment_info)).getText().toString().contains("13700000003"));
        assertEquals("0", praise.getText().toString());
        CheckBox box = (CheckBox) activity.findViewById(R.id.activity_publicity_comment_cb_ispraise);
        assertFalse(box.isChecked());

        box.performClick();
        Stand.waitFor(() -> "1".equals(praise.getText().toString()));
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one row was stored for officer "3", read back from the likes table.
        assertEquals(1, likes("3"));

        // opened again, the like is restored without being counted twice
        PublicityCommentActivity again = comment("3");
        CheckBox box2 = (CheckBox) again.findViewById(R.id.activity_publicity_comment_cb_ispraise);
        Stand.waitFor(() -> "1".equals(((TextView) again.findViewById(R.id.activity_publicity_comment_praise)).getText().toString()));
        // The box is checked again only after the lookup finds the stored like.
        Stand.waitFor(box2::isChecked);
        assertEquals(1, likes("3"));

        box2.performClick();
        // Unliking lowers the count by one and removes the stored row.
        Stand.waitFor(() -> "0".equals(((TextView) again.findViewById(R.id.activity_publicity_comment_praise)).getText().toString()));
        assertEquals("取消赞成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, likes("3"));
    }

    /**
     * Counts the rows of Stand's likes table for one officer id; it is 0 when there are none.
     */
    private static int likes(String policemanid) throws Exception {
        JSONArray likes = Stand.table("likes");
        int n = 0;
        for (int i = 0; i < likes.length(); i++) {
            n += likes.getJSONObject(i).getString("policemanid").equals(policemanid) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aRatingIsStoredAveragedAndRefusedAtZeroOrTwice() throws Exception {
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        ActivityController<PublicityCommentActivity> controller = Robolectric.buildActivity(PublicityCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicityCommentActivity.class).putExtra("id", "2")).setup();
        PublicityCommentActivity activity = controller.get();
        Stand.waitFor(() -> "钱敏".equals(((TextView) activity.findViewById(R.id.activity_publicity_comment_name)).getText().toString()));
        // Number of ratings before the test, used to check that exactly one is added.
        int ratings = Stand.table("ratings").length();
        ((RatingBar) activity.findViewById(R.id.activity_publicity_comment_ratingbar_attitude)).setRating(3f);
        ((RatingBar) activity.findViewById(R.id.activity_publicity_comment_ratingbar_efficiency)).setRating(5f);
        // The satisfaction bar is still at 0, so the submission is refused.
        activity.findViewById(R.id.activity_pulicity_comment_tv_finish).performClick();
        assertEquals("分数为0，请重新评论！", ShadowToast.getTextOfLatestToast());

        ((RatingBar) activity.findViewById(R.id.activity_publicity_comment_ratingbar_satisficing)).setRating(2.5f);
        activity.findViewById(R.id.activity_pulicity_comment_tv_finish).performClick();
        // A successful submission finishes the screen.
        Stand.waitFor(activity::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(ratings + 1, Stand.table("ratings").length());

        PublicityCommentActivity again = comment("2");
        Stand.waitFor(() -> "钱敏".equals(((TextView) again.findViewById(R.id.activity_publicity_comment_name)).getText().toString()));
        for (int id : new int[] {R.id.activity_publicity_comment_ratingbar_attitude,
                R.id.activity_publicity_comment_ratingbar_efficiency, R.id.activity_publicity_comment_ratingbar_satisficing}) {
            ((RatingBar) again.findViewById(id)).setRating(1f);
        }
        again.findViewById(R.id.activity_pulicity_comment_tv_finish).performClick();
        // A second rating of the same officer by the same user is refused; the screen stays open
        // and the table is unchanged.
        Stand.waitFor(() -> "您已经评价过该民警了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(ratings + 1, Stand.table("ratings").length());

        // the station's list shows the new averages of the three ratings (4+5+3, 4+3+5, 4+4+2.5)
        PublicPoliceCommonActivity station = Robolectric.setupActivity(PublicPoliceCommonActivity.class);
        Stand.waitFor(() -> names(list(station)).size() == 3);
        // Each value is the mean of three ratings: 12 / 3 = 4.0 for attitude, 12 / 3 = 4.0 for
        // efficiency and 10.5 / 3 = 3.5 for satisfaction.
        assertEquals("4.0", rowText(list(station), "钱敏", R.id.activity_publicity_listview_tv_attitude));
        assertEquals("4.0", rowText(list(station), "钱敏", R.id.activity_publicity_listview_tv_efficiency));
        assertEquals("3.5", rowText(list(station), "钱敏", R.id.activity_publicity_listview_tv_satisficing));
    }
}
