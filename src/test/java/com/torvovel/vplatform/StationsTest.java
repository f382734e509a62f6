package com.torvovel.vplatform;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stations and rooms: details, officers, calls, route, ideas box, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the same Stand state whatever earlier
        // tests logged in or stored.
        Stand.start();
    }

    /** Station 1 as the map's info window hands it on. */
    private static MarkDetailsActivity station(String intro) {
        // The tel keeps its brackets and dash so that the call test can check how the station
        // turns it into a dialable number; startCoord is the device's point and endCoord the
        // station's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkDetailsActivity.class)
                .putExtra("id", "1").putExtra("name", "泉城路派出所").putExtra("intro", intro)
                .putExtra("address", "历下区泉城路180号").putExtra("tel", "(0531)8601-1110").putExtra("wn", "jnqcl")
                .putExtra("startCoord", "117.02,36.66").putExtra("endCoord", "117.025,36.665");
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its first requests have been sent when this returns.
        return Robolectric.buildActivity(MarkDetailsActivity.class, intent).setup().get();
    }

    /** Room 102 as the map's info window hands it on (no psid). */
    private static PoliceingActivity room() {
        // Unlike the rows that the station list opens, this Intent has no "psid" extra, so the
        // room screen must find its station without it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoliceingActivity.class)
                .putExtra("id", "102").putExtra("name", "芙蓉街警务室").putExtra("intro", "芙蓉街社区警务室。")
                .putExtra("address", "芙蓉街36号").putExtra("tel", "0531-8601-3110").putExtra("wn", "jnfrj")
                .putExtra("startCoord", "117.02,36.66").putExtra("endCoord", "117.023,36.667");
        return Robolectric.buildActivity(PoliceingActivity.class, intent).setup().get();
    }

    /**
     * The end point is station 1's coordinate; the start comes from the caller, so a test can pass
     * "null,null" to act as a device without a location fix.
     */
    private static RoutePlanActivity route(String startCoord) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutePlanActivity.class)
                .putExtra("startCoord", startCoord).putExtra("endCoord", "117.025,36.665");
        return Robolectric.buildActivity(RoutePlanActivity.class, intent).setup().get();
    }

    /**
     * Returns null when the click started no activity, which the login-required test relies on.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The route popup is the first TextView child of the MapView; null means it has not been added
     * yet, which the route test uses as its wait condition.
     */
    private static String popup(MapView map) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof TextView) {
                return ((TextView) map.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Takes both steps of following an account: the button opens the confirm dialog, then the
     * dialog's confirm item is clicked.
     */
    private static void followOnWechat(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.activity_wechat_dilog_ll_confirm).performClick();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when nothing was ever copied, so a missing WeChat can be shown to leave the
        // clipboard empty.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void stationFoldsItsTextListsItsRoomsAndOpensOne() throws Exception {
        final MarkDetailsActivity activity = station("辖区治安管理。\n户籍办理。\n接处警。");
        // The wait holds until the details layout is visible and both rooms of station 1 have
        // rows, so the later row lookup finds child 0.
        Stand.waitFor(() -> activity.layout.getVisibility() == View.VISIBLE && activity.lv_policeing.getChildCount() == 2);
        // Folded, the three-line intro is cut and ends in "...", while the full text view stays
        // GONE.
        assertTrue(activity.tvInfo_hide.getText().toString().endsWith("..."));
        assertEquals(View.GONE, activity.tvInfo_show.getVisibility());
        // The checkbox toggles between the two views: first click shows the full text, second
        // click folds it again.
        activity.checkBox.performClick();
        assertEquals(View.GONE, activity.tvInfo_hide.getVisibility());
        // The full text ends with the phone line "电话：" plus the tel exactly as passed, brackets
        // and dash kept.
        assertTrue(activity.tvInfo_show.getText().toString().endsWith("电话：(0531)8601-1110"));
        activity.checkBox.performClick();
        assertEquals(View.VISIBLE, activity.tvInfo_hide.getVisibility());

        View row = activity.lv_policeing.getChildAt(0);
        assertEquals("泉城路派出所警务室", ((TextView) row.findViewById(R.id.markdetail_policeing_listview_item_tv)).getText().toString());
        // A room row opens PoliceingActivity with that room's id 101, its station's psid 1 and its
        // own tel.
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoliceingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("psid"));
        assertEquals("0531-8601-2110", intent.getStringExtra("tel"));
        // The start point is handed on unchanged from the station's Intent, while the end point
        // becomes room 101's own coordinate, 117.026,36.6655.
        assertEquals("117.02,36.66", intent.getStringExtra("startCoord"));
        assertEquals("117.026,36.6655", intent.getStringExtra("endCoord"));
    }

    @Test
    public void stationAndRoomFoldTheirTextAlsoWhenTheirTaskEndsBeforeTheFirstLayout() throws Exception {
        // Only id, intro and tel are passed, which is enough for the text folding that this test
        // checks.
        final MarkDetailsActivity station = laidOutLate(MarkDetailsActivity.class, new Intent().putExtra("id", "1")
                .putExtra("intro", "辖区治安管理。\n户籍办理。\n接处警。").putExtra("tel", "(0531)8601-1110"));
        Stand.waitFor(() -> station.tvInfo_hide.getText().toString().endsWith("..."));
        final PoliceingActivity room = laidOutLate(PoliceingActivity.class, new Intent().putExtra("id", "102")
                .putExtra("intro", "芙蓉街社区警务室。\n巡逻防控。"));
        Stand.waitFor(() -> room.tvInfo_hide.getText().toString().endsWith("..."));
    }

    /** Creates the screen and lets its background work finish before it is first laid out. */
    private static <T extends Activity> T laidOutLate(Class<T> type, Intent intent) throws Exception {
        // create() alone runs onCreate and sends the screen's requests, but the activity is not
        // yet started, resumed or laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type,
                intent.setClass(RuntimeEnvironment.getApplication(), type)).create();
        final long created = System.currentTimeMillis();
        // Waits on the wall clock until more than 300 ms have passed, so the reply can land while
        // the screen still has no layout.
        Stand.waitFor(() -> System.currentTimeMillis() - created > 300);
        // Only now is the screen started, resumed and made visible, so any measuring of the folded
        // text happens after the data arrived.
        return controller.start().resume().visible().get();
    }

    @Test
    public void roomListsItsOfficersWithPhotosAndReachesThem() throws Exception {
        final PoliceingActivity activity = room();
        assertEquals("芙蓉街警务室", activity.tv_title.getText().toString());
        final ListView officers = activity.lv_policeman;
        // The wait holds until the single officer row's icon is a BitmapDrawable 96 pixels wide,
        // so the loaded photo is checked rather than an earlier drawable.
        Stand.waitFor(() -> officers.getChildCount() == 1 && ((ImageView) officers.getChildAt(0)
                .findViewById(R.id.activity_police_man_iv_icon)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) officers.getChildAt(0).findViewById(R.id.activity_police_man_iv_icon))
                .getDrawable()).getBitmap().getWidth() == 96);
        View row = officers.getChildAt(0);
        assertEquals("孙力", ((TextView) row.findViewById(R.id.activity_police_man_tv_name)).getText().toString());
        assertEquals("电话：0531-8601-3111", ((TextView) row.findViewById(R.id.activity_police_man_tv_tel)).getText().toString());
        assertEquals("微信：sunli110", ((TextView) row.findViewById(R.id.activity_police_man_tv_wechat)).getText().toString());

        // The call button dials the officer's office number with its dashes kept, and the SMS
        // button writes to the mobile number, 13700000003.
        row.findViewById(R.id.activity_police_man_iv_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0531-8601-3111", call.getDataString());
        row.findViewById(R.id.activity_police_man_iv_sms).performClick();
        assertEquals("smsto:13700000003", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void callsTheStationWithTheCleanedNumberAndTheRoomWithItsOwn() throws Exception {
        // Station 1's tel "(0531)8601-1110" is dialled as 053186011110, with brackets and dash
        // removed.
        Intent station = click(station("辖区治安管理。"), R.id.activity_mark_details_tv_police_call);
        assertEquals(Intent.ACTION_CALL, station.getAction());
        assertEquals("tel:053186011110", station.getDataString());
        // The room's tel "0531-8601-3110" is dialled exactly as passed, dashes kept.
        Intent room = click(room(), R.id.activity_policeing_rl_phoneCall);
        assertEquals(Intent.ACTION_CALL, room.getAction());
        assertEquals("tel:0531-8601-3110", room.getDataString());
    }

    @Test
    public void stationAndRoomOpenTheRouteToThemselves() throws Exception {
        // The route button passes the station's own startCoord and endCoord on to
        // RoutePlanActivity unchanged.
        Intent fromStation = click(station("辖区治安管理。"), R.id.activity_mark_details_tv_route_plan);
        assertEquals(RoutePlanActivity.class.getName(), fromStation.getComponent().getClassName());
        assertEquals("117.02,36.66", fromStation.getStringExtra("startCoord"));
        assertEquals("117.025,36.665", fromStation.getStringExtra("endCoord"));
        // From room 102 the route ends at the room's coordinate, not at its station's.
        assertEquals("117.023,36.667", click(room(), R.id.activity_policeing_rl_routePlan).getStringExtra("endCoord"));
    }

    @Test
    public void routeShowsEachModeAndStepsThroughItsPoints() throws Exception {
        final RoutePlanActivity activity = route("117.02,36.66");
        final MapView map = activity.mMapView;
        // Walking is the mode shown first; the popup appears once the route has been planned.
        Stand.waitFor(() -> popup(map) != null);
        assertEquals("起点（我的位置）：步行全程约713米，约9分钟", popup(map));
        activity.findViewById(R.id.activity_route_plan_button_drive).performClick();
        // After each mode button the text changes only when the new plan arrives, so the wait
        // checks the mode word. Over 713 m this gives about 2 minutes by car and about 3 by bus.
        Stand.waitFor(() -> popup(map).startsWith("起点（我的位置）：驾车"));
        assertEquals("起点（我的位置）：驾车全程约713米，约2分钟", popup(map));
        activity.findViewById(R.id.activity_route_plan_button_transit).performClick();
        Stand.waitFor(() -> popup(map).startsWith("起点（我的位置）：公交"));
        assertEquals("起点（我的位置）：公交全程约713米，约3分钟", popup(map));

        // The path has two points: one "next" step from the start reaches "终点", the end point.
        activity.findViewById(R.id.activity_route_plan_next).performClick();
        assertEquals("终点", popup(map));
        // A second "next" at the last point stays on "终点" instead of going past the end.
        activity.findViewById(R.id.activity_route_plan_next).performClick();
        assertEquals("终点", popup(map));
        activity.findViewById(R.id.activity_route_plan_previous).performClick();
        assertTrue(popup(map).startsWith("起点"));

        // The traffic checkbox shows up as a change in the map's background colour; a second click
        // must bring back the plain colour.
        int plain = ((ColorDrawable) map.getBackground()).getColor();
        activity.cbTraffic.performClick();
        assertFalse(plain == ((ColorDrawable) map.getBackground()).getColor());
        activity.cbTraffic.performClick();
        assertEquals(plain, ((ColorDrawable) map.getBackground()).getColor());

        activity.findViewById(R.id.activity_route_plan_button_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routeWithoutALocationFixTellsAndCloses() throws Exception {
        // "null,null" is how a missing location fix reaches the route screen; the screen shows a
        // toast and finishes during setup.
        RoutePlanActivity activity = route("null,null");
        assertEquals("未能获取您的位置，无法规划路线！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ideasBoxNeedsALogin() throws Exception {
        // Without a login the ideas-box buttons on both screens start no activity and show the
        // "please log in first" toast.
        assertNull(click(station("辖区治安管理。"), R.id.activity_mark_details_tv_microblog));
        assertEquals("您没有登录，请先登录！", ShadowToast.getTextOfLatestToast());
        assertNull(click(room(), R.id.activity_policeing_rl_microblog));
        assertEquals("您没有登录，请先登录！", ShadowToast.getTextOfLatestToast());
    }

    private static JSONObject sendIdea(Intent intent, String title) throws Exception {
        // The Intent comes from a screen's ideas-box button, so the psid and prid it carries are
        // the ones stored with the idea.
        final BoxActivity box = Robolectric.buildActivity(BoxActivity.class, intent).setup().get();
        box.et_title.setText(title);
        box.et_opinion.setText("晚上路灯不亮，请加强巡逻。");
        box.findViewById(R.id.activity_box_btn_send).performClick();
        // The box finishes itself only after the send has succeeded, so by this point the idea
        // should be in the "ideas" table.
        Stand.waitFor(box::isFinishing);
        assertEquals("您的意见我们已经收到，我们将尽快给您回复！", ShadowToast.getTextOfLatestToast());
        JSONArray ideas = Stand.table("ideas");
        for (int i = 0; i < ideas.length(); i++) {
            if (ideas.getJSONObject(i).getString("title").equals(title)) {
                return ideas.getJSONObject(i);
            }
        }
        // The idea is matched by its title, which is why each call uses a different one.
        throw new AssertionError("idea not stored: " + title);
    }

    @Test
    public void ideasFromAStationOrARoomAreStoredForTheStation() throws Exception {
        // Logs in through Stand with a fourth argument of "1"; the police refusal test logs in
        // with "2" there.
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        final MarkDetailsActivity station = station("辖区治安管理。");
        // The two room rows must be loaded before the ideas box is opened from the station; the
        // idea sent from there is then stored with prid 101, the first room's id.
        Stand.waitFor(() -> station.lv_policeing.getChildCount() == 2);
        Intent fromStation = click(station, R.id.activity_mark_details_tv_microblog);
        assertEquals(BoxActivity.class.getName(), fromStation.getComponent().getClassName());
        JSONObject idea = sendIdea(fromStation, "泉城路夜间照明");
        assertEquals("1", idea.getString("psid"));
        assertEquals("101", idea.getString("prid"));
        assertEquals("张三", idea.getString("userName"));
        assertEquals("0", idea.getString("replyStatus"));

        // Room 102's Intent has no psid, yet its idea is stored with psid 1 and prid 102.
        JSONObject fromRoom = sendIdea(click(room(), R.id.activity_policeing_rl_microblog), "芙蓉街噪音");
        assertEquals("1", fromRoom.getString("psid"));
        assertEquals("102", fromRoom.getString("prid"));
    }

    @Test
    public void ideasBoxRefusesEmptyFieldsAndPolice() throws Exception {
        // Logged in with "2" as the fourth argument, the box refuses to send and shows the "police
        // staff cannot use this" toast.
        Stand.login("13900000001", "police1", "王警官", "2", "1", "泉城路派出所");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoxActivity.class).putExtra("psid", "1");
        BoxActivity box = Robolectric.buildActivity(BoxActivity.class, intent).setup().get();
        // Filling only the title checks the empty-field rule first.
        box.et_title.setText("标题");
        box.findViewById(R.id.activity_box_btn_send).performClick();
        assertEquals("标题或内容为空，请重新填写！", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.activity_box_et_opinion)).setText("内容");
        box.findViewById(R.id.activity_box_btn_send).performClick();
        assertEquals("警务人员不能使用此功能！", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the box open.
        assertFalse(box.isFinishing());
    }

    @Test
    public void aFailedIdeaClosesTheDialogAndGivesTheNetworkToast() throws Exception {
        // The original address is kept so that the finally block can restore the static field for
        // later tests.
        String url = Constant.URL_POSTBOXOPINION;
        // Port 1 on the local host is expected to refuse the connection, which drives the network
        // failure path.
        Constant.URL_POSTBOXOPINION = "http://127.0.0.1:1/?ideasBox=";
        try {
            BoxActivity box = Robolectric.buildActivity(BoxActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BoxActivity.class).putExtra("psid", "1")).setup().get();
            box.et_title.setText("标题");
            box.et_opinion.setText("内容");
            box.findViewById(R.id.activity_box_btn_send).performClick();
            // The send runs off the main thread, so the test waits for any toast to appear before
            // reading it.
            Stand.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("网络请求失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
            // The progress dialog shown for the send must be dismissed on failure too.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Constant.URL_POSTBOXOPINION = url;
        }
    }

    @Test
    public void followOnWechatAsksFirstAndFailsWithoutWechat() throws Exception {
        // Station 1's wn is "jnqcl"; no WeChat is registered in this test's package manager.
        MarkDetailsActivity station = station("辖区治安管理。");
        station.findViewById(R.id.activity_mark_details_tv_wechat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's second item dismisses it without any toast.
        dialog.findViewById(R.id.activity_wechat_dilog_ll_again).performClick();
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Confirming without WeChat shows the start-failure toast, on the station screen and then
        // on the room screen.
        followOnWechat(station, R.id.activity_mark_details_tv_wechat);
        assertEquals("微信启动失败...", ShadowToast.getTextOfLatestToast());
        followOnWechat(room(), R.id.activity_policeing_rl_wechat);
        assertEquals("微信启动失败...", ShadowToast.getTextOfLatestToast());
        // The account is not copied when WeChat could not be started.
        assertNull(clipboard());
    }

    @Test
    public void sunshineFollowsItsAccountInWechat() throws Exception {
        // Registers a launcher activity for the WeChat package so that the package manager reports
        // it as installed.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, launcher);

        // Built with setupActivity and no extras, SunshineActivity still copies its own account,
        // "jnyghz".
        SunshineActivity activity = Robolectric.setupActivity(SunshineActivity.class);
        followOnWechat(activity, R.id.activity_sunshine_rl_wechat);
        assertEquals("正在启动微信...", ShadowToast.getTextOfLatestToast());
        assertEquals("jnyghz", clipboard());
        // The start is recorded on the application's shadow, which is why it is read from there
        // and not from the activity.
        assertEquals(wechat, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        activity.findViewById(R.id.activity_sunshine_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
