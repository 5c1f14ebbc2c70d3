/*
 * Samples the microphone on a background thread and reports a coarse loudness level to the given
 * Handler until stop is called. start and stop communicate only through the volatile running flag.
 * The thread owns the AudioRecord and releases it when the loop ends or fails.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * 话筒音量检测：录音线程每 100 ms 向 handler 发送 what=0 的消息，arg1 为音量格数（每 6 分贝一格）
 */
public class VolumeMonitor {

    private static final int RATE = 8000;
    private final Handler handler;
    private volatile boolean running;

    public VolumeMonitor(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                // The buffer is at least RATE / 10 * 2 bytes, which is 1600. That holds the 800
                // 16-bit samples read per loop, or 100 ms of mono audio at 8000 Hz.
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, RATE / 10 * 2));
                short[] buffer = new short[RATE / 10];
                try {
                    record.startRecording();
                    while (running) {
                        int read = record.read(buffer, 0, buffer.length);
                        double sum = 0;
                        for (int i = 0; i < read; i++) sum += buffer[i] * buffer[i];
                        // Decibels of the mean square sample. For example, a mean square of
                        // 1,000,000 gives 60 dB, sent as 10 bars; silence or a failed read gives
                        // 0.
                        double db = read > 0 && sum > 0 ? 10 * Math.log10(sum / read) : 0;
                        handler.obtainMessage(0, (int) (db / 6), 0).sendToTarget();
                        Thread.sleep(100);
                    }
                } catch (IllegalStateException | InterruptedException e) {
                    LogUtils.info("VolumeMonitor", "record: " + e);
                } finally {
                    record.release();
                }
            }
        }).start();
    }

    public void stop() {
        running = false;
    }
}
