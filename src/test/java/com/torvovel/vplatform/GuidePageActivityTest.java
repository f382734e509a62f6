/*
 * Tests the guide page screen against the Stand server. Opening it must add exactly one to the
 * download counter in the "app" table. Its three pages and the radio buttons must follow each
 * other in both directions. The closing image is shown only on the last page, and tapping it
 * finishes the screen.
 */
package com.torvovel.vplatform;

import android.view.View;
import android.widget.RadioButton;

import com.torvovel.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    private static long downloads() throws Exception {
        // Download counter of the first row of Stand's "app" table.
        return Stand.table("app").getJSONObject(0).getLong("downloads");
    }

    @Test
    public void pagesAndRadioButtonsKeepInStepAndTheLastPageCloses() throws Exception {
        final long before = downloads();
        GuidePageActivity activity = Robolectric.setupActivity(GuidePageActivity.class);
        // Compared with the value read before opening, so the screen reports exactly one download.
        Stand.waitFor(() -> downloads() == before + 1);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, activity.imageView.getVisibility());

        ((RadioButton) activity.findViewById(R.id.activity_guide_page_rb_3)).setChecked(true);
        Stand.waitFor(() -> true);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());

        activity.viewPager.setCurrentItem(1);
        Stand.waitFor(() -> true);
        assertTrue(((RadioButton) activity.radioGroup.getChildAt(1)).isChecked());
        assertEquals(View.GONE, activity.imageView.getVisibility());

        // The image only closes the screen from the last page, so the pager is moved back there
        // first.
        activity.viewPager.setCurrentItem(2);
        activity.imageView.performClick();
        assertTrue(activity.isFinishing());
    }
}
