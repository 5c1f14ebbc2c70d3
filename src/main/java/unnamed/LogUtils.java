/*
 * Logs a message at info level under the given tag.
 */
package unnamed;

import android.util.Log;

public class LogUtils {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
