/*
 * Composes two bitmaps into a new ARGB_8888 bitmap of the given size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 图片工具
 */
public class BitmapUtils {

    /** A width × height picture: the background stretched over it, the foreground centred on top. */
    public static Bitmap blendBitmaps(Bitmap foreground, Bitmap background, float width, float height) {
        Bitmap blended = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blended);
        canvas.drawBitmap(background, null, new Rect(0, 0, (int) width, (int) height), null);
        // Centring example: a width of 100 with a foreground 40 wide gives a left edge of 30. A
        // foreground wider than the canvas gets a negative offset and is cut off.
        canvas.drawBitmap(foreground, (width - foreground.getWidth()) / 2, (height - foreground.getHeight()) / 2, null);
        return blended;
    }
}
