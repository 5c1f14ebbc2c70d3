/*
 * Wraps Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
 */
package unnamed;

import android.graphics.Color;

/**
 * 颜色工具
 */
public class ColorUtils {

    /** "#RRGGBB" or "#AARRGGBB" to a colour int. */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
