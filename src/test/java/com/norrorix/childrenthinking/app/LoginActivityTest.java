/*
 * Drives LoginActivity under Robolectric through password login, SMS-code login, registration,
 * password reset and the agreement links. Each test checks what the run leaves in SpUtils
 * preferences and which screen starts next. The helpers type into fields and tap buttons by view
 * id, and idle the main looper after each tap so posted UI work has run before the next assertion.
 * SMS codes are read from target/standin.log, the back end's log file, not from the app, so
 * getCode counts matching lines before tapping and waits for a new one. Await.until covers every
 * result that arrives later, such as the next started activity or an error label becoming visible.
 */
package com.norrorix.childrenthinking.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.Md5Utils;
import unnamed.SpUtils;
import unnamed.UserInfoStore;

/** The login screen's four modes and its links, as a user runs them against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Application context for reading the preferences the login writes through SpUtils.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static LoginActivity open() {
        // setup() runs create, start and resume, so the views exist and findViewById works at
        // once.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, so the next assertion sees its
        // effect; replies that arrive later still need Await.until.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(LoginActivity login, int id) {
        return login.findViewById(id);
    }

    /** The activity the screen opened, once it has opened one. */
    private static String next(LoginActivity login) {
        // Peeking waits without consuming the intent. getNextStartedActivity then removes it, so
        // each call to next returns a later start rather than the same one twice.
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    private static LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = open();
        // Selects the password mode first; c_tv_all_event submits whichever mode is active, here
        // with phone and password filled.
        click(login, R.id.rb_login_by_password);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.c_tv_all_event);
        return login;
    }

    /** The codes the stand-in "sent" to the phone, as its log shows them. */
    private static List<String> codes(String phone) {
        try {
            // Re-reads the whole log on each call, so lines appended since the last call are
            // included. Only lines for this phone count, and a code is the last six characters of
            // a line: a line ending ": 482913" gives "482913".
            return Files.readAllLines(Paths.get("target", "standin.log")).stream()
                    .filter(line -> line.contains("SMS code for " + phone + ": "))
                    .map(line -> line.substring(line.length() - 6)).collect(Collectors.toList());
        } catch (IOException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /** Taps "get code" for the typed phone and returns the code that then arrives. */
    private static String getCode(LoginActivity login, String phone) {
        type(login, R.id.et_phone, phone);
        // The count taken before the tap marks where new codes begin. If the phone already has two
        // logged codes, the new one is at index 2, and get(before) returns it rather than an older
        // code.
        int before = codes(phone).size();
        click(login, R.id.c_tv_get_code);
        Await.until(() -> codes(phone).size() > before);
        return codes(phone).get(before);
    }

    private static void register(String phone, String name, String password) {
        LoginActivity login = open();
        // c_tv_center switches the screen to registration; the title check confirms the mode
        // before any typing.
        click(login, R.id.c_tv_center);
        assertEquals("账号注册", text(login, R.id.tv_title).getText().toString());
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_name, name);
        type(login, R.id.et_password, password);
        // Submitting before any code is typed must show the code error rather than register.
        click(login, R.id.c_tv_all_event);
        Await.until(() -> text(login, R.id.tv_code_error).getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", text(login, R.id.tv_code_error).getText().toString());

        // getCode also refills the phone field, then the code it returns is typed and the form
        // submitted again.
        type(login, R.id.et_code, getCode(login, phone));
        click(login, R.id.c_tv_all_event);
        assertEquals(MainActivity.class.getName(), next(login));
    }

    @Test
    public void passwordLoginSavesTheLoginAndOpensTheHomeOfTheIdentity() {
        // 13800000002 logs in as a student and lands on MainActivity. The token saved in
        // preferences must equal the one UserInfoStore holds for that phone.
        LoginActivity student = passwordLogin("13800000002", "123456");
        assertEquals(MainActivity.class.getName(), next(student));
        String token = SpUtils.getString(app, "token");
        assertEquals(token, UserInfoStore.getInstance().getUserInfo("13800000002").getToken());
        // user_statue true marks the session as logged in; the log-out test in SettingActivityTest
        // expects it false afterwards.
        assertTrue(SpUtils.getBoolean(app, "user_statue", false));
        assertEquals("13800000002", SpUtils.getString(app, "login_phone"));
        // the stand-in keeps the md5 the app sent, and hands it back for the auto-login
        assertEquals(Md5Utils.md5Text("123456"), SpUtils.getString(app, "login_password"));

        // 13800000001 with the same password opens TeacherMainActivity, so the next screen follows
        // the account, not the login mode.
        assertEquals(TeacherMainActivity.class.getName(), next(passwordLogin("13800000001", "123456")));
    }

    @Test
    public void wrongPasswordCountsTheTriesLeftThenShowsTheDialog() {
        // A malformed phone is rejected on the screen itself, with the phone error shown and no
        // toast.
        LoginActivity login = passwordLogin("12345", "123456");
        assertEquals("！手机号错误请重新输入", text(login, R.id.tv_phone_error).getText().toString());
        assertNull(ShadowToast.getLatestToast());

        type(login, R.id.et_phone, "13800000003");
        type(login, R.id.et_password, "654321");
        // Five wrong tries: the hint counts the remaining tries down from 4 to 0, with the same
        // toast each time. The dialog appears only after the fifth, which is why it must still be
        // absent at the top of every pass.
        for (int left = 4; left >= 0; left--) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            click(login, R.id.c_tv_all_event);
            String hint = "密码输入错误请重新输入，还能输入" + left + "次";
            // Waits for this exact count because the label still shows the previous one;
            // contentEquals compares the CharSequence directly.
            Await.until(() -> hint.contentEquals(text(login, R.id.tv_password_error).getText()));
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("因您输入密码次数过多"));
    }

    @Test
    public void smsCodeCountsDownOnceAndLogsIn() {
        LoginActivity login = open();
        // getCode has already tapped once, starting the countdown whose first shown value is 59s.
        String code = getCode(login, "13800000004");
        int sent = codes("13800000004").size();
        TextView getCode = text(login, R.id.c_tv_get_code);
        assertEquals("59s", getCode.getText().toString());
        // A tap during the countdown must not send another code; the last assertion checks that
        // the log count still equals sent.
        click(login, R.id.c_tv_get_code);
        // Advancing the paused looper clock by one second steps the label to 58s, and 59 seconds
        // more run the countdown out and restore the original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", getCode.getText().toString());

        type(login, R.id.et_code, code);
        click(login, R.id.c_tv_all_event);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(sent, codes("13800000004").size());
    }

    @Test
    public void registeredStudentCanLogIn() {
        // A registered password must work for a plain password login straight after registration.
        register("13900000071", "小新", "abc123");
        assertEquals(MainActivity.class.getName(), next(passwordLogin("13900000071", "abc123")));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        register("13900000072", "小美", "old123");
        LoginActivity login = open();
        click(login, R.id.rb_login_by_password);
        click(login, R.id.c_tv_find_password);
        assertEquals("密码重置", text(login, R.id.tv_title).getText().toString());
        // An 11-character password is refused with the password rule message; the 7-character
        // "new4567" then goes through.
        type(login, R.id.et_password, "12345678901");
        // getCode also fills the phone field, which the reset form needs besides the code.
        type(login, R.id.et_code, getCode(login, "13900000072"));
        click(login, R.id.c_tv_all_event);
        assertEquals("密码必须是6-10位数字或大小写字母", text(login, R.id.tv_password_error).getText().toString());
        type(login, R.id.et_password, "new4567");
        click(login, R.id.c_tv_all_event);
        assertEquals(MainActivity.class.getName(), next(login));

        // The old password must now fail, with the error label visible and the same toast as any
        // wrong password.
        LoginActivity old = passwordLogin("13900000072", "old123");
        Await.until(() -> text(old, R.id.tv_password_error).getVisibility() == View.VISIBLE);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next(passwordLogin("13900000072", "new4567")));
    }

    @Test
    public void agreementAndPolicyOpenFromTheirLinks() {
        LoginActivity login = open();
        // Links and expected titles are paired by index.
        int[] links = {R.id.c_tv_agreement, R.id.c_tv_policy};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < links.length; i++) {
            click(login, links[i]);
            // The start is taken directly because the click already ran it. The page is then built
            // from that intent, so its title shows what the intent carries.
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
            AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        }
    }
}
