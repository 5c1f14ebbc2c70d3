/*
 * Tests UITestActivity's device-check dialog and its star animation under Robolectric with a
 * paused main looper. openCheckAtMicrophone builds an activity, registers the sound resource with
 * ShadowMediaPlayer, and captures any MediaPlayer the dialog creates. It then opens the check and
 * passes the camera step. The tests walk the dialog from there with tap and read its text.
 */
package com.norrorix.childrenthinking.app.test;

import static com.norrorix.childrenthinking.Session.tap;
import static com.norrorix.childrenthinking.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UITestActivityTest {

    /**
     * Calls Await.closeDeviceCheck after every test, including tests that never opened the dialog.
     */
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
        // Idling first runs any work posted during setup, so the check below sees the gif stopped
        // before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.gifDrawable.isRunning());
        activity.donghua.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.gifDrawable.isRunning());
        // Advancing the looper clock 5 seconds runs the whole play-and-fly animation. The star
        // then ends at scale 0 on the small star's position, within half a pixel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.gifDrawable.isRunning());
        assertEquals(0f, activity.gifStar.getScaleX(), 0.001f);
        assertEquals(activity.ivStar.getX(), activity.gifStar.getX(), 0.5f);
        assertEquals(activity.ivStar.getY(), activity.gifStar.getY(), 0.5f);
    }

    /**
     * The one-element array lets the create listener lambda hand the dialog's MediaPlayer back to
     * the caller. The resource URI is registered with 1000 ms of media, so the speaker step can
     * prepare it. Tapping tv_camera_can passes the camera step, which leaves the dialog at the
     * microphone step.
     */
    private static Dialog openCheckAtMicrophone(MediaPlayer[] player) {
        UITestActivity activity = Robolectric.setupActivity(UITestActivity.class);
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + activity.getPackageName() + "/" + R.raw.yinpin), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(activity.wangluozhangchang);
        Dialog check = ShadowDialog.getLatestDialog();
        tap(check.findViewById(R.id.tv_camera_can));
        return check;
    }

    /** After the camera step hid it, the advice line shows again for the microphone, speaker and report. */
    @Test
    public void adviceShowsAgainAfterTheCamera() {
        Dialog check = openCheckAtMicrophone(new MediaPlayer[1]);
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_content).getVisibility());
        // c_tv_left moves the dialog one step: microphone to speaker here, and speaker to report
        // at the next tap.
        tap(check.findViewById(R.id.c_tv_left));
        assertEquals("请关闭手机静音模式或调大音量哦！", text(check, R.id.tv_content));
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_content).getVisibility());
        tap(check.findViewById(R.id.c_tv_left));
        assertEquals("恭喜你，你的设备检测已通过，可以正常上课了！", text(check, R.id.tv_content));
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_content).getVisibility());
    }

    /** Closing during the microphone step stops the level monitor's messages; during the speaker step, frees the player. */
    @Test
    public void closeStopsMicrophoneAndSpeaker() throws InterruptedException {
        MediaPlayer[] player = new MediaPlayer[1];
        Dialog check = openCheckAtMicrophone(player);
        tap(check.findViewById(R.id.c_tv_close));
        // The sleeps give the level monitor time to post if it were still running. The idle drains
        // what is already queued, and isIdle after the second sleep shows nothing new arrived
        // after close.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // The same holder is reused, so player[0] becomes the player created in this second
        // dialog.
        check = openCheckAtMicrophone(player);
        tap(check.findViewById(R.id.c_tv_left));
        // Tapping cb_stop_play_audio here leaves the test player playing, so the close that
        // follows happens during playback.
        tap(check.findViewById(R.id.cb_stop_play_audio));
        assertTrue(player[0].isPlaying());
        tap(check.findViewById(R.id.c_tv_close));
        // END is the shadow state after release, so closing at the speaker step frees the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }
}
