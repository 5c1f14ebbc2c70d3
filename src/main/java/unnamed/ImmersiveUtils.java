/*
 * Hides the status and navigation bars on the activity's decor view and lays content out behind
 * them; the sticky flag lets a swipe show the bars briefly before they hide again.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 沉浸式全屏：隐藏状态栏和导航栏
 */
public class ImmersiveUtils {

    public static void setFullScreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
