/*
 * Stand-in for the Doodle library's listener (cn.hzw.doodle IDoodleListener), which no registry
 * serves: onReady comes once the board has its size.
 */
package unnamed;

import android.graphics.Bitmap;

public interface DoodleReadyListener {
    void onReady(DoodleController controller);

    void onBitmapReady(DoodleController controller, Bitmap bitmap, Runnable callback);
}
