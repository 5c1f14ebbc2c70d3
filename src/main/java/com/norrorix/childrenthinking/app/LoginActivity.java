/*
 * Runs a login screen with four modes: code login, password login, password reset and
 * registration. refreshLayout shows or hides the field groups and buttons for the current mode.
 * Clicks arrive in onViewClicked, which copies the phone text into the shared phone field and then
 * calls loginByCode, loginByPassword, resetPassword or register according to mode. Each of these
 * validates input, sends a request, and on success passes the response JSON to onLoginSuccess,
 * which saves the session and opens a screen chosen by the user's identity. A 60-second SMS
 * countdown runs by CountdownHandler posting messages back to tickCountdown.
 */
package com.norrorix.childrenthinking.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.bean.LoginBean;
import com.norrorix.childrenthinking.base.BaseActivity;

import java.lang.ref.WeakReference;

import unnamed.CaptchaLimiter;
import unnamed.LoginLimits;
import unnamed.LoginByCodeRequest;
import unnamed.LoginErrorDialog;
import unnamed.LoginRequest;
import unnamed.PasswordResetter;
import unnamed.RegisterRequest;
import unnamed.RequestCallback;
import unnamed.SmsCodeSender;
import unnamed.SpUtils;
import unnamed.StatusBarUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoStore;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.rb_login_by_code)

    RadioButton rbLoginByCode;
    @BindView(R.id.rb_login_by_password)

    RadioButton rbLoginByPassword;

    /**
     * Appending the creation time in milliseconds gives each LoginActivity instance a different
     * tag, so log lines from two instances can be told apart.
     */
    private final String logTag = "trh" + getClass().getSimpleName() + System.currentTimeMillis();
    /**
     * The four mode values are final fields with constant initialisers, which makes them constant
     * variables and lets refreshLayout's switch use them as case labels; mode always holds one of
     * them.
     */
    private final int modeLoginCode = 0;
    private final int modeLoginPassword = 1;
    private final int modePasswordReset = 2;
    private final int modeRegister = 3;
    @BindView(R.id.c_tv_all_event)
    TextView cTvAllEvent;
    /**
     * Current screen mode, set by initData, the radio listener, the click handler and the resync
     * at the top of refreshLayout.
     */
    private int mode;
    @BindView(R.id.c_tv_center)
    TextView cTvCenter;
    @BindView(R.id.group_name)
    Group groupName;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.c_tv_get_code)
    TextView cTvGetCode;
    @BindView(R.id.group_code)
    Group groupCode;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.group_password)
    Group groupPassword;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.c_tv_left)
    TextView cTvLeft;
    @BindView(R.id.cl_all_event)
    ConstraintLayout clAllEvent;
    @BindView(R.id.rg_login)
    RadioGroup rgLogin;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.c_tv_find_password)
    TextView cTvFindPassword;
    @BindView(R.id.c_tv_right)
    TextView cTvRight;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv_code_error)
    TextView tvCodeError;
    @BindView(R.id.tv_password_error)
    TextView tvPasswordError;
    @BindView(R.id.tv_name_error)
    TextView tvNameError;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;

    /**
     * Runs once per handler message: it decrements, and while the count is positive it shows the
     * seconds left and posts the next message 1000 ms later. From 60, the first tick shows 59s at
     * once and 1s about 58 s later. The next tick reaches 0, restores the get-code label and stops
     * posting, which also reopens the guard in onViewClicked.
     */
    public void tickCountdown() {
        countdown--;
        if (countdown > 0) {
            cTvGetCode.setText(countdown + "s");
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            cTvGetCode.setText("获取验证码");
        }
    }

    @BindView(R.id.et_code)
    EditText etCode;
    private boolean enabled=true;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler!=null)  handler.removeCallbacksAndMessages(null);
    }

    /**
     * Seconds left in the SMS countdown; 0 means idle, and onViewClicked refuses a new code
     * request while it is non-zero.
     */
    int countdown = 0;
    /**
     * Created per instance and holding only a weak reference back to this activity.
     */
    CountdownHandler handler = new CountdownHandler(this);

    /**
     * Launches with no extras, so the screen always opens in code-login mode.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void initData() {
        // Starts in code-login mode; refreshLayout later re-derives the login mode from the radio
        // group anyway.
        mode = modeLoginCode;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bound views are used straight after super.onCreate returns, so they must already be
        // bound by then.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTextDark(this, false);

        // Checking the code radio before refreshLayout makes the resync inside it keep
        // modeLoginCode.
        rgLogin.check(R.id.rb_login_by_code);

        refreshLayout();
    }

    /**
     * Hides every error label first so a message from one mode never carries into another, then
     * sets visibility for the title, tabs, buttons and the code, password and name groups. Reset
     * and register keep their mode; only the two login modes are re-derived from the checked radio
     * button, so mode 1 with the code button checked becomes 0.
     */
    private void refreshLayout() {
        tvPhoneError.setVisibility(View.GONE);
        tvCodeError.setVisibility(View.GONE);
        tvNameError.setVisibility(View.GONE);
        tvPasswordError.setVisibility(View.GONE);

        if (mode == modeLoginCode || mode == modeLoginPassword) {
            if (rgLogin.getCheckedRadioButtonId() == R.id.rb_login_by_code) {
                mode = modeLoginCode;
            } else {
                mode = modeLoginPassword;
            }
        }
        switch (mode) {
            case modeLoginCode:
                tvTitle.setText("");
                rgLogin.setVisibility(View.VISIBLE);
                cTvGetCode.setVisibility(View.VISIBLE);
                cTvAllEvent.setText("登录");
                cTvFindPassword.setVisibility(View.GONE);
                cTvLeft.setVisibility(View.GONE);
                cTvRight.setVisibility(View.GONE);
                cTvCenter.setVisibility(View.VISIBLE);
                cTvCenter.setText("没有账号点击注册！");

                groupCode.setVisibility(View.VISIBLE);
                groupPassword.setVisibility(View.GONE);
                groupName.setVisibility(View.GONE);

                // The selected tab is drawn larger (20 against 16) to mark it active.
                rbLoginByCode.setTextSize(20);
                rbLoginByPassword.setTextSize(16);
                break;
            case modeLoginPassword:
                tvTitle.setText("");
                rgLogin.setVisibility(View.VISIBLE);
                cTvGetCode.setVisibility(View.GONE);
                cTvAllEvent.setText("登录");
                cTvFindPassword.setVisibility(View.VISIBLE);
                cTvLeft.setVisibility(View.GONE);
                cTvRight.setVisibility(View.GONE);
                cTvCenter.setVisibility(View.VISIBLE);
                cTvCenter.setText("没有账号点击注册！");
                etPassword.setHint("请输入密码");

                groupCode.setVisibility(View.GONE);
                groupPassword.setVisibility(View.VISIBLE);
                groupName.setVisibility(View.GONE);

                rbLoginByCode.setTextSize(16);
                rbLoginByPassword.setTextSize(20);
                break;
            // Reset shows the code and password groups but hides the tab bar, and offers the left
            // and right links (code login and registration) instead of the center link.
            case modePasswordReset:
                tvTitle.setText("密码重置");
                rgLogin.setVisibility(View.GONE);
                cTvGetCode.setVisibility(View.VISIBLE);
                cTvAllEvent.setText("重置并登录");
                cTvFindPassword.setVisibility(View.GONE);
                cTvLeft.setVisibility(View.VISIBLE);
                cTvRight.setVisibility(View.VISIBLE);
                cTvCenter.setVisibility(View.GONE);

                groupCode.setVisibility(View.VISIBLE);
                groupPassword.setVisibility(View.VISIBLE);
                groupName.setVisibility(View.GONE);
                break;
            // Registration shows all three groups and changes the password hint to the 6-10 rule
            // that validatePassword enforces.
            case modeRegister:
                tvTitle.setText("账号注册");
                rgLogin.setVisibility(View.GONE);
                cTvGetCode.setVisibility(View.VISIBLE);
                cTvAllEvent.setText("注册并登录");
                cTvFindPassword.setVisibility(View.GONE);
                cTvLeft.setVisibility(View.GONE);
                cTvRight.setVisibility(View.GONE);
                cTvCenter.setVisibility(View.VISIBLE);
                cTvCenter.setText("已有账号");

                groupCode.setVisibility(View.VISIBLE);
                groupPassword.setVisibility(View.VISIBLE);
                groupName.setVisibility(View.VISIBLE);

                etPassword.setHint("请设置6-10位新密码");
                break;
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListeners() {
        // Each tab change sets the mode explicitly and redraws; any other id is ignored.
        rgLogin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_login_by_code:
                        mode = modeLoginCode;
                        refreshLayout();
                        break;
                    case R.id.rb_login_by_password:
                        mode = modeLoginPassword;
                        refreshLayout();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * All eight clickable views reach this method through the binding class, and the view id picks
     * the action.
     */
    @OnClick({R.id.c_tv_all_event,
            R.id.c_tv_left,
            R.id.c_tv_center,
            R.id.c_tv_right,
            R.id.c_tv_get_code,
            R.id.c_tv_find_password,
            R.id.c_tv_policy,
            R.id.c_tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_tv_agreement:
                AgreementActivity.start(context,false);
                break;
            case R.id.c_tv_policy:
                AgreementActivity.start(context,true);
                break;
            case R.id.c_tv_get_code:
                // Stored in the shared field, as the submit branch also does, because
                // validatePhone reads that field.
                phone = etPhone.getText().toString().trim();
                // Input that is not 11 characters long is rejected unless
                // CaptchaLimiter.isValidPhone accepts it; 11-character input passes without that
                // call. validatePhone applies the same rule.
                if (phone.length() != 11) {
                    if (!CaptchaLimiter.isValidPhone(phone)) {
                        tvPhoneError.setVisibility(View.VISIBLE);
                        tvPhoneError.setText("！手机号错误请重新输入");
                        return;
                    }
                }
                // A running countdown blocks repeat requests. Setting 60 and sending message 1
                // starts tickCountdown at once, before the SMS request is made.
                if (countdown != 0) {return;}
                countdown = 60;
                handler.sendEmptyMessage(1);

                // The countdown keeps running whichever callback fires. On failure the dialog text
                // depends on mode: code-login mode gets the code-login text, and every other mode
                // gets the reset text.
                new SmsCodeSender(phone, new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFailure(String error) {
                        if (mode == modeLoginCode) {
                            new LoginErrorDialog(context, "因您获取验证码次数过多，无法通过手机短信验证码登录，您可用密码登录，也可直接联系课程顾问解决");
                        } else {
                            new LoginErrorDialog(context, "因您密码重置次数过多，您可用短信登录或直接联系课程顾问解决");
                        }
                    }
                });
                break;
            case R.id.c_tv_find_password:
                mode = modePasswordReset;
                refreshLayout();
                break;
            // Errors are cleared and the phone field refreshed before dispatch because
            // validatePhone reads the field, not the text box; only the method for the current
            // mode runs.
            case R.id.c_tv_all_event:
                tvPhoneError.setVisibility(View.GONE);
                tvCodeError.setVisibility(View.GONE);
                tvNameError.setVisibility(View.GONE);
                tvPasswordError.setVisibility(View.GONE);
                phone = etPhone.getText().toString().trim();
                if (mode == modeLoginCode) {
                    loginByCode();
                }
                if (mode == modeLoginPassword) {
                    loginByPassword();
                }
                if (mode == modePasswordReset) {
                    resetPassword();
                }
                if (mode == modeRegister) {
                    register();
                }
                break;
            // Toggles between registration and code login; in reset mode this view is hidden, so
            // the left and right links do the switching there.
            case R.id.c_tv_center:
                if (mode == modeRegister) {
                    mode = modeLoginCode;
                } else {
                    mode = modeRegister;
                }
                refreshLayout();
                break;
            case R.id.c_tv_left:
                mode = modeLoginCode;
                refreshLayout();
                break;
            case R.id.c_tv_right:
                mode = modeRegister;
                refreshLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the phone, then the password, then the name, and stops at the first failure with its
     * label shown; the code is sent without a local check. Any server error appears under the code
     * field, and success logs in directly through onLoginSuccess.
     */
    private void register() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // Both validators return true on failure, so a true result aborts.
        if (validatePhone()) return;
        if (validatePassword(password))
            return;
        if (name.equals("")) {
            tvNameError.setVisibility(View.VISIBLE);
            tvNameError.setText("请输入孩子小名");
            return;
        }

        //注册学生账号
        new RegisterRequest(phone, password, code, name, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                onLoginSuccess(data);
            }

            @Override
            public void onFailure(String error) {
                tvCodeError.setVisibility(View.VISIBLE);
                tvCodeError.setText(error + "");
            }
        });

    }

    /**
     * Runs the same checks as register except the name. It also passes context to
     * PasswordResetter, and on success logs in with the returned data.
     */
    private void resetPassword() {
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (validatePhone()) return;
        if (validatePassword(password))
            return;

        new PasswordResetter(context, phone, password, code, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                onLoginSuccess(data);
            }

            @Override
            public void onFailure(String error) {
                tvCodeError.setVisibility(View.VISIBLE);
                tvCodeError.setText(error + "");
            }
        });
    }

    /**
     * Returns true when the password is rejected and shows why. Length is measured after trimming:
     * "abc12" (5) fails, 6 to 10 characters pass and 11 fail. The kind of characters is not
     * checked here.
     */
    private boolean validatePassword(String password) {
        if (password.equals("")) {
            tvPasswordError.setVisibility(View.VISIBLE);
            tvPasswordError.setText("请输入密码");
            return true;
        }
        if (password.length() < 6 || password.length() > 10) {
            tvPasswordError.setVisibility(View.VISIBLE);
            tvPasswordError.setText("密码必须是6-10位数字或大小写字母");
            return true;
        }
        return false;
    }

    /**
     * Requires only a non-empty password, without the 6-10 length rule. On failure the server
     * error appears as a toast, and then showPasswordRetryHint counts the attempt.
     */
    private void loginByPassword() {
        String password = etPassword.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (validatePhone()) return;
        if (password.equals("")) {
            tvPasswordError.setVisibility(View.VISIBLE);
            tvPasswordError.setText("请输入密码");
            return;
        }
        new LoginRequest(phone, password, false, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                onLoginSuccess(data);
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show(context,error);
                showPasswordRetryHint();

            }
        });
    }

    /**
     * Parses the response JSON into LoginBean, saves it through UserInfoStore, and writes the
     * token, a logged-in flag, the phone and the password to SpUtils before routing. Identity 2
     * opens MainActivity and identity 1 opens TeacherMainActivity, and each closes this screen.
     * Any other value shows a toast and leaves the user here with the data already saved.
     */
    private void onLoginSuccess(String data) {
        LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
        UserInfoStore.getInstance().saveLogin(loginBean);
        LoginBean.DataBeanX.DataBean loginData = loginBean.getData().getData();
        SpUtils.put(context, "token", loginBean.getData().getToken());
        SpUtils.put(context,"user_statue",true);
        SpUtils.put(context, "login_phone", loginData.getPhone());
        SpUtils.put(context, "login_password", loginData.getPassword());

        if (loginData.getIdentity() == 2) {
            MainActivity.start(context);
            finish();
        } else if (loginData.getIdentity() == 1) {
            TeacherMainActivity.start(context);
            finish();
        } else {
            ToastUtil.show(context, "无法判别身份");
        }
    }

    /**
     * Records one failed attempt under the two preference keys and shows how many tries remain,
     * clamped at 0. With a limit of 5, a count of 3 shows 2 and a count of 7 shows 0. Reaching the
     * limit also opens the blocking dialog, and each later failure opens it again.
     */
    private void showPasswordRetryHint() {
        int count = CaptchaLimiter.recordCaptchaRequest(
                getApplicationContext(),
                "login_password_captcha_count",
                "login_password_captcha_time"
        );
        Log.i(logTag, "onViewClicked: 密码count："+count);
        long left = LoginLimits.maxPasswordTries - count;
        if (left < 0) left = 0;
        tvPasswordError.setText("密码输入错误请重新输入，还能输入"+ left +"次");
        tvPasswordError.setVisibility(View.VISIBLE);
        if (count >= LoginLimits.maxPasswordTries) {
            new LoginErrorDialog(
                    context,
                    "因您输入密码次数过多，无法通过输入密码登录，您可用短信验证码登录，也可直接联系课程顾问解决"
            );
        }
    }

    /**
     * Shared phone text, set by onViewClicked before a code request or submit and read by
     * validatePhone; the local variables named phone in the submit methods shadow it.
     */
    private String phone;

    /**
     * Validates only the phone. The code goes to LoginByCodeRequest as typed, and request errors
     * appear under the code field.
     */
    private void loginByCode() {
        String code = etCode.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (validatePhone()) return;
        new LoginByCodeRequest(phone, code, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                onLoginSuccess(data);
            }

            @Override
            public void onFailure(String error) {
                tvCodeError.setVisibility(View.VISIBLE);
                tvCodeError.setText(error + "");
            }
        });

    }

    /**
     * Returns true and shows an error when the phone field is rejected. An empty field gets the
     * enter-number message; anything else gets the same length and isValidPhone rule as the
     * get-code branch. It reads the field, so callers rely on onViewClicked having refreshed it.
     */
    private boolean validatePhone() {
        if (phone.equals("")) {
            tvPhoneError.setText("！请输入手机号");
            tvPhoneError.setVisibility(View.VISIBLE);
            return true;
        }
        if (phone.length() != 11) {
            if (!CaptchaLimiter.isValidPhone(phone)) {
                tvPhoneError.setVisibility(View.VISIBLE);
                tvPhoneError.setText("！手机号错误请重新输入");
                return true;
            }
        }
        return false;
    }


    /**
     * Static, so it holds no hidden reference to the activity. The weak reference lets a finished
     * activity be collected, and messages that arrive after that are dropped.
     */
    static class CountdownHandler extends Handler {
        WeakReference<LoginActivity> activityRef;

        CountdownHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity activity = activityRef.get();
            if (activity == null) return;
            // Only message 1 drives the countdown; other codes are ignored.
            if (msg.what == 1) {
                activity.tickCountdown();
            }
        }
    }

}
