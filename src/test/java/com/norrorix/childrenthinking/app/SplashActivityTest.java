/*
 * Checks where the splash screen sends a user whose login is remembered. afterSplash first stores
 * the remembered flag, the phone and the MD5 of the password in shared preferences. It then starts
 * SplashActivity, runs two seconds of main-looper time and returns the next activity the app
 * starts. The two successful cases also start that target with the same intent, to check that it
 * opens.
 */
package com.norrorix.childrenthinking.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norrorix.childrenthinking.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.Md5Utils;
import unnamed.SpUtils;

/**
 * Splash with a remembered login logs in again at the back-end stand-in and opens the home of that
 * identity, or the login screen when the back end refuses the remembered login.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent afterSplash(String phone, String password) {
        SpUtils.put(app, "user_statue", true);
        SpUtils.put(app, "login_phone", phone);
        // The password is stored as its MD5 hash, which is the same form the account test reads
        // back after a password change.
        SpUtils.put(app, "login_password", Md5Utils.md5Text(password));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of looper time run first, then Await polls, because the next start can
        // arrive only once the login call has returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        return home;
    }

    @Test
    public void rememberedStudentLandsOnStudentHome() {
        Intent home = afterSplash("13800000002", "123456");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, home).setup();
    }

    @Test
    public void rememberedTeacherLandsOnTeacherHome() {
        Intent home = afterSplash("13800000001", "123456");
        assertEquals(TeacherMainActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(TeacherMainActivity.class, home).setup();
    }

    @Test
    public void refusedRememberedLoginFallsBackToLogin() {
        Intent next = afterSplash("13800000003", "654321");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if the splash wrote false, not merely if the
        // key is missing.
        assertFalse(SpUtils.getBoolean(app, "user_statue", true));
    }
}
