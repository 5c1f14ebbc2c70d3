package unnamed;

import android.content.res.Resources;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 动图资源
 */
public class GifDrawableWrapper extends GifDrawable {

    public GifDrawableWrapper(Resources res, int id) throws IOException {
        super(res, id);
    }

    public void play() {
        start();
    }
}
