/*
 * Parses course times in the yyyy-MM-dd HH:mm:ss pattern to epoch milliseconds, subtracts them,
 * and formats minute counts as mm:ss.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 课程时间（yyyy-MM-dd HH:mm:ss）的解析与倒计时显示
 */
public class TimeUtil {

    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // Unparseable text surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static long between(String end, String start) {
        return parseTime(end) - parseTime(start);
    }

    /**
     * 分钟数显示为 mm:ss
     */
    public static String formatMinutes(double minutes) {
        // Example: 2.5 minutes rounds to 150 seconds and prints 02:30, and 75 minutes prints
        // 75:00, since minutes never roll into hours.
        long seconds = Math.round(minutes * 60);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
