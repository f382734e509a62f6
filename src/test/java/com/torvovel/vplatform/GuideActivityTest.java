/*
 * Tests the service guide from end to end against the Stand server. GuideActivity shows 11
 * category cells, and a tap starts GuideNextActivity with a "url" extra. A list row opens
 * GuideDetailsActivity, which shows either text or an asset page. GuideSearchActivity searches
 * titles or, from a category, contents, then highlights and counts the matches. The helpers take
 * the intent Robolectric recorded, build that activity themselves and wait for its asynchronous
 * data. Further tests cover empty text, no results, a later search replacing an earlier one, and
 * failed calls closing the progress dialog.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    /**
     * Reads a row's title by child index, so the row must already be laid out. In search lists
     * child 0 is the count header.
     */
    private static String text(ListView listView, int child) {
        return ((TextView) listView.getChildAt(child).findViewById(R.id.activity_reservation_tv_name)).getText().toString();
    }

    /** The category's items, as GuideActivity opens them for a tap on the grid cell. */
    private static GuideNextActivity openCategory(int position) throws Exception {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        GridView gridView = guide.gridView;
        assertEquals(11, gridView.getAdapter().getCount());
        gridView.performItemClick(gridView.getChildAt(position), position, position);
        Intent intent = shadowOf(guide).getNextStartedActivity();
        // Cell position p selects dicId "G0" + (11 + p). For example, position 2 gives G013, the
        // 治安 category, and position 3 gives G014.
        assertEquals(Constant.URL_IP_PATH + "getDicList?dicId=G0" + (11 + position), intent.getStringExtra("url"));
        // Robolectric only records the started intent, so the test builds the next activity from
        // it.
        GuideNextActivity next = Robolectric.buildActivity(GuideNextActivity.class, intent).setup().get();
        Stand.waitFor(() -> next.listView.getChildCount() > 0);
        return next;
    }

    private static GuideDetailsActivity open(Intent intent) throws Exception {
        assertEquals(GuideDetailsActivity.class.getName(), intent.getComponent().getClassName());
        GuideDetailsActivity details = Robolectric.buildActivity(GuideDetailsActivity.class, intent).setup().get();
        // The details arrive asynchronously, so the wait ends once the item name is filled in.
        Stand.waitFor(() -> details.tv_name.getText().length() > 0);
        return details;
    }

    private static GuideSearchActivity search(Intent intent, String text) throws Exception {
        assertEquals(GuideSearchActivity.class.getName(), intent.getComponent().getClassName());
        GuideSearchActivity search = Robolectric.buildActivity(GuideSearchActivity.class, intent).setup().get();
        // Toasts are cleared before typing so the wait below cannot end on a toast left from an
        // earlier step.
        ShadowToast.reset();
        search.et_search.setText(text);
        // A count above 1 means at least one result row besides the count header. A toast ends the
        // wait for the no-result and failure cases.
        Stand.waitFor(() -> search.listView.getAdapter().getCount() > 1 || ShadowToast.getLatestToast() != null);
        return search;
    }

    @Test
    public void aCategoryListsItsItemsAndAnItemOpensItsGuide() throws Exception {
        GuideNextActivity next = openCategory(2);
        assertEquals("治安", next.textView.getText().toString());
        assertEquals(3, next.listView.getAdapter().getCount());
        assertEquals("典当业特种行业许可", text(next.listView, 0));
        assertEquals("旅馆业特种行业许可", text(next.listView, 2));

        // showtype "0": the text
        next.listView.getChildAt(2).performClick();
        GuideDetailsActivity details = open(shadowOf(next).getNextStartedActivity());
        assertEquals("治安", details.tv_title.getText().toString());
        assertEquals("旅馆业特种行业许可", details.tv_name.getText().toString());
        assertTrue(details.tv_content.getText().toString().startsWith("旅馆开业前须取得特种行业许可证"));
        assertEquals(View.GONE, details.webView.getVisibility());

        // another showtype: the asset page its title picks
        next.listView.getChildAt(0).performClick();
        details = open(shadowOf(next).getNextStartedActivity());
        assertEquals(View.VISIBLE, details.webView.getVisibility());
        assertEquals(View.GONE, details.tv_content.getVisibility());
        // The item's title picks the asset page: the pawn-shop licence loads pawn.html.
        assertEquals("file:///android_asset/pawn.html", shadowOf(details.webView).getLastLoadedUrl());
        details.findViewById(R.id.activity_guide_details_back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void theOtherTitlesPickTheOpenLockAndInspectionPages() throws Exception {
        GuideNextActivity next = openCategory(2);
        next.listView.getChildAt(1).performClick();
        GuideDetailsActivity details = open(shadowOf(next).getNextStartedActivity());
        assertEquals("file:///android_asset/open-lock.html", shadowOf(details.webView).getLastLoadedUrl());

        next = openCategory(3);
        assertEquals("机动车安全技术检验", text(next.listView, 0));
        next.listView.getChildAt(0).performClick();
        details = open(shadowOf(next).getNextStartedActivity());
        assertEquals("file:///android_asset/inspection.html", shadowOf(details.webView).getLastLoadedUrl());
        // Also checks that the three pages exist among the app's assets, not just that their URLs
        // were loaded.
        for (String page : new String[] {"pawn.html", "open-lock.html", "inspection.html"}) {
            assertNotNull(details.getAssets().open(page));
        }
    }

    @Test
    public void searchByTitleHighlightsCountsAndOpensTheGuide() throws Exception {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        guide.findViewById(R.id.activity_guide_search).performClick();
        GuideSearchActivity search = search(shadowOf(guide).getNextStartedActivity(), "许可");
        TextView count = (TextView) search.findViewById(R.id.activity_guide_search_listview_headview_item_tv);
        // The header shows the number of matches, here 3 titles containing 许可.
        assertEquals("3", count.getText().toString());
        assertEquals(View.VISIBLE, search.listView.getVisibility());
        // child 0 is the count
        TextView row = (TextView) search.listView.getChildAt(3).findViewById(R.id.activity_reservation_tv_name);
        assertEquals("大型群众性活动安全许可", row.getText().toString());
        Spanned title = (Spanned) row.getText();
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // The match is marked once, starting at character 9: 大型群众性活动安全 is 9 characters, so 许 is at
        // index 9.
        assertEquals(9, title.getSpanStart(marks[0]));

        search.listView.getChildAt(3).performClick();
        GuideDetailsActivity details = open(shadowOf(search).getNextStartedActivity());
        // The details title is the category name carried along from the search result, here 经文保.
        assertEquals("经文保", details.tv_title.getText().toString());
        assertTrue(details.tv_content.getText().toString().startsWith("活动承办者应当"));
        guide.findViewById(R.id.activity_guide_back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void searchByContentStaysInItsCategory() throws Exception {
        GuideNextActivity next = openCategory(2);
        next.findViewById(R.id.activity_guide_next_search).performClick();
        // Opened from the 治安 category, so the search is limited to that category's items; 登记 finds
        // 2 of them.
        GuideSearchActivity search = search(shadowOf(next).getNextStartedActivity(), "登记");
        TextView count = (TextView) search.findViewById(R.id.activity_guide_search_listview_headview_item_tv);
        assertEquals("2", count.getText().toString());
        assertEquals("开锁业备案", ((TextView) search.listView.getChildAt(1).findViewById(R.id.activity_reservation_tv_name)).getText().toString());
        search.listView.getChildAt(2).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // A search result passes the item id plus the parent dicId and name to the details screen;
        // G013 matches category position 2.
        assertEquals("G01303", intent.getStringExtra("id"));
        assertEquals("G013", intent.getStringExtra("pid"));
        assertEquals("治安", intent.getStringExtra("pname"));
    }

    @Test
    public void noResultAndEmptyTextGiveTheirToasts() throws Exception {
        Intent intent = new Intent(Robolectric.setupActivity(GuideActivity.class), GuideSearchActivity.class)
                .putExtra("url", Constant.URL_GUIDESEARCH);
        // With no results, the background picture is shown and the list is hidden.
        GuideSearchActivity search = search(intent, "驾照");
        assertEquals("没有搜索到相关内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.iv_bg.getVisibility());
        assertEquals(View.GONE, search.listView.getVisibility());
        search.et_search.setText("");
        // Empty text gives its toast without a request, so no wait is needed.
        assertEquals("搜索内容为空，请重新输入！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The space and the ampersand must survive in the query, so the server returns an ordinary
        // empty result rather than a network failure.
        search.et_search.setText("门 前&路灯");
        Stand.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有搜索到相关内容！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLaterSearchShowsOnlyItsOwnResults() throws Exception {
        Intent intent = new Intent(Robolectric.setupActivity(GuideActivity.class), GuideSearchActivity.class)
                .putExtra("url", Constant.URL_GUIDESEARCH);
        GuideSearchActivity search = Robolectric.buildActivity(GuideSearchActivity.class, intent).setup().get();
        search.et_search.setText("许可");
        search.et_search.setText("护照");
        Stand.waitFor(() -> search.listView.getAdapter().getCount() > 1);
        // Gives a late 许可 response time to arrive. The assertion then catches it if it has
        // overwritten the 护照 results, which are the header plus one row.
        Thread.sleep(500);
        Stand.waitFor(() -> true);
        assertEquals(2, search.listView.getAdapter().getCount());
        assertEquals("普通护照申领", text(search.listView, 1));
    }

    @Test
    public void aFailedCallGivesTheNetworkToastAndClosesTheDialog() throws Exception {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        // The server has no such call, so the request fails; the toast must appear and the
        // progress dialog must be closed.
        Intent intent = new Intent(guide, GuideNextActivity.class).putExtra("url", Constant.URL_IP_PATH + "noSuchCall");
        Robolectric.buildActivity(GuideNextActivity.class, intent).setup();
        Stand.waitFor(() -> "网络请求失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        search(new Intent(guide, GuideSearchActivity.class).putExtra("url", Constant.URL_IP_PATH + "noSuchCall?title="), "许可");
        assertEquals("网络请求失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String details = Constant.URL_GETGUIDEDETAILS;
        // The details screen gets no extras and a failing base URL, so its request fails; the URL
        // is restored in finally for later tests.
        Constant.URL_GETGUIDEDETAILS = Constant.URL_IP_PATH + "noSuchCall?";
        try {
            ShadowToast.reset();
            Robolectric.buildActivity(GuideDetailsActivity.class, new Intent(guide, GuideDetailsActivity.class)).setup();
            Stand.waitFor(() -> "网络请求失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Constant.URL_GETGUIDEDETAILS = details;
        }
    }
}
