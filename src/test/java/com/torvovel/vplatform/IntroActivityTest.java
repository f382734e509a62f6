/*
 * Checks that IntroActivity shows a loaded bitmap in its icon view once Stand.start() has run, and
 * that it finishes on its own after two seconds of main-looper time.
 */
package com.torvovel.vplatform;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every IntroActivity here is set up with Stand already started.
        Stand.start();
    }

    @Test
    public void showsTheServedStartPageAndClosesAfterTwoSeconds() throws Exception {
        final IntroActivity activity = Robolectric.setupActivity(IntroActivity.class);
        final ImageView picture = (ImageView) activity.findViewById(R.id.activity_intro_icon);
        // Waits for a bitmap exactly 360 pixels wide, not just any drawable, so the two-second
        // timing below starts from the loaded picture.
        Stand.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 360);
        assertFalse(activity.isFinishing());
        // Robolectric's paused main looper moves its clock two seconds ahead and runs every
        // message due by then; the screen was still open just before this, so its closing is
        // delayed rather than immediate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }
}
