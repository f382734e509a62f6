/*
 * Robolectric tests of the citizen's reservation screens. Each test logs in through Stand, appends
 * appointment rows directly to Backend's "appointments" table, drives MyReservationActivity or its
 * details screen, and polls with Stand.waitFor until the loads finish. setUp records the table
 * size so tearDown can cut away exactly what the test appended. page and position locate a pager
 * page's ListView and the row whose "text" ends with a given order time.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.ListView;

import com.torvovel.backend.Backend;
import com.torvovel.constant.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The citizen's reservations by status, and one of them. */
@RunWith(RobolectricTestRunner.class)
public class MyReservationTest {

    /**
     * Table size taken in setUp; every row from this index on belongs to the running test.
     */
    private int appointments;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        // Read after login and before any test appends, so tearDown keeps the rows that were there
        // before.
        appointments = Backend.table("appointments").size();
    }

    /** Drops the appointments a test added, which the police side of station 1 would list too. */
    @After
    public void tearDown() {
        dropAppointmentsFrom(appointments);
    }

    /**
     * Clears the subList view, which removes rows from the backing table in place. This assumes
     * rows were only appended since size was read: a size of 4 with 6 rows drops indexes 4 and 5.
     * A size larger than the table throws IndexOutOfBoundsException.
     */
    static void dropAppointmentsFrom(int size) {
        List<Map<String, Object>> rows = Backend.table("appointments");
        rows.subList(size, rows.size()).clear();
    }

    /** An appointment of 张三 for a passport at 泉城路派出所, as the booking stores it. */
    static Map<String, Object> appointment(String orderTime) {
        // Backend.nextId supplies a fresh id. Status "0" is the state the first tab lists and the
        // details screen shows as applied.
        Map<String, Object> appointment = Backend.row("id", Backend.nextId("appointments"), "userid", "13800000001",
                "name", "张三", "tel", "13800000001", "dicid", "P0102", "dicsubid", "P010201", "handlingUnit", "泉城路派出所",
                "orderTime", orderTime, "applyTime", Backend.now(), "applyComment", "首次申请", "status", "0",
                "handleComment", "", "handleTime", "");
        // Added before any activity starts, so the first load sees it. The returned map is the
        // table's own row, so a test can change its status in place.
        Backend.table("appointments").add(appointment);
        return appointment;
    }

    /** The list of a status page. */
    static ListView page(MyReservationActivity activity, int page) {
        // The fragment's view must already exist; for a page the pager has not created, getView()
        // is null and this throws.
        Fragment fragment = ((FragmentStatePagerAdapter) activity.viewPager.getAdapter()).getItem(page);
        return (ListView) fragment.getView().findViewById(R.id.fragment_mine_reservation_listview);
    }

    /** The row of the appointment with that time in the list, -1 when it is not listed (or not loaded). */
    static int position(ListView list, String orderTime) {
        // The adapter is rechecked on every step, so a list that has not loaded yet yields -1
        // rather than a NullPointerException.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Row items are maps whose "text" ends with the order time, so endsWith matches
            // whatever precedes it.
            if (String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("text")).endsWith(orderTime)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theTabsListMyAppointmentsByStatusAndADecisionMovesOne() throws Exception {
        Map<String, Object> appointment = appointment("2031-01-10 09:30:00");
        ActivityController<MyReservationActivity> controller = Robolectric.buildActivity(MyReservationActivity.class).setup();
        MyReservationActivity activity = controller.get();
        // Waiting for page 1 to get an adapter matters: without it, the -1 below could only mean
        // "not loaded yet" instead of "not listed".
        Stand.waitFor(() -> position(page(activity, 0), "2031-01-10 09:30:00") >= 0);
        Stand.waitFor(() -> page(activity, 1).getAdapter() != null);
        assertEquals(-1, position(page(activity, 1), "2031-01-10 09:30:00"));

        // Changing the stored row alters what the next load returns; pause and resume make the
        // activity load again.
        appointment.put("status", "3");
        controller.pause().resume();
        // Clicking the postpone radio button must also move the pager to page 1, which is checked
        // next.
        activity.findViewById(R.id.activity_my_reservation_radiogbutton_postpone).performClick();
        Stand.waitFor(() -> position(page(activity, 1), "2031-01-10 09:30:00") >= 0);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The row must leave page 0 as well, so a decision moves the appointment between tabs
        // instead of copying it.
        Stand.waitFor(() -> position(page(activity, 0), "2031-01-10 09:30:00") == -1);
    }

    @Test
    public void anAppointmentOpensWithItsCountsAndTheStation() throws Exception {
        Map<String, Object> appointment = appointment("2031-01-11 10:00:00");
        MyReservationActivity list = Robolectric.setupActivity(MyReservationActivity.class);
        ListView page = page(list, 0);
        Stand.waitFor(() -> position(page, "2031-01-11 10:00:00") >= 0);
        // The position comes from the loaded list. A null view is enough because the item click
        // listener is driven by position.
        page.performItemClick(null, position(page, "2031-01-11 10:00:00"), 0);
        // Robolectric records the intent instead of starting the screen, so the test builds the
        // details activity itself.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MyReservationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the id as text, converted the same way Backend.text does.
        assertEquals(Backend.text(appointment.get("id")), intent.getStringExtra("id"));

        final MyReservationDetailsActivity activity = Robolectric.buildActivity(MyReservationDetailsActivity.class, intent).setup().get();
        // Details load asynchronously, so the status text stays empty until the answer is shown.
        Stand.waitFor(() -> activity.tv_status.getText().length() > 0);
        assertEquals("已经申请", activity.tv_status.getText().toString());
        assertEquals("普通护照申请", activity.tv_item.getText().toString());
        assertEquals("2031-01-11 10:00:00", activity.tv_time_l.getText().toString());
        assertEquals("历下区泉城路180号0531-8601-1110", activity.tv_adrandtel.getText().toString());
        // The total, the user's place and the waiting count are read from the backend data for
        // this station and day.
        assertEquals("15", activity.tv_totle.getText().toString());
        assertEquals("1", activity.tv_myorder.getText().toString());
        assertEquals("1", activity.tv_waiting.getText().toString());
        assertEquals("张三", activity.tv_name.getText().toString());
    }

    @Test
    public void theTabsDoNotHoldTheScreenWhileTheyLoad() throws Exception {
        // The URL is a mutable static field, so the finally block must restore it or later tests
        // would call Silent's closed address.
        String old = Constant.URL_GETMYRESERVATION;
        try (Stand.Silent silent = new Stand.Silent()) {
            // Silent's address accepts the request but never answers it. Setup returning within 5
            // s therefore shows the tab loads do not block the main thread.
            Constant.URL_GETMYRESERVATION = silent.url() + "?";
            long t = System.currentTimeMillis();
            Robolectric.setupActivity(MyReservationActivity.class);
            assertTrue(System.currentTimeMillis() - t < 5000);
        } finally {
            Constant.URL_GETMYRESERVATION = old;
        }
    }
}
