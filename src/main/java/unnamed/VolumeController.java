/*
 * Process-wide singleton that steps the voice-call stream's volume up or down one notch and shows
 * the system volume panel.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量键调节通话音量（课堂音频走通话模式）
 */
public class VolumeController {
    private static VolumeController instance;
    private Context context;

    public static VolumeController getInstance(Context context) {
        if (instance == null) instance = new VolumeController();
        // Every call swaps in the application context, so the singleton never keeps an Activity
        // alive.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void adjustVolume(boolean up) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
