package com.torvovel.vplatform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvovel.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn test -Dtest=StartApp): runs the app under Robolectric against the backend
 * stand-in. It gives the device a location near the seeded police stations, launches the
 * manifest's launcher activity, lets the splash (and on a first run the guide pages) come and go,
 * lets the map load its markers, answers the dialog it shows as its user might ("取消"), prints the
 * texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend is started before anything is launched, so that the first requests the
        // screens send have something to answer them.
        Backend.start();
        Stand.locate(36.666, 117.0245); // amid 泉城路派出所 and its two police rooms
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line would
        // then throw a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the main screen is fully
        // shown before anything it started is looked at.
        ActivityController<? extends Activity> main = Robolectric.buildActivity(launcher, launch).setup();
        System.out.println("launched " + launcher.getSimpleName());

        // the screens it put over itself: the splash closes itself, the guide waits for its user
        for (Intent started; (started = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            // Robolectric only records the intents a screen starts and never launches them, so
            // each one is built here. getNextStartedActivity removes the intent it returns, which
            // is what ends the loop.
            ActivityController<? extends Activity> over = Robolectric.buildActivity(screen, started).setup();
            // This moves the paused main looper's clock two seconds ahead, so a screen's delayed
            // self-close runs without any real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // This is read before the screen is torn down, so that a screen that closed itself can
            // be told apart from one closed by this loop.
            boolean itself = over.get().isFinishing();
            over.pause().stop().destroy();
            System.out.println("showed " + screen.getSimpleName() + (itself ? ", which closed itself" : ", closed as its user would"));
        }

        // Pausing and resuming does what returning from the closed screens would do, so any work
        // the main screen starts in onResume runs again.
        main.pause().resume();
        // The map's markers arrive over the network on other threads, so only real time passing
        // lets them in.
        settle();
        // The shown dialogs include ones already dismissed, so only those still showing are
        // printed and answered.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("---- dialog ----");
                print(dialog.getWindow().getDecorView());
                if (dialog instanceof AlertDialog) {
                    // getButton returns null when the dialog has no negative button, and this line
                    // would then throw.
                    System.out.println("(answered " + ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getText() + ")");
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                }
            }
        }
        // This runs the work the click posted, so the screen is printed as it looks after the
        // answer.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("---- screen of " + main.get().getClass().getSimpleName() + " ----");
        print(main.get().getWindow().getDecorView());
        writeScreen(main.get().getWindow().getDecorView());
        System.out.println("---- written target/screen.png ----");
    }

    /** Runs the main looper for three seconds while the stand-in's answers come in. */
    private static void settle() throws InterruptedException {
        // The wait uses the wall clock rather than the looper clock, because the answers come in
        // on background threads. They can only post back to the main looper once they have
        // arrived.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives those threads time to post between idles.
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        // isShown is false if the view or any ancestor is hidden, so a hidden subtree is skipped
        // as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field is printed as its hint in brackets. A field without a hint prints as
            // "[null]".
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void writeScreen(View decor) throws Exception {
        // createBitmap throws if the decor view has zero width or height, meaning it was never
        // laid out. Native graphics mode is what makes the drawn pixels real.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory and needs an existing target directory,
        // which a Maven run provides.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
