// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable 1.2.28, whose native decoder
// does not load on a JVM): shows the GIF's first frame, keeps the playing state, and reads the
// duration as the sum of the frame delays in the file. Like the library, it refuses a non-GIF.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private final int duration;
    private boolean running = true;

    public GifDrawable(Resources res, int id) throws IOException {
        this(res, read(res, id));
    }

    private GifDrawable(Resources res, byte[] gif) {
        super(res, BitmapFactory.decodeByteArray(gif, 0, gif.length));
        int sum = 0;
        // Graphic control extension: 21 F9 04 flags delay(lo, hi) in hundredths of a second
        for (int i = 0; i + 5 < gif.length; i++) {
            if ((gif[i] & 0xff) == 0x21 && (gif[i + 1] & 0xff) == 0xF9 && gif[i + 2] == 4) {
                sum += ((gif[i + 4] & 0xff) | (gif[i + 5] & 0xff) << 8) * 10;
            }
        }
        duration = sum;
    }

    private static byte[] read(Resources res, int id) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = res.openRawResource(id)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        byte[] gif = out.toByteArray();
        // Throws a plain IOException here; the library throws its GifIOException subclass, which
        // callers catching IOException still receive.
        if (gif.length < 6 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') throw new IOException("not a GIF");
        return gif;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    public void pause() {
        running = false;
    }

    /** Only the first frame is shown, so every position shows it. */
    public void seekTo(int position) {
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
