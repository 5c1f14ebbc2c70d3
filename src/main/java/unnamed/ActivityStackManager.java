/*
 * Keeps a process-wide stack of pushed activities so they can all be finished together. isEmpty
 * first drops entries that are finishing or destroyed, and finishAll pops every entry and calls
 * finish only on those not already finishing.
 */
package unnamed;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 记录打开的 Activity，退出登录时一起关闭
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * 已关闭的 Activity 不再算在内
     */
    public boolean isEmpty() {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // stack is walked.
            if (activity.isFinishing() || activity.isDestroyed()) it.remove();
        }
        return activities.isEmpty();
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void finishAll() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
