/*
 * Toggles only the light-status-bar bit of the window's system UI flags and keeps the others. dark
 * true sets the bit, which gives dark status-bar icons; false clears it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

    public static void setStatusBarTextDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
