/*
 * Reads the screen size and the system bar heights in pixels from the system resources, not from
 * any app context.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 屏幕尺寸：宽、高、状态栏高、导航栏高（像素）
 */
public class DeviceInfo {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    public static int getNavBarHeight() {
        return systemDimension("navigation_bar_height");
    }

    private static int systemDimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        // An identifier of 0 means the platform has no such dimension, so the reported height is
        // 0.
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
