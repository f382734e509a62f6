/*
 * Robolectric tests of the citizen side: browsing the category grid, its services and a guide,
 * booking through the order form, and the politics screen's categories, questions and laws. Each
 * screen is built from the intent the previous one started, read with next, so extras pass along
 * as the app sends them. Stored appointments are read straight from Backend tables. setUp records
 * the table size and tearDown hands it to MyReservationTest.dropAppointmentsFrom, so bookings made
 * by one test are meant not to reach the next. Login state comes from Stand.login and the shared
 * preferences that LoginActivityTest.prefs exposes.
 */
package com.torvovel.vplatform;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torvovel.backend.Backend;
import com.torvovel.constant.Constant;
import com.torvovel.tool.ToolPicture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the reservable services, booking one, and the questions and laws beside them. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    /**
     * Size of the appointments table before the test, taken in setUp and used by tearDown.
     */
    private int appointments;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        appointments = Backend.table("appointments").size();
    }

    @After
    public void tearDown() {
        MyReservationTest.dropAppointmentsFrom(appointments);
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so successive calls
        // check the started activities in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Rows are either a bare TextView or a layout holding the activity_reservation_tv_name
        // view.
        return ((TextView) (row instanceof TextView ? row : row.findViewById(R.id.activity_reservation_tv_name))).getText().toString();
    }

    /** The guide of 户政业务 / 居民身份证申领, reached from the reservation grid. */
    private static ReservationDetailsActivity guide() throws Exception {
        final ReservationActivity categories = Robolectric.setupActivity(ReservationActivity.class);
        // The grid loads asynchronously; three categories mean the load has arrived.
        Stand.waitFor(() -> categories.gridView.getAdapter().getCount() == 3);
        // Position 0 is the category P0101, as the extras asserted next confirm.
        categories.gridView.performItemClick(null, 0, 0);
        Intent intent = next(categories, ReservationNextActivity.class);
        assertEquals("P0101", intent.getStringExtra("id"));
        assertEquals("户政业务", intent.getStringExtra("name"));

        final ReservationNextActivity services = Robolectric.buildActivity(ReservationNextActivity.class, intent).setup().get();
        Stand.waitFor(() -> services.listView.getAdapter().getCount() == 3);
        assertEquals("户政业务", services.tv_title.getText().toString());
        services.listView.getAdapter().getView(0, null, services.listView).performClick();
        intent = next(services, ReservationDetailsActivity.class);

        final ReservationDetailsActivity guide = Robolectric.buildActivity(ReservationDetailsActivity.class, intent).setup().get();
        // Four rows are the heading "所需材料" and the material rows after it.
        Stand.waitFor(() -> guide.listView.getAdapter().getCount() == 4);
        return guide;
    }

    private static void confirm(ReservationDetailsActivity guide) throws Exception {
        // Resetting clears earlier toasts so the wait below ends on the toast this click produces.
        ShadowToast.reset();
        guide.findViewById(R.id.activity_reservation_details_btn_reservation).performClick();
        // The booking button opens a dialog, and its confirm view starts the login check.
        ShadowDialog.getLatestDialog().findViewById(R.id.activity_reservation_dilog_ll_confirm).performClick();
        Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void browseCategoriesServicesAndAGuideThenBookOnlyWhenLoggedIn() throws Exception {
        ReservationDetailsActivity guide = guide();
        assertEquals("户政业务", guide.tv_title.getText().toString());
        assertEquals("居民身份证申领", guide.tv_name.getText().toString());
        assertEquals("所需材料", text(guide.listView, 0));
        assertTrue(text(guide.listView, 1).startsWith("户口簿"));

        confirm(guide);
        assertEquals("您没有登录，请先登录！", ShadowToast.getTextOfLatestToast());
        next(guide, LoginActivity.class);

        // Once logged in, the same confirm reaches the order form with the service's id, its
        // category and its name.
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        confirm(guide);
        assertEquals("验证成功！", ShadowToast.getTextOfLatestToast());
        Intent order = next(guide, OrderWriteActivity.class);
        assertEquals("居民身份证申领", order.getStringExtra("name"));
        assertEquals("P010101", order.getStringExtra("id"));
        assertEquals("P0101", order.getStringExtra("pid"));

        // the stored account is checked with the server, whatever the flag says
        LoginActivityTest.prefs(guide).edit().putBoolean("isLogin", false).commit();
        confirm(guide);
        assertEquals("验证成功！", ShadowToast.getTextOfLatestToast());
        next(guide, OrderWriteActivity.class);
        // A wrong stored password fails the server check, so the guide goes back to the login
        // screen.
        LoginActivityTest.prefs(guide).edit().putString("pwd", "wrong1").commit();
        confirm(guide);
        assertEquals("您没有登录，请先登录！", ShadowToast.getTextOfLatestToast());
        next(guide, LoginActivity.class);
    }

    private static String inHours(int hours) {
        // The long literal keeps the product from overflowing int: -1 gives an hour ago and 3
        // gives three hours ahead, in the form's minute format.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    private static OrderWriteActivity orderForm(String service, String category) throws Exception {
        // Logs in first, so the form opens for a known user.
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderWriteActivity.class)
                .putExtra("name", "服务").putExtra("id", service).putExtra("pid", category);
        final OrderWriteActivity activity = Robolectric.buildActivity(OrderWriteActivity.class, intent).setup().get();
        // The address line is filled once the station list arrives, so waiting on it waits for the
        // spinner's data.
        Stand.waitFor(() -> activity.tv_adrandtell.getText().length() > 0);
        return activity;
    }

    private static String submit(OrderWriteActivity activity) {
        ShadowToast.reset();
        activity.findViewById(R.id.activity_order_write_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theOrderFormChecksTimeAndCodeThenTheBookingIsStored() throws Exception {
        final OrderWriteActivity activity = orderForm("P010101", "P0101");
        // Five stations are loaded and the user's own station is preselected.
        assertEquals(5, activity.spinner.getCount());
        assertEquals("泉城路派出所", activity.spinner.getSelectedItem());
        assertEquals("地址：历下区泉城路180号电话：0531-8601-1110", activity.tv_adrandtell.getText().toString());

        activity.findViewById(R.id.activity_order_write_look).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.activity_order_write_time_datepicker)).updateDate(2031, 0, 12);
        ((TimePicker) picker.findViewById(R.id.activity_order_write_time_timepicker)).setHour(9);
        ((TimePicker) picker.findViewById(R.id.activity_order_write_time_timepicker)).setMinute(5);
        // The dialog's positive button writes the picked date and time into et_time.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.waitFor(() -> activity.et_time.getText().length() > 0);
        assertEquals("2031-01-12 09:05", activity.et_time.getText().toString());
        // The total for the picked service arrives asynchronously; the user's own count for it is
        // "0".
        Stand.waitFor(() -> activity.tv_totle.getText().toString().equals("20"));
        assertEquals("0", activity.tv_myorder.getText().toString());

        // The checks run in order: a time in the past, then a time less than 5 hours ahead, then
        // the picture code.
        activity.et_time.setText(inHours(-1));
        assertEquals("预约时间有误，请重新选择！", submit(activity));
        activity.et_time.setText(inHours(3));
        assertEquals("当前时间距离预约时间不足5小时，请重新预约！", submit(activity));
        activity.et_time.setText("2031-01-12 09:05");
        // Clicking the image draws a new picture code, so the code read before the click is now
        // wrong.
        String shown = ToolPicture.gainValidateCodeValue();
        activity.imageView.performClick();
        assertNotEquals(shown, ToolPicture.gainValidateCodeValue());
        activity.et_code.setText(shown);
        assertEquals("验证码输入有误，请重新输入！", submit(activity));

        activity.et_name.setText("张三");
        activity.et_phone.setText("13800000001");
        activity.et_order.setText("换领到期证件");
        // The current code is read after the refresh, so it matches what the form checks.
        activity.et_code.setText(ToolPicture.gainValidateCodeValue());
        submit(activity);
        Stand.waitFor(() -> "申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        Intent success = next(activity, OrderSuccessActivity.class);
        // The form sends minutes only, and the stored orderTime has ":00" seconds added.
        List<Map<String, Object>> stored = Backend.findAll("appointments", "orderTime", "2031-01-12 09:05:00");
        assertEquals(1, stored.size());
        assertEquals("13800000001", stored.get(0).get("userid"));
        assertEquals("P010101", stored.get(0).get("dicsubid"));
        assertEquals("泉城路派出所", stored.get(0).get("handlingUnit"));
        assertEquals("0", stored.get(0).get("status"));

        OrderSuccessActivity done = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.activity_order_success_btn).performClick();
        assertTrue(done.isFinishing());
        next(done, MainActivity.class);

        MyReservationActivity mine = Robolectric.setupActivity(MyReservationActivity.class);
        // One Stand.waitFor pass runs before polling, so the list's load has started first.
        Stand.waitFor(() -> true);
        Stand.waitFor(() -> MyReservationTest.position(MyReservationTest.page(mine, 0), "2031-01-12 09:05:00") >= 0);
    }

    @Test
    public void theOrderFormOpensWhileTheStationsLoad() throws Exception {
        String stations = Constant.URL_GETPPLICEING;
        final OrderWriteActivity activity;
        try (Stand.Silent silent = new Stand.Silent()) {
            // Only the station list URL is silenced; the form must still open within 5000 ms.
            Constant.URL_GETPPLICEING = silent.url();
            long t = System.currentTimeMillis();
            activity = Robolectric.buildActivity(OrderWriteActivity.class, new Intent()).setup().get();
            assertTrue(System.currentTimeMillis() - t < 5000);
        } finally {
            Constant.URL_GETPPLICEING = stations;
        }
        // After the real URL is back, waits until the spinner has an adapter.
        Stand.waitFor(() -> activity.spinner.getAdapter() != null);
    }

    @Test
    public void aFullDayIsRefused() throws Exception {
        // Five accepted bookings on one day for this service fill it, as the form's own count of 5
        // and waiting "0" show.
        for (int i = 0; i < 5; i++) {
            Backend.table("appointments").add(Backend.row("id", Backend.nextId("appointments"), "userid", "13800000002",
                    "dicid", "P0103", "dicsubid", "P010302", "handlingUnit", "泉城路派出所", "orderTime", "2031-02-03 10:00:00", "status", "1"));
        }
        final OrderWriteActivity activity = orderForm("P010302", "P0103");
        activity.et_time.setText("2031-02-03 15:00");
        Stand.waitFor(() -> activity.tv_myorder.getText().toString().equals("5"));
        assertEquals("0", activity.tv_waiting.getText().toString());
        activity.et_code.setText(ToolPicture.gainValidateCodeValue());
        submit(activity);
        Stand.waitFor(() -> "申请失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The refused booking must not add a sixth row for that day.
        assertEquals(5, Backend.findAll("appointments", "dicsubid", "P010302").stream()
                .filter(a -> Backend.text(a.get("orderTime")).startsWith("2031-02-03")).count());
    }

    @Test
    public void politicsShowsTheCategoriesTheQuestionsAndTheLaws() throws Exception {
        ReservationActivity reservation = Robolectric.setupActivity(ReservationActivity.class);
        reservation.findViewById(R.id.activity_reservation_tv_politics).performClick();
        final PoliticsActivity activity = Robolectric.buildActivity(PoliticsActivity.class, next(reservation, PoliticsActivity.class)).setup().get();
        final ListView categories = (ListView) activity.findViewById(R.id.activity_reservation_items_listView);
        Stand.waitFor(() -> categories.getAdapter().getCount() == 3);
        // Position 1 is category P0102, passed to the services screen.
        categories.performItemClick(null, 1, 1);
        assertEquals("P0102", next(activity, ReservationNextActivity.class).getStringExtra("id"));

        activity.findViewById(R.id.activity_politics_radiogbutton_problem).performClick();
        final ListView questions = (ListView) activity.findViewById(R.id.activity_problem_items_listView);
        Stand.waitFor(() -> questions.getAdapter().getCount() == 8);
        // Clicking the questions tab moves the pager to page 1.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("预约后需要本人到场吗？", text(questions, 0));
        assertTrue(text(questions, 1).startsWith("需要。"));

        activity.findViewById(R.id.activity_politics_radiogbutton_law).performClick();
        // The law list exists only once its page is created, so it is looked up only after it can
        // be found.
        Stand.waitFor(() -> activity.findViewById(R.id.activity_law_items_listView) != null);
        final ListView laws = (ListView) activity.findViewById(R.id.activity_law_items_listView);
        Stand.waitFor(() -> laws.getAdapter().getCount() == 3);
        assertEquals("出入境管理", text(laws, 1));
        laws.performItemClick(null, 1, 1);
        // Clicking a law category replaces the three categories with that category's four laws and
        // shows the back view.
        Stand.waitFor(() -> laws.getAdapter().getCount() == 4);
        assertEquals("中华人民共和国出境入境管理法", text(laws, 0));
        TextView back = (TextView) activity.findViewById(R.id.activity_law_details_button_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // Back restores the three categories and hides itself again.
        assertEquals(3, laws.getAdapter().getCount());
        assertEquals(View.GONE, back.getVisibility());
    }
}
