/*
 * Keeps two image views and, in setLevel, sets the same level on both of their background
 * drawables.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLevelPair {
    private ImageView fIv;
    private ImageView sIv;
    public ImageLevelPair(ImageView fIv,ImageView sIv){
        this.fIv = fIv;
        this.sIv = sIv;
    }
    public void setLevel(int level){
        Drawable drawable = fIv.getBackground();
        sIv.getBackground().setLevel(level);
        drawable.setLevel(level);
    }
}
