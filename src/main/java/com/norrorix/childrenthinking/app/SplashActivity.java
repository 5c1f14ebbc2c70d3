/*
 * Shows a full-screen splash screen and, two seconds after each resume, decides where the user
 * goes next from values kept through SpUtils. If "user_statue" is true, the saved phone and
 * password go through LoginRequest. A successful response is parsed into a LoginBean, stored,
 * written back to preferences and used to open the student or teacher screen by identity. A
 * failure, or a stored false value, clears the flag and opens LoginActivity. The delayed message
 * is posted in onResume and removed in onPause and onDestroy, so leaving the screen before the
 * delay ends cancels the automatic navigation.
 */
package com.norrorix.childrenthinking.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.bean.LoginBean;
import com.norrorix.childrenthinking.base.BaseActivity;

import java.lang.ref.WeakReference;

import unnamed.LoginLimits;
import unnamed.ImmersiveUtils;
import unnamed.LoginRequest;
import unnamed.RequestCallback;
import unnamed.SpUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoStore;

public class SplashActivity extends BaseActivity {

    private String logTag = "trh" + getClass().getSimpleName();
    /**
     * Filled in by SplashActivity_ViewBinding, which also routes each button's clicks to
     * onViewClicked; these fields are null again after its unbind.
     */
    @BindView(R.id.btn_wuxiancishu)
    Button btnWuxiancishu;
    @BindView(R.id.btn_zhuce)
    Button btnZhuce;
    @BindView(R.id.btn_denglu)
    Button btnDenglu;
    @BindView(R.id.ll_debug)
    LinearLayout llDebug;
    @BindView(R.id.btn_first_into)
    Button btnFirstInto;
    @BindView(R.id.btn_clean_sharedpreferences)
    Button btnCleanSharedpreferences;
    @BindView(R.id.btn_isapple)
    Button btnIsapple;
    @BindView(R.id.btn_student_login1)
    Button btnStudentLogin1;
    @BindView(R.id.btn_student_login2)
    Button btnStudentLogin2;
    @BindView(R.id.btn_student_login3)
    Button btnStudentLogin3;
    @BindView(R.id.btn_student_login4)
    Button btnStudentLogin4;
    @BindView(R.id.btn_teacher_login)
    Button btnTeacherLogin;
    @BindView(R.id.btn_moni)
    Button btnMoni;

    /**
     * Static, so a toggled value outlives this activity instance and is shared by every instance;
     * in this file only onViewClicked changes them, and both start as false in a new process.
     */
    static boolean isApple = false;
    static boolean isForceMock = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    /**
     * Created with the activity and never replaced, so the null check in onDestroy always passes;
     * the handler reaches the activity only through a weak reference.
     */
    SplashHandler handler = new SplashHandler(this);

