/*
 * Drives FunctionTestActivity through its buttons under Robolectric. One test preloads the sample
 * resources, registers each downloaded file with ShadowMediaPlayer, and steps through video, video
 * and web page, then back. The other checks that stepping before preload moves currentIndex and
 * plays nothing. click idles the main looper after each press so posted work is done before the
 * asserts.
 */
package com.norrorix.childrenthinking.app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.norrorix.childrenthinking.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FunctionTestActivityTest {

    /**
     * The idle runs handlers posted by the click, such as player start or page load, before the
     * caller asserts.
     */
    private static void click(android.view.View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Preload fetches the sample's videos; play, next and previous show videos and web pages. */
    @Test
    public void preloadsThenPlaysVideosAndPages() {
        FunctionTestActivity activity = Robolectric.setupActivity(FunctionTestActivity.class);
        click(activity.btnPreLoad);
        // Blocks until preloader.isFinished(8) is true; paths are then read for indices 0 to 8.
        Await.until(() -> activity.preloader.isFinished(8));
        for (int i = 0; i < 9; i++) {
            String path = activity.preloader.getPath(i);
            // ShadowMediaPlayer needs MediaInfo registered for a data source before that source is
            // prepared. Here it is 2000 ms long with no preparation delay. A null path is an item
            // with no local file and is skipped.
            if (path != null) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }

        click(activity.findViewById(com.norrorix.childrenthinking.R.id.btn_play));
        assertTrue(activity.mpvVideo.getUrl().endsWith("35874bb6d5fec51e1a54d9fe6ce81e07.mp4"));
        assertTrue(activity.mpvVideo.isPlaying());
        click(activity.btnNext);
        assertTrue(activity.mpvVideo.getUrl().endsWith("aea4b2398bc7687ebceca05278d1ce12.mp4"));
        // The second press of Next moves to index 2. That item is a web page, loaded into a
        // WebView that is rlWeb's first child rather than into the player.
        click(activity.btnNext);
        WebView web = (WebView) activity.rlWeb.getChildAt(0);
        assertEquals("https://api.lessons.example/uploads/admin/file/cw/start.html?path=3cf3d25bc1189a3348f35b3521cfc01d",
                shadowOf(web).getLastLoadedUrl());
        // Going back from the page to index 1 must resume video playback.
        click(activity.btnPre);
        assertEquals(1, activity.currentIndex);
        assertTrue(activity.mpvVideo.isPlaying());
    }

    /** Next, play and previous before preload move the index and play nothing. */
    @Test
    public void stepsBeforePreloadPlayNothing() {
        // Without preload, Next still moves the index to 1 and Previous returns it to 0, but Play
        // starts no video.
        FunctionTestActivity activity = Robolectric.setupActivity(FunctionTestActivity.class);
        click(activity.btnNext);
        assertEquals(1, activity.currentIndex);
        click(activity.findViewById(com.norrorix.childrenthinking.R.id.btn_play));
        click(activity.btnPre);
        assertEquals(0, activity.currentIndex);
        assertFalse(activity.mpvVideo.isPlaying());
    }
}
