package com.norrorix.childrenthinking.app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UITestActivityTest {

    @After
    public void closeDeviceCheck() {
        Await.closeDeviceCheck();
    }

    /** The device check button opens the check dialog. */
    @Test
    public void deviceCheckButtonOpensDialog() {
        UITestActivity activity = Robolectric.setupActivity(UITestActivity.class);
        activity.wangluozhangchang.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    /** The animation button plays the star, then flies it, shrinking, onto the small star. */
    @Test
    public void starFliesToItsPlace() {
        UITestActivity activity = Robolectric.setupActivity(UITestActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.gifDrawable.isRunning());
        activity.donghua.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.gifDrawable.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.gifDrawable.isRunning());
        assertEquals(0f, activity.gifStar.getScaleX(), 0.001f);
        assertEquals(activity.ivStar.getX(), activity.gifStar.getX(), 0.5f);
        assertEquals(activity.ivStar.getY(), activity.gifStar.getY(), 0.5f);
    }
}
