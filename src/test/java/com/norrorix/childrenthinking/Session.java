/*
 * Test helpers that make real requests through the app's own request classes and record logins as
 * the login screen does. They also read the back end's log file to fetch SMS codes and count
 * requests. call turns a callback-style request into a blocking call by pumping the main looper.
 * logIn and newStudent build on it, and both pass the reply to keep.
 */
package com.norrorix.childrenthinking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.app.bean.LoginBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import unnamed.LoginRequest;
import unnamed.RegisterRequest;
import unnamed.RequestCallback;
import unnamed.SmsCodeSender;
import unnamed.SpUtils;
import unnamed.UserInfoStore;

/** A user's session: logins at the back-end stand-in, kept as LoginActivity keeps them, what its log shows, taps. */
public final class Session {

    private Session() {
    }

    public static String call(Consumer<RequestCallback> request) {
        // Slot 0 holds a success reply and slot 1 a failure message. An array is used because the
        // anonymous callback can only write through an effectively final reference.
        String[] reply = new String[2];
        request.accept(new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onFailure(String msg) {
                reply[1] = msg;
            }
        });
        Await.until(() -> reply[0] != null || reply[1] != null);
        // Any failure fails the test, with the back end's message as the assertion text; otherwise
        // the success reply is returned.
        assertNull(reply[1], reply[1]);
        return reply[0];
    }

    /** What LoginActivity.onLoginSuccess saves. */
    private static void keep(String reply) {
        Context app = RuntimeEnvironment.getApplication();
        // The reply is parsed with fastjson into LoginBean. It is then stored in USER_INFO and
        // under the token, user_statue, login_phone and login_password preference keys.
        LoginBean bean = JSON.parseObject(reply, LoginBean.class);
        UserInfoStore.getInstance().saveLogin(bean);
        SpUtils.put(app, "token", bean.getData().getToken());
        SpUtils.put(app, "user_statue", true);
        SpUtils.put(app, "login_phone", bean.getData().getData().getPhone());
        SpUtils.put(app, "login_password", bean.getData().getData().getPassword());
    }

    public static void logIn(String phone) {
        keep(call(callback -> new LoginRequest(phone, "123456", false, callback)));
    }

    /** Registers and logs in a new student of its own (no lessons), so tests that change it change no one else. */
    public static String newStudent() {
        // The phone is 137 plus eight digits from the microsecond clock. For example, nanoTime
        // 123456789012345 gives 123456789012, which modulo 100000000 is 56789012, so the phone is
        // 13756789012.
        String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
        keep(call(callback -> new RegisterRequest(phone, "123456", smsCode(phone), "新同学", callback)));
        return phone;
    }

    public static String smsCode(String phone) {
        call(callback -> new SmsCodeSender(phone, callback));
        return lastCode(phone);
    }

    /** The last SMS code the stand-in "sent" to the phone, from its log. */
    public static String lastCode(String phone) {
        String code = null;
        for (String line : log()) {
            // The last matching line wins, and its final six characters are taken as the code, so
            // the line must end with the code. The result is null when no line matches.
            if (line.contains("SMS code for " + phone + ": ")) code = line.substring(line.length() - 6);
        }
        return code;
    }

    /**
     * On a lesson list, a refresh and a load-more that fail (the token has expired), then a
     * load-more with the token back. Checks that the failed refresh finished, and returns the
     * last schedule request as okhttputils' logger (tag "TAG") logs it, with its query.
     */
    public static String loadMoreAfterFailures(SmartRefreshLayout list) {
        Context app = RuntimeEnvironment.getApplication();
        String token = SpUtils.getString(app, "token");
        // The stored token is swapped for a bad value so both list requests fail, then restored
        // before the last load-more.
        SpUtils.put(app, "token", "expired");
        list.autoRefresh();
        Await.until(Session::quiet);
        assertFalse(list.isRefreshing());
        list.autoLoadMore();
        Await.until(Session::quiet);
        SpUtils.put(app, "token", token);
        long asked = requests("queryClassSchedule");
        list.autoLoadMore();
        // The wait checks for the count to rise as well as for quiet, since quiet alone can hold
        // before the new call is even queued.
        Await.until(() -> requests("queryClassSchedule") == asked + 1 && quiet());
        String url = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            // Keeps the last GET line for the schedule path, or null if none was logged under that
            // tag.
            if (item.msg.startsWith("GET ") && item.msg.contains("queryClassSchedule")) url = item.msg;
        }
        return url;
    }

    public static long requests(String path) {
        // Rereads the whole log on every call and counts the lines that contain path anywhere.
        return log().stream().filter(line -> line.contains(path)).count();
    }

    private static List<String> log() {
        try {
            return Files.readAllLines(Paths.get("target", "standin.log"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A tap, then the frame after it: the bound views' clicks (butterknife's debouncing listener)
     * are enabled again only by a message on the main looper, which a test's end would drop.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** No request of the app is under way. */
    public static boolean quiet() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Counts only OkHttp's running and queued calls. Callbacks already handed to the main
        // looper are not counted; Await.until's final idle runs them.
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
    }
}
