/*
 * Stand-in for the Doodle library's touch detector (cn.hzw.doodle IDoodleTouchDetector), which no
 * registry serves.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchDetector {
    boolean onTouchEvent(MotionEvent event);
}
