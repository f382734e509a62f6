/*
 * Follows the category list to its organisation details. The list shows three rows, and a click
 * passes the row's id to ShareDetailsActivity, which lists organisations with name, address and
 * phone. A second test covers the failure path on both screens, first with an id that makes an
 * invalid address, then with Constant.URL_GETGOVERNMENTINFO pointed at loopback port 1. In both
 * cases it checks that the loading dialog is dismissed.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.view.View;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareNextActivityTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryListsItsOrganisationsWithAddressAndPhone() throws Exception {
        ShareNextActivity next = Robolectric.setupActivity(ShareNextActivity.class);
        final ListView categories = next.listView;
        // Rows are added once the category answer arrives; row 1 is the one with id S0102.
        Stand.waitFor(() -> categories.getChildCount() == 3);
        assertEquals("公安分局", text(categories.getChildAt(1), R.id.activity_reservation_tv_name));
        categories.getChildAt(1).performClick();
        Intent intent = shadowOf(next).getNextStartedActivity();
        assertEquals(ShareDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("S0102", intent.getStringExtra("id"));

        ShareDetailsActivity details = Robolectric.buildActivity(ShareDetailsActivity.class, intent).setup().get();
        // The title shows the category name straight after setup, before the organisation list
        // arrives.
        assertEquals("公安分局", details.tv_title.getText().toString());
        final ListView organisations = details.listView;
        Stand.waitFor(() -> organisations.getChildCount() == 3);
        View first = organisations.getChildAt(0);
        assertEquals("历下分局", text(first, R.id.activity_share_details_listview_name));
        assertEquals("地址：历下区历山路56号", text(first, R.id.activity_share_details_listview_address));
        assertEquals("电话：0531-8610-0110", text(first, R.id.activity_share_details_listview_tel));

        // Each back button finishes its own screen.
        details.findViewById(R.id.activity_share_details_btn_back).performClick();
        next.findViewById(R.id.activity_share_next_btn_back).performClick();
        assertTrue(details.isFinishing() && next.isFinishing());
    }

    @Test
    public void listsThatCannotBeAskedForShowTheFailureAndCloseTheSpinner() throws Exception {
        // a space makes the address invalid, so the request fails before it is sent
        Intent intent = new Intent().putExtra("id", "S01 02").putExtra("name", "公安分局");
        Robolectric.buildActivity(ShareDetailsActivity.class, intent).setup();
        Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络请求失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Saved and restored in finally because the Constant field is static and shared with later
        // tests.
        String address = Constant.URL_GETGOVERNMENTINFO;
        try {
            Constant.URL_GETGOVERNMENTINFO = "http://127.0.0.1:1/";
            // Clears the toast left by the first screen so the wait below needs a new one.
            ShadowToast.reset();
            Robolectric.setupActivity(ShareNextActivity.class);
            Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The latest dialog is the loading one this screen showed; it must be dismissed after
            // the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Constant.URL_GETGOVERNMENTINFO = address;
        }
    }
}
