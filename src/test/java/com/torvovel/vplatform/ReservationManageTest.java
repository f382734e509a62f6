/*
 * Robolectric tests of the police screens, run after Stand.login has stored a police account
 * before each test. The flow they follow goes from the status tabs of ReservationManageActivity,
 * to a category's appointments in ReservationManageNextActivity, to the decision in
 * ReservationManageDetailsActivity, and then to BlacklistActivity. The helpers find list rows by
 * building each row with the list's adapter and joining the texts of its views. The stored
 * decisions are read back from Stand.table. Loads finish asynchronously, so assertions go through
 * shown or Stand.waitFor. Rows in the appointments table persist between tests and one test
 * changes them, which is why counts are computed rather than fixed.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.constant.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Police side of reservations (status tabs, categories, appointments, decision) and the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class ReservationManageTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
        // Logs in as a police account before each test, because these screens work on the
        // logged-in station.
        Stand.login("13900000001", "police1", "王警官", "2", "1", "泉城路派出所");
    }

    @Test
    public void statusTabsListTheStationsAppointmentsByCategory() throws Exception {
        ReservationManageActivity activity = Robolectric.setupActivity(ReservationManageActivity.class);
        // applied: the station's appointments still "0" (another station's are left out)
        assertEquals("户政业务预约数量：" + appliedAtStation(), text(shown(activity, "户政业务")));

        activity.findViewById(R.id.activity_reservation_manage_radiogbutton_overtime).performClick();
        // The tab click also switches the title and the selected state of the tab buttons, checked
        // on the next lines.
        assertEquals("超时提醒", ((TextView) activity.findViewById(R.id.activity_reservation_manage_tv_title)).getText());
        assertTrue(activity.findViewById(R.id.activity_reservation_manage_radiogbutton_overtime).isSelected());
        assertFalse(activity.findViewById(R.id.activity_reservation_manage_radiogbutton_already).isSelected());
        // overtime: applied and past its time
        assertEquals("户政业务预约数量：1", text(shown(activity, "户政业务")));
        // visibleList idles first, so this looks at the overtime tab's list and not the previous
        // tab's.
        assertNull(row(visibleList(activity), "出入境业务"));
    }

    @Test
    public void agreeingStoresTheDecisionAndMovesTheAppointmentToTheSuccessTab() throws Exception {
        // The controller is kept so the screen can be paused and resumed later to make it reload.
        ActivityController<ReservationManageActivity> manage = Robolectric.buildActivity(ReservationManageActivity.class).setup();
        shown(manage.get(), "出入境业务").performClick();
        Intent category = shadowOf(manage.get()).getNextStartedActivity();
        // The category row passes its id and the tab's status "0" on to the next screen.
        assertEquals("P0102", category.getStringExtra("id"));
        assertEquals("0", category.getStringExtra("status"));

        // Each screen is built from the intent the previous one started, so the extras flow
        // through as the app passes them.
        ReservationManageNextActivity next = Robolectric.buildActivity(ReservationManageNextActivity.class, category).setup().get();
        assertEquals("出入境业务", next.tv_title.getText());
        Stand.waitFor(() -> row(next.listView, "普通护照申请") != null);
        row(next.listView, "普通护照申请").performClick();
        Intent appointment = shadowOf(next).getNextStartedActivity();
        assertEquals("2", appointment.getStringExtra("id"));

        final ReservationManageDetailsActivity details = Robolectric.buildActivity(ReservationManageDetailsActivity.class, appointment).setup().get();
        // tv_waiting is filled from the details load, so waiting on it means all the detail fields
        // are set.
        Stand.waitFor(() -> details.tv_waiting.getText().length() > 0);
        assertEquals("普通护照申请", details.tv_item.getText());
        assertEquals("张三", details.tv_name.getText());
        assertEquals("泉城路派出所", details.tv_address.getText());
        assertEquals("15", details.tv_totle.getText());
        details.radioGroup.check(R.id.activity_reservation_manage_details_rb_agree);
        // With "agree" chosen, finish stores status "1" and a fixed comment, then closes the
        // screen.
        details.findViewById(R.id.activity_reservation_manage_details_btn_finish).performClick();
        Stand.waitFor(details::isFinishing);
        assertEquals("处理完成！", ShadowToast.getTextOfLatestToast());
        JSONObject stored = stored("appointments", "2");
        assertEquals("1", stored.getString("status"));
        assertEquals("同意办理", stored.getString("handleComment"));

        // back on the tabs, they reload: the appointment has left "applied" for "success"
        manage.pause().resume();
        // shown waits until the reloaded list has rows, so the absence check below runs against
        // fresh data and not the list from before the pause.
        shown(manage.get(), "户政业务");
        assertNull(row(visibleList(manage.get()), "出入境业务"));
        manage.get().findViewById(R.id.activity_reservation_manage_radiogbutton_success).performClick();
        // Appointment 2 now counts under the success tab of its category.
        assertEquals("出入境业务预约数量：1", text(shown(manage.get(), "出入境业务")));
    }

    @Test
    public void postponingSendsTheTypedReasonOnlyTheOtherReasonBoxTakes() throws Exception {
        final ReservationManageDetailsActivity details = Robolectric.buildActivity(ReservationManageDetailsActivity.class,
                new Intent().putExtra("id", "8")).setup().get();
        Stand.waitFor(() -> details.tv_item.getText().length() > 0);
        details.radioGroup.check(R.id.activity_reservation_manage_details_rb_repulse_0);
        // The reason box stays disabled for the fixed reasons and is enabled only by the "other"
        // choice.
        assertFalse(details.editText.isEnabled());
        details.radioGroup.check(R.id.activity_reservation_manage_details_rb_repulse_4);
        assertTrue(details.editText.isEnabled());
        details.editText.setText("周末窗口不开放");
        details.findViewById(R.id.activity_reservation_manage_details_btn_finish).performClick();
        Stand.waitFor(details::isFinishing);
        JSONObject stored = stored("appointments", "8");
        // Postponing stores status "3", prefixes the typed reason with the "other reason" label,
        // and sets a handle time.
        assertEquals("3", stored.getString("status"));
        assertEquals("其他原因:周末窗口不开放", stored.getString("handleComment"));
        assertTrue(stored.getString("handleTime").length() > 0);
    }

    @Test
    public void finishingNeedsAChoiceAndSendsTheReasonAsTyped() throws Exception {
        final ReservationManageDetailsActivity details = Robolectric.buildActivity(ReservationManageDetailsActivity.class,
                new Intent().putExtra("id", "7")).setup().get();
        Stand.waitFor(() -> details.tv_item.getText().length() > 0);
        // Finishing with no choice only shows a toast and keeps the screen open.
        details.findViewById(R.id.activity_reservation_manage_details_btn_finish).performClick();
        assertEquals("请选择处理结果！", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        details.radioGroup.check(R.id.activity_reservation_manage_details_rb_repulse_4);
        // A space and an '&' in the reason must reach the server unchanged, so the request has to
        // encode them.
        details.editText.setText("窗口 维修&暂停");
        details.findViewById(R.id.activity_reservation_manage_details_btn_finish).performClick();
        Stand.waitFor(details::isFinishing);
        assertEquals("其他原因:窗口 维修&暂停", stored("appointments", "7").getString("handleComment"));
    }

    @Test
    public void theListsDoNotHoldTheScreenWhileTheyLoad() throws Exception {
        String tabs = Constant.URL_GETRESERVATIONMANAGE, next = Constant.URL_GETRESERVATIONMANAGENEXT;
        String blacklist = Constant.URL_GETBLACKLIST;
        try (Stand.Silent silent = new Stand.Silent()) {
            // All three list URLs point at the silent address, so each screen's setup must not
            // wait for its list.
            Constant.URL_GETRESERVATIONMANAGE = Constant.URL_GETRESERVATIONMANAGENEXT = Constant.URL_GETBLACKLIST = silent.url();
            long t = System.currentTimeMillis();
            Robolectric.setupActivity(ReservationManageActivity.class);
            Robolectric.buildActivity(ReservationManageNextActivity.class, new Intent().putExtra("status", "0")).setup();
            Robolectric.setupActivity(BlacklistActivity.class);
            assertTrue(System.currentTimeMillis() - t < 5000);
        } finally {
            Constant.URL_GETRESERVATIONMANAGE = tabs;
            Constant.URL_GETRESERVATIONMANAGENEXT = next;
            Constant.URL_GETBLACKLIST = blacklist;
        }
        // Pauses after the URLs are restored, then makes one Stand.waitFor pass before the test
        // ends.
        Thread.sleep(300);
        Stand.waitFor(() -> true);
    }

    @Test
    public void trustingRemovesAnEntryFromTheBlacklist() throws Exception {
        final BlacklistActivity activity = Robolectric.setupActivity(BlacklistActivity.class);
        Stand.waitFor(() -> row(activity.listView, "钱某") != null);
        // The trust icon inside a rendered row carries the adapter's click listener even though
        // the row is not attached to the list.
        row(activity.listView, "赵某").findViewById(R.id.activity_blacklist_iv_trust).performClick();
        // Waits for the list to drop the row, which happens after the server confirms.
        Stand.waitFor(() -> row(activity.listView, "赵某") == null);
        assertNotNull(row(activity.listView, "钱某"));
        // The removed entry's phone number must no longer appear anywhere in the stored blacklist.
        assertFalse(Stand.table("blacklist").toString().contains("13800000005"));
        activity.findViewById(R.id.activity_blacklist_button_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Stored appointments of station 1 in category P0101 with status "0" (other tests may book more). */
    private static int appliedAtStation() throws Exception {
        // Counts rows matching station, category P0101 and status "0", the same filter as the
        // applied tab.
        JSONArray rows = Stand.table("appointments");
        int count = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString("handlingUnit").equals("泉城路派出所") && row.getString("dicid").equals("P0101")
                    && row.getString("status").equals("0")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first row whose "id" string equals the argument, or null if none does.
     */
    static JSONObject stored(String table, String id) throws Exception {
        JSONArray rows = Stand.table(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** The list of the tab that shows (the hidden fragments' views are gone), once the tab switch has run. */
    private static ListView visibleList(ReservationManageActivity activity) {
        // Idles first so a tab click that is still pending has swapped the fragments before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout tabs = (FrameLayout) activity.findViewById(R.id.activity_reservation_manage_fl);
        // Returns the list of the first visible child, or null if no child is visible.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ListView) tabs.getChildAt(i).findViewById(R.id.fragment_reservation_manage_listview);
            }
        }
        return null;
    }

    /** The row with the words in the list of the tab that shows, once its load has brought it. */
    private static View shown(ReservationManageActivity activity, String words) throws Exception {
        // Polls until a matching row exists, then builds it again for the caller.
        Stand.waitFor(() -> row(visibleList(activity), words) != null);
        return row(visibleList(activity), words);
    }

    /** The row of a list, as its adapter makes it, whose texts contain the words; null if none. */
    static View row(ListView list, String words) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a new row on each call, so rows are
            // never reused or attached to the list.
            View row = adapter.getView(i, null, list);
            if (text(row).contains(words)) {
                return row;
            }
        }
        return null;
    }

    /** The texts of a row's text views, joined (a button's word left out). */
    static String text(View view) {
        // Button extends TextView, so this check must come first or the button's label would be
        // matched.
        if (view instanceof Button) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // Recurses through view groups; any other non-text view adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
