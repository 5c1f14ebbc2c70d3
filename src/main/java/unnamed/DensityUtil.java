/*
 * Converts dp to whole pixels with the system density, and the added 0.5 rounds the result: 10 dp
 * at density 2.75 gives 28.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
