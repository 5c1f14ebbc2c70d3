/*
 * Owns one MediaPlayer for the life of the view. setVideoPath loads and prepares a source
 * synchronously and sets the prepared flag, and every playback call checks that flag first. The
 * surface callbacks attach and detach the display. Detaching from the window releases the player,
 * and after that the same view cannot play again.
 */
package com.norrorix.childrenthinking.app.lesson.other.VideoPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 课件视频播放器：画面在 SurfaceView 上，播放交给 MediaPlayer。未加载视频时各操作不起作用
 */
public class MyMediaPlayerView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The player is final and created with the view, so each view has exactly one, and
     * onDetachedFromWindow releases it.
     */
    private final MediaPlayer player = new MediaPlayer();
    private String url;
    /**
     * This flag guards every player call. It is false before a successful setVideoPath, after a
     * failed one, and after release.
     */
    private boolean prepared = false;

    public MyMediaPlayerView(Context context) {
        this(context, null);
    }

    public MyMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers for surface callbacks so the player gets a display once the surface exists.
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        // url is stored even when preparing fails, so getUrl returns the last requested path, not
        // the last playable one.
        url = path;
        // Cleared first so that a failure below leaves the view unprepared instead of reporting
        // the old source as ready.
        prepared = false;
        try {
            // reset returns the player to idle, which setDataSource needs when a source was
            // already loaded.
            player.reset();
            player.setDataSource(path);
            // prepare blocks the calling thread until the source is ready.
            player.prepare();
            prepared = true;
        } catch (Exception e) {
            // Errors are only logged. The caller gets no exception and can only see getDuration
            // returning 0 and isPlaying staying false.
            Log.e("MyMediaPlayerView", "setVideoPath: " + path + " " + e);
        }
    }

    public String getUrl() {
        return url;
    }

    public void play() {
        if (prepared) player.start();
    }

    public void pause() {
        // isPlaying already checks prepared, so pausing an unprepared or stopped player does
        // nothing.
        if (isPlaying()) player.pause();
    }

    public void seekTo(int msec) {
        if (prepared) player.seekTo(msec);
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player can be prepared before the surface exists, and frames appear only after this
        // call.
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display so the player stops drawing to a destroyed surface. Playback itself
        // is not stopped.
        player.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before release so later calls on this view do nothing. A later setVideoPath
        // fails inside its try and is only logged.
        prepared = false;
        player.release();
    }
}
