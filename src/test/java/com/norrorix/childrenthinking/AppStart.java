/*
 * Drives the whole app under Robolectric as a single test, starting from the launcher intent. It
 * advances the main looper in 100 ms steps and builds each activity the app starts. Whenever the
 * visible text of the current screen changes, it prints that text. The step count is start.seconds
 * times ten, so the default of 10 gives 100 steps of simulated time. Snapshots come from texts,
 * which walks the activity's view tree and adds any showing dialog and the latest toast.
 */
package com.norrorix.childrenthinking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start (README): the app under Robolectric, its host here. MyApplication starts, then the
 * launcher activity of the manifest; each screen the app opens is started in turn, and whenever
 * what a user sees changes, its visible texts are printed ([hint] for an empty field).
 * Run by `mvn -B test -Dtest=AppStart` (the stand-in servers start first, from the test listener);
 * -Dstart.seconds sets how long the app runs (default 10).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        String shown = "";
        for (long ms = 0; ms < 1000L * Integer.getInteger("start.seconds", 10); ms += 100) {
            if (intent != null) {
                // setup takes the activity through create, start and resume and makes it visible
                // before its texts are read; earlier screens are left running.
                screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
                System.out.println("== " + screen.getClass().getSimpleName());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20); // the app's HTTP calls answer on other threads
            String now = texts(screen);
            if (!now.equals(shown)) System.out.println(now);
            shown = now;
            // This is null when the app started nothing during this step, so the same screen is
            // sampled again on the next step.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String texts(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is read only while it is showing. Once a toast is recorded it appears in every
        // later snapshot until a newer toast replaces it.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out.append("\n  dialog:"));
        if (ShadowToast.getLatestToast() != null) out.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText is shown by its hint in brackets, and a missing hint prints
            // [null]. Newlines become spaces so each view's text stays on one line.
            CharSequence value = text.getText().length() == 0 && view instanceof EditText ? "[" + text.getHint() + "]" : text.getText();
            if (value.length() > 0) out.append("  ").append(value.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
