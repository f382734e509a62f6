/*
 * Drives ItemActivity's four-row list. Each row click must start an activity whose "url" extra is
 * the matching page_N string. That same Intent, handed to ItemDetailsActivity, must put the same
 * text into its WebView, and the details screen must close on back.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    @Test
    public void eachRowOpensItsPage() throws Exception {
        ItemActivity activity = Robolectric.setupActivity(ItemActivity.class);
        // listView and page_0 to page_3 are read straight from the activity's fields, so they must
        // be visible to this package.
        ListView listView = activity.listView;
        assertEquals(4, listView.getAdapter().getCount());
        String[] pages = {activity.page_0, activity.page_1, activity.page_2, activity.page_3};
        for (int position = 0; position < 4; position++) {
            // The position is also passed as the row id; getNextStartedActivity then pops the
            // intent this click started, so each loop turn sees only its own.
            listView.performItemClick(listView.getChildAt(position), position, position);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[position], intent.getStringExtra("url"));
            // the row names the page it opens (the last one is a page without a title)
            assertTrue(position == 3 || pages[position].contains("<title>" + listView.getAdapter().getItem(position) + "</title>"));
            ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
            // The page arrives as data through loadDataWithBaseURL, not as a loaded address, even
            // though the extra is named "url".
            assertEquals(pages[position], shadowOf(details.webView).getLastLoadDataWithBaseURL().data);
            details.findViewById(R.id.fragment_web_itemdetails_back).performClick();
            assertTrue(details.isFinishing());
        }
        // Once every row has been checked, the title bar's cancel view must finish the list screen
        // itself.
        activity.findViewById(R.id.title_TextView_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
