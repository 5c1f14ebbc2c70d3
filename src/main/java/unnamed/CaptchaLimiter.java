/*
 * Checks the phone number format and counts requests per key in shared preferences, resetting the
 * count once 24 hours have passed since the window began.
 */
package unnamed;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 手机号校验与按天计数的请求次数限制
 */
public class CaptchaLimiter {

    private static final long WINDOW_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Accepts exactly 11 digits, the first of which is 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 记录一次请求，返回当前时间窗口内的次数
     */
    public static int recordCaptchaRequest(Context context, String countKey, String timeKey) {
        long now = System.currentTimeMillis();
        String start = SpUtils.getString(context, timeKey);
        int count = SpUtils.getInt(context, countKey);
        // The window starts at its first request and does not roll. Requests at hours 0, 1 and 25
        // give counts 1, 2 and then 1, and a request exactly 24 hours after the start still falls
        // in the old window.
        if (start.isEmpty() || now - Long.parseLong(start) > WINDOW_MILLIS) {
            count = 0;
            SpUtils.putString(context, timeKey, String.valueOf(now));
        }
        count++;
        SpUtils.putInt(context, countKey, count);
        return count;
    }
}
