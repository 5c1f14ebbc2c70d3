// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable 1.2.28, native code that
// does not load on a JVM): an ImageView whose GIF src becomes a GifDrawable
// (UITestActivity casts getDrawable() to it).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only src becomes a GifDrawable here; the library also does this for a GIF background.
        int src = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        try {
            if (src != 0) setImageDrawable(new GifDrawable(getResources(), src));
        } catch (IOException e) {
            // not a GIF: ImageView already shows it
        }
    }
}
