/*
 * Exercises MainActivity as launched from the manifest. The tests cover the splash and first-run
 * guide it starts; the map tab's nearby markers, info windows, search, reset, traffic layer and
 * shortcut buttons; the links tab; and the mine tab logged out, as a citizen and as police. setUp
 * starts Stand and fixes the location that later shows up as the start coordinate. Helpers find
 * markers by their LatLng tag and read their colour from the marker bitmap. Work done off the main
 * thread is awaited with Stand.waitFor, while frame() advances the paused main looper by 100 ms.
 */
package com.torvovel.vplatform;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.torvovel.backend.Backend;
import com.torvovel.constant.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the map tab, the links tab and the mine tab, each started from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The ARGB value expected for a station's bubble; colour() compares one pixel against it
     * exactly, alpha included.
     */
    private static final int RED = 0xFFD32F2F;
    /**
     * The colour expected for a room's bubble; the tests tell stations from rooms only by RED
     * versus BLUE.
     */
    private static final int BLUE = 0xFF1E88E5;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        // This fix comes back as "117.0245,36.666", longitude first, in the startCoord extra, and
        // the station at 36.665, 117.025 is the one expected as nearest.
        Stand.locate(36.666, 117.0245);
    }

    /** Starts the manifest's launcher as the device does. */
    private static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the launch intent from the package manager also checks the manifest: the
        // assertion fails if the launcher is not MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // splash intents are already queued when it returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** The launcher with the splash (and guide) it started put aside. */
    private static MainActivity open() {
        MainActivity main = launch().get();
        // Pops started intents until none are left, dropping IntroActivity and, on a first run,
        // GuidePageActivity, so later next() calls see only what the test's own clicks start.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    private static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Null when nothing was started, which lets tests assert that a click opened no screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static ViewGroup map(MainActivity main) {
        return (ViewGroup) main.findViewById(R.id.fragment_map_mapView);
    }

    /** The nearby sites: the nearest station and its two rooms, and the "nearest station" dialog. */
    private static ViewGroup nearby(MainActivity main) throws Exception {
        final ViewGroup map = map(main);
        // Three children means the station and its two rooms are drawn; the dialog check is
        // separate because the markers and the nearest-station dialog need not appear together.
        Stand.waitFor(() -> map.getChildCount() == 3 && ShadowAlertDialog.getLatestAlertDialog() != null);
        return map;
    }

    /** Lets the screen lay out what changed. */
    private static void frame() {
        // Moves the paused main looper's clock 100 ms ahead and runs everything due, such as
        // layout passes and posted callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View marker(ViewGroup map, double latitude, double longitude) {
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            // The tag is matched by exact double equality, so callers must pass the same literals
            // the marker was tagged with.
            if (tag instanceof LatLng && ((LatLng) tag).latitude == latitude && ((LatLng) tag).longitude == longitude) {
                return map.getChildAt(i);
            }
        }
        // Null when no marker has that position; the assertNotNull checks in the search test rely
        // on this.
        return null;
    }

    /** The colour of a marker's bubble, above its name. */
    private static int colour(View marker) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) marker).getDrawable()).getBitmap();
        // Samples the horizontal centre, two rows from the top, which lies in the bubble above the
        // name; a 60-pixel-wide bitmap, for example, is read at (30, 2).
        return bitmap.getPixel(bitmap.getWidth() / 2, 2);
    }

    private static String toastAfterClick(View view) {
        // Clearing the toasts first makes a null result mean the click showed no toast, rather
        // than returning an older one.
        ShadowToast.reset();
        view.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startPutsTheSplashOverTheMapTabAndTheGuideOnlyOnTheFirstRun() throws Exception {
        ActivityController<MainActivity> first = launch();
        MainActivity main = first.get();
        assertEquals(IntroActivity.class.getName(), next(main));
        assertEquals(GuidePageActivity.class.getName(), next(main));
        // The first run starts exactly two screens, splash then guide, and nothing after them.
        assertNull(next(main));
        // The map tab is the one showing at start; the links tab's share view and the mine tab's
        // login text are in the tree but hidden.
        assertTrue(map(main).isShown());
        assertFalse(main.findViewById(R.id.share).isShown());
        assertFalse(main.findViewById(R.id.fragment_mine_tv_login).isShown());
        // Destroying the first instance means the next launch sees only what was saved, such as
        // the isfirst preferences.
        first.pause().stop().destroy();

        MainActivity again = launch().get();
        assertEquals(IntroActivity.class.getName(), next(again));
        // The guide does not start again, so the first launch must have recorded itself in the
        // isfirst preferences.
        assertNull(next(again));

        // AboutActivity clears "isfirst" before an update: the guide shows again
        again.getSharedPreferences("isfirst", Context.MODE_PRIVATE).edit().clear().commit();
        // commit() writes synchronously, so this launch reads the cleared file and counts as a
        // first run again.
        MainActivity updated = launch().get();
        assertEquals(IntroActivity.class.getName(), next(updated));
        assertEquals(GuidePageActivity.class.getName(), next(updated));
    }

    @Test
    public void mapDrawsTheNearestStationRedAndItsRoomsBlueAndCentresOnTheStation() throws Exception {
        MainActivity main = open();
        ViewGroup map = nearby(main);
        View station = marker(map, 36.665, 117.025);
        // The nearest station is drawn red, and both of its rooms below are drawn blue.
        assertEquals(RED, colour(station));
        assertEquals(BLUE, colour(marker(map, 36.6655, 117.026)));
        assertEquals(BLUE, colour(marker(map, 36.667, 117.023)));

        frame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现离您最近的派出所是：泉城路派出所", shadowOf(dialog).getMessage().toString());
        // Before the positive button is pressed the station is off-centre, so the centring checked
        // below comes from that button and not from the first draw.
        assertTrue(station.getLeft() + station.getWidth() / 2 != map.getWidth() / 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        // the station's marker now stands on the middle of the map
        station = marker(map, 36.665, 117.025);
        // The 1-pixel delta absorbs integer halving of odd sizes; the marker's bottom edge is what
        // lands on the vertical middle.
        assertEquals(map.getWidth() / 2, station.getLeft() + station.getWidth() / 2, 1);
        assertEquals(map.getHeight() / 2, station.getBottom(), 1);
    }

    @Test
    public void tappingAMarkerShowsItsWindowWhichOpensTheStationOrTheRoom() throws Exception {
        MainActivity main = open();
        final ViewGroup map = nearby(main);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        marker(map, 36.665, 117.025).performClick();
        // The info window is added as a fourth child after the three markers, so getChildAt(3) is
        // the window.
        Stand.waitFor(() -> map.getChildCount() == 4);
        map.getChildAt(3).performClick();
        Intent station = shadowOf(main).getNextStartedActivity();
        assertEquals(MarkDetailsActivity.class.getName(), station.getComponent().getClassName());
        // A station's window passes id, name, tel and both coordinates as strings, longitude
        // first, so latitude 36.665, longitude 117.025 becomes "117.025,36.665".
        assertEquals("1", station.getStringExtra("id"));
        assertEquals("泉城路派出所", station.getStringExtra("name"));
        assertEquals("0531-8601-1110", station.getStringExtra("tel"));
        assertEquals("117.0245,36.666", station.getStringExtra("startCoord"));
        assertEquals("117.025,36.665", station.getStringExtra("endCoord"));

        // tapping the map elsewhere hides the window
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(3, map.getChildCount());

        marker(map, 36.6655, 117.026).performClick();
        Stand.waitFor(() -> map.getChildCount() == 4);
        map.getChildAt(3).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        // A room's window opens PoliceingActivity instead, and only its id and name extras are
        // checked.
        assertEquals(PoliceingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("101", room.getStringExtra("id"));
        assertEquals("泉城路派出所警务室", room.getStringExtra("name"));
    }

    @Test
    public void searchDrawsTheMatchesAndClearingTheBoxOrResetRedrawsTheNearbySites() throws Exception {
        MainActivity main = open();
        final ViewGroup map = nearby(main);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        EditText box = (EditText) main.findViewById(R.id.fragment_home_head_et_editview);
        View search = main.findViewById(R.id.fragment_home_head_imageview_search);

        // With an empty box, the search toasts at once and also clears the map down to no markers.
        assertEquals("搜索内容为空，请重新输入！", toastAfterClick(search));
        assertEquals(0, map.getChildCount());

        box.setText("警务室");
        // A non-empty query shows no toast on the click itself, because the results arrive later.
        assertNull(toastAfterClick(search));
        // All six matches for this query are drawn blue, and no toast follows them.
        Stand.waitFor(() -> map.getChildCount() == 6);
        assertNull(ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            assertEquals(BLUE, colour(map.getChildAt(i)));
        }
        box.setText("大观园");
        search.performClick();
        Stand.waitFor(() -> map.getChildCount() == 2);
        // A query matching a station draws it red; here there are two markers, and the station is
        // the one at 36.658, 116.99.
        assertEquals(RED, colour(marker(map, 36.658, 116.99)));

        box.setText("不存在的派出所");
        assertNull(toastAfterClick(search));
        // A query with no match toasts only once its reply arrives, not on the click.
        Stand.waitFor(() -> "没有搜索到相关内容，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));

        // Resetting the dialogs makes nearby() wait for a new nearest-station dialog instead of
        // seeing the old one.
        ShadowAlertDialog.reset();
        // Emptying the box, with no click, is enough to bring back the nearby markers.
        box.setText("");
        nearby(main);
        assertNotNull(marker(map, 36.665, 117.025));

        ShadowAlertDialog.reset();
        box.setText("大观园");
        search.performClick();
        Stand.waitFor(() -> map.getChildCount() == 2);
        // The model button returns the map from a search result to the nearby markers.
        main.findViewById(R.id.fragment_home_btn_model).performClick();
        nearby(main);
        assertNotNull(marker(map, 36.6655, 117.026));
    }

    @Test
    public void searchSendsAnyTextAndLeavesTheScreenFreeWhileTheServerStalls() throws Exception {
        MainActivity main = open();
        nearby(main);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        View search = main.findViewById(R.id.fragment_home_head_imageview_search);
        ((EditText) main.findViewById(R.id.fragment_home_head_et_editview)).setText("泉城路 派出所");
        search.performClick();
        Stand.waitFor(() -> "没有搜索到相关内容，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));

        String old = Constant.URL_GETPOLICE_FROM_SEARCH;
        try (final Stand.Silent silent = new Stand.Silent()) {
            // The app reads this static at click time; the finally block restores the previous
            // value so later tests use the usual address.
            Constant.URL_GETPOLICE_FROM_SEARCH = silent.url() + "?name=";
            // A daemon timer cannot keep the JVM alive if the test ends first.
            new Timer(true).schedule(new TimerTask() { // the stall ends after 6 s
                @Override
                public void run() {
                    try {
                        silent.close();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }, 6000);
            long t = System.currentTimeMillis();
            search.performClick();
            // The click must return in under 5 s while the server stays silent for 6, so the
            // search request cannot be waiting on the main thread.
            assertTrue(System.currentTimeMillis() - t < 5000);
        } finally {
            Constant.URL_GETPOLICE_FROM_SEARCH = old;
        }
    }

    @Test
    public void resetAndAClearedBoxBeforeTheFirstFixLeaveTheMapEmpty() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off there is no first fix, so neither reset nor a cleared box has a location to
        // search around.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = open();
        main.findViewById(R.id.fragment_home_btn_model).performClick();
        EditText box = (EditText) main.findViewById(R.id.fragment_home_head_et_editview);
        box.setText("大观园");
        // Setting and then clearing the text triggers the cleared-box path, which must also draw
        // nothing.
        box.setText("");
        frame();
        assertEquals(0, map(main).getChildCount());
    }

    @Test
    public void aNearbyRequestFailingAfterTheScreenHasClosedIsDropped() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        nearby(main);
        String old = Constant.URL_GETNEARPOLICE;
        try {
            // A loopback address on port 1 is expected to refuse the connection, so the request
            // fails quickly.
            Constant.URL_GETNEARPOLICE = "http://127.0.0.1:1/";
            main.findViewById(R.id.fragment_home_btn_model).performClick();
            Thread.sleep(300); // the failure is on its way to the main thread
            // The activity is destroyed while the failure is still pending; idling the looper
            // afterwards checks that the late failure shows no toast.
            controller.pause().stop().destroy();
            ShadowToast.reset();
            frame();
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            Constant.URL_GETNEARPOLICE = old;
        }
    }

    @Test
    public void trafficButtonAndCheckBoxesSwitchTheTrafficLayerAndTheButtonRow() throws Exception {
        MainActivity main = open();
        View map = map(main);
        // The map's background colour is how these checks tell whether the traffic layer is on.
        int plain = ((ColorDrawable) map.getBackground()).getColor();
        CheckBox traffic = (CheckBox) main.findViewById(R.id.fragment_home_cb_traffic);
        CheckBox zoom = (CheckBox) main.findViewById(R.id.fragment_home_cb_zoom);
        View row = main.findViewById(R.id.fragment_home_ll_btn);

        traffic.performClick();
        int tinted = ((ColorDrawable) map.getBackground()).getColor();
        assertTrue(tinted != plain);
        traffic.performClick();
        assertEquals(plain, ((ColorDrawable) map.getBackground()).getColor());

        zoom.performClick();
        assertEquals(View.GONE, row.getVisibility());
        zoom.performClick();
        assertEquals(View.VISIBLE, row.getVisibility());

        // The traffic shortcut checks both boxes at once: the layer comes on with the same tint
        // and the button row is hidden.
        main.findViewById(R.id.fragment_home_btn_traffic).performClick();
        assertTrue(traffic.isChecked() && zoom.isChecked());
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(tinted, ((ColorDrawable) map.getBackground()).getColor());
    }

    @Test
    public void shortcutButtonsOpenTheirScreens() throws Exception {
        MainActivity main = open();
        // buttons[i] must open screens[i], so both arrays are kept in the same order.
        int[] buttons = {R.id.fragment_home_btn_publicity, R.id.fragment_home_btn_business, R.id.fragment_home_btn_notice,
                R.id.fragment_home_btn_attention, R.id.fragment_home_btn_reservation};
        Class<?>[] screens = {PublicPoliceActivity.class, GuideActivity.class, NoticeActivity.class,
                WechatTreeActivity.class, ReservationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(main));
        }
    }

    @Test
    public void linksTabOpensTheOrganisationsAndHandsWeatherAndMoreToTheBrowser() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.main_btn_web).performClick();
        frame();
        // After frame(), the links tab is showing and the map tab is hidden.
        assertTrue(main.findViewById(R.id.share).isShown());
        assertFalse(map(main).isShown());

        main.findViewById(R.id.share).performClick();
        assertEquals(ShareNextActivity.class.getName(), next(main));
        main.findViewById(R.id.share_weather).performClick();
        Intent weather = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weather.getAction());
        // Weather and "more" leave the app as ACTION_VIEW intents, and only the host or path of
        // each is checked.
        assertEquals("m.baidu.com", weather.getData().getHost());
        main.findViewById(R.id.share_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("/jsp/index.jsp", more.getData().getPath());
    }

    @Test
    public void mineTabLoggedOutAsksForALoginAndAsksBeforeQuitting() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.main_btn_mine).performClick();
        frame();
        assertTrue(main.findViewById(R.id.fragment_mine_tv_login).isShown());
        assertEquals("登录", ((TextView) main.findViewById(R.id.fragment_mine_tv_login)).getText().toString());
        assertEquals("预约信息", ((TextView) main.findViewById(R.id.fragment_mine_tv_reservation)).getText().toString());
        // While logged out, the count badge is hidden.
        assertFalse(main.findViewById(R.id.fragment_mine_tv_count).isShown());

        // Each of these rows shows the login-first toast and starts nothing.
        for (int row : new int[] {R.id.fragment_mine_ll_per_mine_reservation, R.id.fragment_mine_ll_per_info, R.id.fragment_mine_ll_per_opinion}) {
            assertEquals("您还没有登录，请先登录！", toastAfterClick(main.findViewById(row)));
            assertNull(next(main));
        }
        main.findViewById(R.id.fragment_mine_ll_per_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        main.findViewById(R.id.fragment_mine_iv_icon).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        main.findViewById(R.id.fragment_mine_ll_per_open_opinion).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));

        main.findViewById(R.id.fragment_mine_ll_per_logout).performClick();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗？", shadowOf(quit).getMessage().toString());
        // The negative button only closes the quit dialog; whether the activity finishes is not
        // checked.
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frame();
        assertFalse(quit.isShowing());
    }

    @Test
    public void mineTabShowsTheCitizenAfterLoginWithTheRepliesCountAndOpensTheirScreens() throws Exception {
        ActivityController<MainActivity> controller = launch();
        final MainActivity main = controller.get();
        // This drains the splash intents the same way open() does, but keeps the controller for
        // the pause and resume below.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.main_btn_mine).performClick();
        frame();
        // a citizen of their own whose idea has an unread reply; logging in elsewhere shows here when the screen comes back
        synchronized (Backend.data()) {
            // A reply with readStatus "0" makes this idea unread, which is why the badge below
            // expects "1".
            Backend.table("ideas").add(Backend.row("id", Backend.nextId("ideas"), "userid", "13800000008", "userName", "赵六",
                    "psid", "2", "title", "路灯不亮", "content", "经十路路灯不亮。", "time", "2024-05-10 08:00:00", "reply", "已报修。",
                    "replyUser", "千佛山派出所", "replyTime", "2024-05-11 08:00:00", "replyStatus", "1", "readStatus", "0"));
        }
        Stand.login("13800000008", "abc123", "赵六", "1", "2", "千佛山派出所");
        // Pausing and resuming runs the screen's return path, which must pick up the login that
        // Stand wrote.
        controller.pause().resume();
        final TextView count = (TextView) main.findViewById(R.id.fragment_mine_tv_count);
        Stand.waitFor(() -> count.isShown() && count.getText().toString().equals("1"));
        assertEquals("赵六", ((TextView) main.findViewById(R.id.fragment_mine_tv_login)).getText().toString());
        assertEquals("我的预约", ((TextView) main.findViewById(R.id.fragment_mine_tv_reservation)).getText().toString());

        main.findViewById(R.id.fragment_mine_ll_per_mine_reservation).performClick();
        assertEquals(MyReservationActivity.class.getName(), next(main));
        main.findViewById(R.id.fragment_mine_ll_per_opinion).performClick();
        Intent opinion = shadowOf(main).getNextStartedActivity();
        assertEquals(OpinionSendNextActivity.class.getName(), opinion.getComponent().getClassName());
        // A citizen's opinion row passes their userid as an extra.
        assertEquals("13800000008", opinion.getStringExtra("userid"));
        main.findViewById(R.id.fragment_mine_ll_per_info).performClick();
        assertEquals(PerInfoActivity.class.getName(), next(main));
        // Once logged in, the login row opens personal info instead of LoginActivity.
        main.findViewById(R.id.fragment_mine_ll_per_login).performClick();
        assertEquals(PerInfoActivity.class.getName(), next(main));
    }

    @Test
    public void mineTabShowsThePoliceTheUnansweredCountAndOpensTheManagementScreens() throws Exception {
        // Logging in before open() means the first resume already sees the police account.
        Stand.login("13900000001", "police1", "王警官", "2", "1", "泉城路派出所");
        final MainActivity main = open();
        main.findViewById(R.id.main_btn_mine).performClick();
        frame();
        final TextView count = (TextView) main.findViewById(R.id.fragment_mine_tv_count);
        // The expected badge is counted from the ideas table instead of being fixed: ideas for
        // psid "1" with replyStatus "0".
        final String unanswered = String.valueOf(ideas("psid", "1", "replyStatus", "0"));
        Stand.waitFor(() -> count.isShown() && count.getText().toString().equals(unanswered));
        assertEquals("预约管理", ((TextView) main.findViewById(R.id.fragment_mine_tv_reservation)).getText().toString());

        main.findViewById(R.id.fragment_mine_ll_per_mine_reservation).performClick();
        assertEquals(ReservationManageActivity.class.getName(), next(main));
        main.findViewById(R.id.fragment_mine_ll_per_opinion).performClick();
        assertEquals(OpinionManageNextActivity.class.getName(), next(main));
    }

    /** The stand-in's ideas whose fields have the given values. */
    private static int ideas(String... fieldsAndValues) throws Exception {
        JSONArray ideas = Stand.table("ideas");
        // fieldsAndValues is read in key, value pairs, so its length must be even.
        int count = 0;
        for (int i = 0; i < ideas.length(); i++) {
            JSONObject idea = ideas.getJSONObject(i);
            boolean all = true;
            for (int f = 0; f < fieldsAndValues.length; f += 2) {
                // all stays true only if every pair matches, so ("psid", "1", "replyStatus", "0")
                // counts ideas having both values.
                all &= fieldsAndValues[f + 1].equals(idea.optString(fieldsAndValues[f]));
            }
            count += all ? 1 : 0;
        }
        return count;
    }
}
