/*
 * Stand-in for the Doodle library's touch detector (cn.hzw.doodle DoodleTouchDetector), which no
 * registry serves: hands the board's touches to its DoodleConfig.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class GestureTouchDetector implements TouchDetector {
    private final DoodleConfig config;

    public GestureTouchDetector(Context context, DoodleConfig config) {
        this.config = config;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return config.onTouchEvent(event);
    }
}
