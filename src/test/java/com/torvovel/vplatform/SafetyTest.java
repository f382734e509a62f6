/*
 * Checks the public information screens against the Backend data: a safety tip's title, date, text
 * and picture, a police-style page loaded into a WebView, and the push that opens a tip. Every
 * screen fetches over the network, so each check waits with Stand.waitFor, which runs the main
 * looper until the condition holds. One test points both detail addresses in Constant at loopback
 * port 1 to cover failure. It restores them in finally because those fields are static and outlive
 * the test.
 */
package com.torvovel.vplatform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovel.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Safety tips, police style, the push that opens a tip. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    /**
     * Reads a TextView's current text by id; the cast fails if the id names another kind of view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSafetyTipShowsItsTitleTimeTextAndImage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafetyDetailsActivity.class)
                .putExtra("id", "3");
        SafetyDetailsActivity activity = Robolectric.buildActivity(SafetyDetailsActivity.class, intent).setup().get();
        ImageView picture = (ImageView) activity.findViewById(R.id.activity_safety_details_iv_picture);
        // The picture is set only after the detail answer, so the wait ends once a bitmap is in
        // place, and only then is its width checked.
        Stand.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(320, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals("警惕冒充公检法的电话诈骗", text(activity, R.id.activity_safety_details_tv_title));
        assertEquals("2016-02-14", text(activity, R.id.activity_safety_details_tv_time));
        assertTrue(text(activity, R.id.activity_safety_details_tv_content).startsWith("公检法机关不会通过电话办案"));
    }

    @Test
    public void aPoliceStyleItemOpensItsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MienActivity.class).putExtra("id", "8");
        MienActivity activity = Robolectric.buildActivity(MienActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.activity_mien_webview);
        // The page URL is set asynchronously; it must be the vplatform.url property plus the
        // /vplatform/style/ path and the id.
        Stand.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(System.getProperty("vplatform.url") + "/vplatform/style/8.html", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.activity_mien_button_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedDetailRequestClosesTheLoadingDialog() throws Exception {
        String safety = Constant.URL_GETSAFETYDETAILS, style = Constant.URL_GETMIENDETAILS;
        Constant.URL_GETSAFETYDETAILS = Constant.URL_GETMIENDETAILS = "http://127.0.0.1:1/";
        try {
            for (Class<? extends Activity> screen : Arrays.asList(SafetyDetailsActivity.class, MienActivity.class)) {
                // Clearing the toast keeps the first screen's failure toast from satisfying the
                // second screen's wait.
                ShadowToast.reset();
                Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "3")).setup();
                // Taken right after setup, while the loading dialog from the request is the
                // latest, so the later check is on that dialog.
                Dialog loading = ShadowDialog.getLatestDialog();
                Stand.waitFor(() -> "网络请求失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(loading.isShowing());
            }
        } finally {
            Constant.URL_GETSAFETYDETAILS = safety;
            Constant.URL_GETMIENDETAILS = style;
        }
    }

    @Test
    public void aPushWithASafetyIdOpensThatTip() throws Exception {
        // Stand.push idles the looper once after sending; action 10002 with this payload starts no
        // screen.
        Stand.push(10002, "5");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Action 10001 opens the tip whose id is the payload, started from the application
        // context.
        Stand.push(10001, "5");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SafetyDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("id"));
        SafetyDetailsActivity activity = Robolectric.buildActivity(SafetyDetailsActivity.class, started).setup().get();
        // The title appears only after the detail request for id 5 answers.
        Stand.waitFor(() -> "出门前的家庭防盗检查".equals(text(activity, R.id.activity_safety_details_tv_title)));
    }
}
