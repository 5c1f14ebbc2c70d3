/*
 * Opens SettingActivity the way a user does: it taps the settings entry on MainActivity and builds
 * the activity from the intent that tap started. The tests check the version label, the orders
 * page, a password change with an SMS code, clearing the cache folder, and logging out. Every test
 * logs in through Session before settingsFromHome, because the home is built already logged in.
 * The log-out test also restarts from SplashActivity to show that the cleared login sends the next
 * start to LoginActivity.
 */
package com.norrorix.childrenthinking.app;

import static com.norrorix.childrenthinking.Session.tap;
import static com.norrorix.childrenthinking.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.ActivityStackManager;
import unnamed.AppInfo;
import unnamed.Md5Utils;
import unnamed.SpUtils;

/** The student's settings, opened from the home, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void closeDeviceCheck() {
        Await.closeDeviceCheck();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the log-out test can check that the home finished too.
     */
    private MainActivity main;

    private SettingActivity settingsFromHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears earlier starts so the intent read next is the one the settings tap started.
        shadowOf(app).clearNextStartedActivities();
        tap(main.findViewById(R.id.tv_setting));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
    }

    @Test
    public void versionShownAndOrdersOpened() {
        Session.logIn("13800000003");
        SettingActivity settings = settingsFromHome();
        assertEquals("1.0.0", text(settings, R.id.c_tv_version));
        assertEquals("查看订单", text(settings, R.id.tv_order));
        tap(settings.findViewById(R.id.c_ll_view_order));
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, orders).setup().get();
        tap(order.findViewById(R.id.c_iv_back));
        assertTrue(order.isFinishing());
    }

    @Test
    public void changePasswordWithAnSmsCodeKeepsTheNewLogin() {
        String phone = Session.newStudent();
        // Read before the change so the new login can be told apart by a different token.
        String oldToken = SpUtils.getString(app, "token");
        SettingActivity settings = settingsFromHome();
        assertEquals("修改密码", text(settings, R.id.tv_password));
        tap(settings.findViewById(R.id.c_ll_modify_password));
        Dialog modify = ShadowDialog.getLatestDialog();
        assertEquals(phone, text(modify, R.id.et_phone));
        // Counts logged SMS lines for this phone so the wait notices the newly sent code, which
        // Session.lastCode then reads.
        long codes = Session.requests("SMS code for " + phone);
        tap(modify.findViewById(R.id.c_tv_get_code));
        Await.until(() -> Session.requests("SMS code for " + phone) > codes);
        ((EditText) modify.findViewById(R.id.et_code)).setText(Session.lastCode(phone));
        ((EditText) modify.findViewById(R.id.et_password)).setText("abc789");
        tap(modify.findViewById(R.id.tv_confirm));
        Await.until(() -> !modify.isShowing());
        assertNotEquals(oldToken, SpUtils.getString(app, "token"));
        // The stored password becomes the md5 of the new one, just as after a password login.
        assertEquals(Md5Utils.md5Text("abc789"), SpUtils.getString(app, "login_password"));
    }

    @Test
    public void clearCacheDeletesTheCacheFolderAndShowsTheSize() throws IOException {
        File photos = new File(Environment.getExternalStorageDirectory(), AppInfo.getAppFolder() + "/cache/photos");
        photos.mkdirs();
        File photo = new File(photos, "1.jpg");
        // A 2048-byte file under cache/photos shows as 2.00KB, counted in 1024-byte units with two
        // decimals; once cleared, the folder shows 0B.
        Files.write(photo.toPath(), new byte[2048]);
        Session.logIn("13800000003");
        SettingActivity settings = settingsFromHome();
        assertEquals("清除缓存  2.00KB", text(settings, R.id.tv_clear));
        tap(settings.findViewById(R.id.c_ll_clear));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertFalse(photo.exists());
        assertEquals("清除缓存  0B", text(settings, R.id.tv_clear));
    }

    @Test
    public void logOutClosesTheScreensAndTheNextStartOpensLogin() {
        // a new process: no screen registered yet
        ActivityStackManager.getInstance().finishAll();
        Session.logIn("13800000003");
        SettingActivity settings = settingsFromHome();
        tap(settings.findViewById(R.id.c_ll_exit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Read with default true, so a missing key fails the check as well.
        assertFalse(SpUtils.getBoolean(app, "user_statue", true));
        // Log-out finishes every open screen, the home underneath as well as settings.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of looper time let the splash screen route, now to LoginActivity because the
        // login flag was cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