    /**
     * Static and holding the activity through a WeakReference, so a message still waiting in the
     * queue does not keep a finished activity in memory.
     */
    static class SplashHandler extends Handler {
        WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        int retryCount = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = activityRef.get();
            // If the activity was collected while the message waited, the message is dropped and
            // nothing navigates.
            if (activity == null) return;
            switch (msg.what) {
                case 0:
                    // A missing key reads as false, so a first launch or cleared preferences lead
                    // straight to LoginActivity.
                    boolean isLogin = SpUtils.getBoolean(activity, "user_statue", false);
                    if (isLogin) {
                        String phone = SpUtils.getString(activity, "login_phone");
                        final String password = SpUtils.getString(activity, "login_password");
                        // Replays the stored credentials; the activity stays on screen until one
                        // of the callbacks finishes it.
                        new LoginRequest(phone, password, true, new RequestCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // The token comes from the outer data object and the user fields
                                // from the nested one, so the response must carry both.
                                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                                UserInfoStore.getInstance().saveLogin(loginBean);
                                LoginBean.DataBeanX.DataBean bean = loginBean.getData().getData();
                                // Passes the values from the response, not the stored ones, so
                                // preferences are refreshed with whatever the server returned.
                                saveLoginAndNavigate(activity, loginBean.getData().getToken(), bean.getPhone(), bean.getPassword(), bean.getIdentity());
                            }

                            @Override
                            public void onFailure(String error) {
                                // With the flag false, the next launch skips the automatic login
                                // and goes straight to LoginActivity.
                                SpUtils.put(activity, "user_statue", false);
                                Log.i("trh+SplashActivity", "onErrorListener: ");
                                LoginActivity.start(activity);
                                activity.finish();
                            }
                        });
                    } else {
                        // Writes an explicit false so the key exists from now on.
                        SpUtils.put(activity, "user_statue", false);
                        LoginActivity.start(activity);
                        activity.finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending message so nothing fires against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.setFullScreen(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The debug panel is hidden again on every resume.
        llDebug.setVisibility(View.GONE);
        // Posting here rather than in onCreate restarts the two-second wait each time the screen
        // comes back; onPause has already removed any earlier copy.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, message 0 could fire after the user left and start another activity from
        // the background.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * One handler serves every debug button listed in the annotation; it switches on the clicked
     * view's id.
     */
    @OnClick({R.id.btn_wuxiancishu, R.id.btn_zhuce, R.id.btn_denglu, R.id.btn_first_into, R.id.btn_clean_sharedpreferences, R.id.btn_isapple, R.id.btn_student_login1, R.id.btn_student_login2, R.id.btn_student_login3, R.id.btn_student_login4, R.id.btn_teacher_login, R.id.btn_moni})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_first_into:
                // Forces the logged-out path, then posts the same delayed message that onResume
                // posts.
                SpUtils.put(context, "user_statue", false);
                handler.sendEmptyMessageDelayed(0, 2000);
                break;
            case R.id.btn_clean_sharedpreferences:
                SpUtils.clear(this);
                break;
            case R.id.btn_wuxiancishu:
                LoginLimits.maxPasswordTries = 111111L;
                break;
            case R.id.btn_zhuce:
                // Opens LoginActivity at once, without the delay or the stored-login check.
                LoginActivity.start(activity);
                activity.finish();
                break;
            case R.id.btn_denglu:
                // Each click posts another message 0; earlier ones are not removed first.
                handler.sendEmptyMessageDelayed(0, 2000);
                break;

            case R.id.btn_isapple:
                // Flips the static flag and shows its new state on the button's own label.
                isApple = !isApple;
                if (isApple) {
                    btnIsapple.setText("是苹果账号");
                } else {
                    btnIsapple.setText("不是苹果账号");
                }
                break;

            case R.id.btn_moni:
                isForceMock = !isForceMock;
                if (isForceMock) {
                    btnMoni.setText("是强制模拟账号");
                } else {
                    btnMoni.setText("不是强制模拟账号");
                }
                break;
            case R.id.btn_student_login1: {
                handler.sendEmptyMessage(2);
                break;
            }
            case R.id.btn_student_login2: {
                handler.sendEmptyMessage(3);
                break;
            }
            case R.id.btn_student_login3: {
                handler.sendEmptyMessage(4);
                break;
            }
            case R.id.btn_student_login4: {
                handler.sendEmptyMessage(5);
                break;
            }
            case R.id.btn_teacher_login: {
                handler.sendEmptyMessage(1);
                break;
            }
        }
    }

    /**
     * Saves the token and credentials and sets the login flag before choosing a screen, so the
     * flag is true even when no screen opens. Example: identity 2 opens MainActivity, identity 1
     * opens TeacherMainActivity, and any other value shows an error toast and leaves the splash
     * open.
     */
    private static void saveLoginAndNavigate(Activity activity, String token, String phone, String password, int identity) {
        SpUtils.put(activity, "token", token);
        SpUtils.put(activity, "user_statue", true);
        SpUtils.put(activity, "login_phone", phone);
        SpUtils.put(activity, "login_password", password);
        if (identity == 2) {
            MainActivity.start(activity);
            activity.finish();
        } else if (identity == 1) {
            TeacherMainActivity.start(activity);
            activity.finish();
        } else {
            ToastUtil.show(activity, "无法判别身份,请联系管理员");
        }
    }

}
