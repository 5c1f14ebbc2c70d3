/*
 * Stand-in for the Doodle library's touch detector (cn.hzw.doodle DoodleTouchDetector), which no
 * registry serves: hands the board's touches to its DoodleOnTouchGestureListener.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class GestureTouchDetector implements TouchDetector {
    private final DoodleOnTouchGestureListener listener;

    /**
     * Unused context; the library builds gesture detectors from it.
     */
    public GestureTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return listener.onTouchEvent(event);
    }
}
