/*
 * Shows a non-cancelable dialog for resetting the password with an SMS code. The phone field is
 * prefilled from the saved login phone, and the code button starts a 60-second countdown and sends
 * an SMS request. Confirm validates phone, code and password before submitting a reset, and a
 * successful reset is handled as a login whose token and credentials are saved before the dialog
 * closes. The countdown runs through CountdownHandler messages with what 1, and dismiss removes
 * them so the ticks stop after closing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.bean.LoginBean;

import java.lang.ref.WeakReference;

/**
 * @description: 修改密码的dialog
 */
public class ModifyPasswordDialog {

    private Context context;
    private AlertDialog dialog;

    private TextView titleView;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private View lineView1;
    private View lineView2;
    private View lineView3;
    private EditText phoneInput;
    private TextView getCodeButton;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView phoneError;
    private TextView codeError;
    private TextView passwordError;
    private TextView cancelButton;
    private TextView confirmButton;
    private String logTag = "trh" + this.getClass().getSimpleName();
    // 设置获取验证码倒计时
    int countdown = 0;
    /**
     * Saved login phone read in bindViews; the click handlers read the current field text instead.
     */
    String phone;

    /**
     * Holds the dialog weakly so queued countdown messages do not keep a closed dialog alive;
     * messages other than what 1 are ignored.
     */
    static class CountdownHandler extends Handler {
        WeakReference<ModifyPasswordDialog> owner;

        CountdownHandler(ModifyPasswordDialog owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModifyPasswordDialog dialog = owner.get();
            if (dialog == null) {
                return;
            }
            if (msg.what == 1) {
                dialog.onCountdownTick();
            }
        }
    }

    /**
     * Created during field initialization, so it binds to the looper of the thread constructing
     * the dialog, which must have one.
     */
    CountdownHandler handler = new CountdownHandler(this);

    public ModifyPasswordDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        setupWindow();
    }

    /**
     * Called once per second. Starting from 60, the first tick shows 59s; the tick that reaches 0
     * restores the button label and schedules nothing more, leaving countdown at 0 so a new code
     * can be requested.
     */
    public void onCountdownTick() {
        countdown--;
        if (countdown > 0) {
            getCodeButton.setText(countdown + "s");
            handler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            getCodeButton.setText("获取验证码");
        }
    }

    private void bindViews(Window window) {
        titleView = window.findViewById(R.id.tv);
        imageView1 = window.findViewById(R.id.iv1);
        imageView2 = window.findViewById(R.id.iv2);
        imageView3 = window.findViewById(R.id.iv3);
        lineView1 = window.findViewById(R.id.line1);
        lineView2 = window.findViewById(R.id.line2);
        lineView3 = window.findViewById(R.id.line3);
        phoneInput = window.findViewById(R.id.et_phone);
        getCodeButton = window.findViewById(R.id.c_tv_get_code);
        codeInput = window.findViewById(R.id.et_code);
        passwordInput = window.findViewById(R.id.et_password);
        phoneError = window.findViewById(R.id.tv_phone_error);
        codeError = window.findViewById(R.id.tv_code_error);
        passwordError = window.findViewById(R.id.tv_password_error);
        cancelButton = window.findViewById(R.id.tv_cancel);
        confirmButton = window.findViewById(R.id.tv_confirm);
        // Prefills the phone field with the phone saved at the last login.
        phone= SpUtils.getString(context,"login_phone");
        phoneInput.setText(""+phone);
    }

    private void setupWindow() {
        Window window = dialog.getWindow();
        // Keeps the keyboard visible and pans the window so the focused field stays on screen.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its content has no input view, which would
        // keep the keyboard away from these EditTexts; clearing the flag lets them receive input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_modify_password);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dpToPx(315.0F);
        params.width = DensityUtil.dpToPx(350.0F);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(window);
        bindListeners();
        // Errors start hidden and are shown only by validation or by a failed reset.
        codeError.setVisibility(View.GONE);
        passwordError.setVisibility(View.GONE);
        phoneError.setVisibility(View.GONE);
    }

    /**
     * Returns true when the phone is rejected, after putting the reason in the given error view;
     * callers stop on true.
     */
    private boolean validatePhone(String phone, TextView phoneError) {
        if (phone.equals("")) {
            phoneError.setText("！请输入手机号");
            phoneError.setVisibility(View.VISIBLE);
            return true;
        } else if (phone.length() != 11) {
            if (!CaptchaLimiter.isValidPhone(phone)) {
                phoneError.setVisibility(View.VISIBLE);
                phoneError.setText("！手机号错误请重新输入");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true on rejection, after showing the reason: an empty password, or one shorter than
     * 6 or longer than 10 characters, so 5 fails and 6 through 10 pass.
     */
    private boolean validatePassword(String password, TextView passwordError) {
        if (password.equals("")) {
            passwordError.setVisibility(View.VISIBLE);
            passwordError.setText("请输入密码");
            return true;
        } else {
            if (password.length() < 6 || password.length() > 10) {
                passwordError.setVisibility(View.VISIBLE);
                passwordError.setText("密码必须是6-10位数字或大小写字母");
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a reset response as a login: the parsed bean goes to UserInfoStore, and the token, a
     * logged-in flag, and the phone and password from data.data are written through SpUtils, where
     * bindViews later reads login_phone.
     */
    private void handleLoginResponse(String result) {
        LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
        UserInfoStore.getInstance().saveLogin(loginBean);
        LoginBean.DataBeanX.DataBean student = loginBean.getData().getData();
        SpUtils.put(context, "token", loginBean.getData().getToken());
        SpUtils.put(context, "user_statue", true);
        SpUtils.put(context, "login_phone", student.getPhone());
        SpUtils.put(context, "login_password", student.getPassword());
    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                // 检测手机号
                if (phone.length() != 11) {
                    if (!CaptchaLimiter.isValidPhone(phone)) {
                        phoneError.setVisibility(View.VISIBLE);
                        phoneError.setText("！手机号错误请重新输入");
                        return;
                    }
                }
                // A running countdown blocks repeat sends; the countdown starts before the
                // request, so it keeps running even when sending fails.
                if (countdown != 0) {
                    return;
                }
                countdown = 60;
                handler.sendEmptyMessageDelayed(1, 1000L);
                new SmsCodeSender(phone, new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailure(String error) {
                        // Only the failure path has UI; a successful send shows nothing beyond the
                        // countdown.
                        new LoginErrorDialog(context, "因您密码重置次数过多，您可用短信登录或直接联系课程顾问解决");
                    }
                });
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "onClick: 确定");
                String password = passwordInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                // All errors are hidden first so only the failure from this attempt is shown.
                phoneError.setVisibility(View.GONE);
                passwordError.setVisibility(View.GONE);
                codeError.setVisibility(View.GONE);
                if (validatePhone(phone, phoneError)) {
                    return;
                }
                // An empty code stops the submit without showing any error.
                if (code.isEmpty()) {
                    return;
                }
                if (validatePassword(password, passwordError)) {
                    return;
                }
                new PasswordResetter(context, phone, password, code, new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        handleLoginResponse(result);
                        dismiss();
                    }

                    @Override
                    public void onFailure(String error) {
                        // Every reset failure is shown under the code field, whatever its cause.
                        codeError.setVisibility(View.VISIBLE);
                        codeError.setText("" + error);
                    }
                });
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Clears pending countdown ticks before closing; the reference is nulled so repeated calls,
     * such as a cancel tap after a successful reset, do nothing.
     */
    public void dismiss() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
