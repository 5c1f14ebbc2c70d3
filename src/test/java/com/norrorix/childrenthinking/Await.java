/*
 * Test helpers that pump Robolectric's main looper until a condition holds, and that close the
 * device-check dialog a test leaves open.
 */
package com.norrorix.childrenthinking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Runs the main looper (where the app's HTTP callbacks land) until a condition holds. */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // There is a 30-second real-time deadline. Each poll idles the looper and then sleeps 10
        // ms so background HTTP threads can deliver.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever the callback that satisfied the condition posted in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Closes the device check a test left open, as a user does. The app keeps that dialog in a
     * static field, which outlives a test's activities and would break the next test's check.
     * Also runs the main looper, which a bound view needs after a tap before it takes the next.
     */
    public static void closeDeviceCheck() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The device-check dialog is recognised by containing tv_camera_can, and its
            // c_tv_close view is clicked as a user would click it.
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_camera_can) != null) {
                dialog.findViewById(R.id.c_tv_close).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
