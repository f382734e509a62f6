/*
 * Tests the ideas box for a citizen and for a police user against the "ideas" table of the Stand
 * server. The row and stored helpers from ReservationManageTest look up list rows by title and
 * read stored records by id. The tests follow one idea through its life. A citizen's list marks
 * unread replies, and opening one marks it read. Police see only their station's ideas and can
 * reply to unanswered ones, which makes the reply unread again for the citizen. Further cases: an
 * empty list, a reply text kept exactly, and a progress dialog not left behind after pause and
 * resume.
 */
package com.torvovel.vplatform;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torvovel.constant.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torvovel.vplatform.ReservationManageTest.row;
import static com.torvovel.vplatform.ReservationManageTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The ideas box as the citizen (my ideas, replies) and the police (my station's ideas, replying) see it. */
@RunWith(RobolectricTestRunner.class)
public class IdeasBoxRepliesTest {

    /**
     * Phone numbers serve as user ids. This one is logged in later as 张三, the author shown on the
     * reply screen.
     */
    private static final String CITIZEN = "13800000001";
    private static final String POLICE = "13900000001";

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @Test
    public void citizenSeesMyIdeasWithTheUnreadReplyDotAndOpeningOneShowsTheReplyAndMarksItRead() throws Exception {
        final OpinionSendNextActivity list = citizenList();
        // The dot shows only for an idea with an unread reply. An idea by another user must not be
        // in this list, so row returns null for it.
        assertEquals(View.VISIBLE, dot(list.listView, "芙蓉街夜间噪音"));
        assertEquals(View.GONE, dot(list.listView, "泉城路停车难"));
        assertNull(row(list.listView, "大明湖路口红绿灯故障"));

        row(list.listView, "芙蓉街夜间噪音").performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OpinionSendDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Opening idea 1 (芙蓉街) sets its readStatus to "1" in the store, and the wait covers the
        // asynchronous update.
        Stand.waitFor(() -> stored("ideas", "1").getString("readStatus").equals("1"));

        OpinionSendDetailsActivity details = details(opened);
        assertEquals("芙蓉街夜间噪音", details.tv_title.getText());
        assertEquals("已安排民警夜间巡查，并约谈摊主。", details.tv_answer.getText());
        assertEquals("芙蓉街警务室", details.tv_address.getText());
    }

    @Test
    public void policeRepliesToAnUnansweredIdeaOfTheStationAndTheCitizenThenSeesTheReply() throws Exception {
        Stand.login(POLICE, "police1", "王警官", "2", "1", "泉城路派出所");
        final OpinionManageNextActivity list = Robolectric.buildActivity(OpinionManageNextActivity.class,
                new Intent().putExtra("userid", POLICE)).setup().get();
        Stand.waitFor(() -> list.listView.getAdapter().getCount() > 0);
        // The police list holds only ideas of the officer's station; 大观园商圈扒窃 is outside it, so it
        // has no row.
        assertEquals(View.VISIBLE, dot(list.listView, "大明湖路口红绿灯故障"));
        assertEquals(View.GONE, dot(list.listView, "泉城路停车难"));
        assertNull(row(list.listView, "大观园商圈扒窃"));
        // an answered idea opens the reading screen, an unanswered one the reply screen
        row(list.listView, "泉城路停车难").performClick();
        assertEquals(OpinionSendDetailsActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        row(list.listView, "希望延长户籍窗口时间").performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OpinionManageDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the reply screen also marks idea 3 as read.
        Stand.waitFor(() -> stored("ideas", "3").getString("readStatus").equals("1"));

        final OpinionManageDetailsActivity reply = Robolectric.buildActivity(OpinionManageDetailsActivity.class, opened).setup().get();
        Stand.waitFor(() -> reply.layout.getVisibility() == View.VISIBLE);
        assertEquals("姓名：张三", reply.tv_name.getText());
        reply.findViewById(R.id.activity_opinion_manage_details_btn_reply).performClick();
        // An empty reply is refused with a toast, and the stored replyStatus stays "0".
        assertEquals("回复内容为空，请先回复！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", stored("ideas", "3").getString("replyStatus"));

        reply.et_answer.setText("自下月起周六上午开放户籍窗口。");
        reply.findViewById(R.id.activity_opinion_manage_details_btn_reply).performClick();
        Stand.waitFor(reply::isFinishing);
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
        JSONObject idea = stored("ideas", "3");
        assertEquals("1", idea.getString("replyStatus"));
        // Replying sets readStatus back to "0", which is what makes the citizen's dot reappear
        // below.
        assertEquals("0", idea.getString("readStatus"));

        Stand.login(CITIZEN, "abc123", "张三", "1", "1", "泉城路派出所");
        OpinionSendNextActivity mine = citizenList();
        assertEquals(View.VISIBLE, dot(mine.listView, "希望延长户籍窗口时间"));
        row(mine.listView, "希望延长户籍窗口时间").performClick();
        OpinionSendDetailsActivity details = details(shadowOf(mine).getNextStartedActivity());
        assertEquals("自下月起周六上午开放户籍窗口。", details.tv_answer.getText());
        // The address comes from the replied idea's own record, so it differs from the one shown
        // for idea 1.
        assertEquals("泉城路派出所警务室", details.tv_address.getText());
        assertFalse(details.tv_time_l.getText().toString().isEmpty());
    }

    @Test
    public void aListWithoutIdeasShowsTheEmptyPicture() throws Exception {
        final OpinionSendNextActivity list = Robolectric.buildActivity(OpinionSendNextActivity.class,
                new Intent().putExtra("userid", "13800000009")).setup().get();
        // A user without ideas gets the empty picture and an adapter with no rows.
        Stand.waitFor(() -> list.iv_bg.getVisibility() == View.VISIBLE);
        assertEquals(0, list.listView.getAdapter().getCount());
    }

    @Test
    public void aReplyKeepsItsSpacesAndAmpersands() throws Exception {
        final OpinionManageDetailsActivity reply = Robolectric.buildActivity(OpinionManageDetailsActivity.class,
                new Intent().putExtra("id", "4")).setup().get();
        Stand.waitFor(() -> reply.layout.getVisibility() == View.VISIBLE);
        reply.et_answer.setText("门 前&路灯");
        reply.findViewById(R.id.activity_opinion_manage_details_btn_reply).performClick();
        Stand.waitFor(reply::isFinishing);
        // The stored reply must equal the typed text exactly, so the space and the ampersand are
        // sent encoded and not lost.
        assertEquals("门 前&路灯", stored("ideas", "4").getString("reply"));
    }

    @Test
    public void comingBackWhileMyIdeasLoadLeavesNoEarlierDialogUp() throws Exception {
        String url = Constant.URL_GETOPINION;
        try (Stand.Silent silent = new Stand.Silent()) {
            // The silent server never answers, so the first load keeps its dialog open. Restoring
            // the URL and then pausing and resuming reloads the list, and the first dialog must be
            // closed by then.
            Constant.URL_GETOPINION = silent.url();
            final ActivityController<OpinionSendNextActivity> list = Robolectric.buildActivity(OpinionSendNextActivity.class,
                    new Intent().putExtra("userid", CITIZEN)).setup();
            Dialog first = ShadowDialog.getLatestDialog();
            Constant.URL_GETOPINION = url;
            list.pause().resume();
            Stand.waitFor(() -> list.get().listView.getAdapter().getCount() > 0);
            assertFalse(first.isShowing());
        } finally {
            Constant.URL_GETOPINION = url;
        }
    }

    /**
     * Opens the citizen's own list and returns only after at least one row has loaded.
     */
    private static OpinionSendNextActivity citizenList() throws Exception {
        final OpinionSendNextActivity list = Robolectric.buildActivity(OpinionSendNextActivity.class,
                new Intent().putExtra("userid", CITIZEN)).setup().get();
        Stand.waitFor(() -> list.listView.getAdapter().getCount() > 0);
        return list;
    }

    private static OpinionSendDetailsActivity details(Intent opened) throws Exception {
        final OpinionSendDetailsActivity details = Robolectric.buildActivity(OpinionSendDetailsActivity.class, opened).setup().get();
        Stand.waitFor(() -> details.layout.getVisibility() == View.VISIBLE);
        return details;
    }

    /**
     * Visibility of the dot in the row with this title. row returns null for an unlisted title, so
     * call this only for titles in the list.
     */
    private static int dot(ListView list, String title) {
        return row(list, title).findViewById(R.id.activity_notice_listview_iv_dot).getVisibility();
    }
}
