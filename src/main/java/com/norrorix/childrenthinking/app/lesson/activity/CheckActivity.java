/*
 * Screen for activity_check: it reads an identity from the launching intent, binds its buttons
 * through ButterKnife and asks CheckPermissionHelper to check permissions. The system permission
 * result goes to that helper, and the public callbacks update permissionGranted and then call
 * refreshPermissionState. Clicks arrive in onViewClicked through CheckActivity_ViewBinding: the
 * two open buttons set identity to 2 or 1 and call applyIdentity, and the dialog button opens a
 * LessonErrorDialog numbered by a running counter.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrorix.childrenthinking.R;

import unnamed.CheckPermissionHelper;
import unnamed.LessonErrorDialog;
import unnamed.PermissionRequest;
import unnamed.ToastUtil;

public class CheckActivity extends AppCompatActivity {

    @BindView(R.id.btn_open_s)
    Button btnOpenS;
    @BindView(R.id.btn_open_t)
    Button btnOpenT;

    private int identity;

    Context context;
    private boolean permissionGranted = true;
    /**
     * Static, so it is shared by every CheckActivity instance; onViewClicked stores
     * System.currentTimeMillis() here on every click.
     */
    public static long lastClickTime;//最后一次点击时间
    /**
     * Produces tags like "trhCheckActivity" from the runtime class name.
     */
    String logTag = "trh"+getClass().getSimpleName();
    /**
     * Passed to each new LessonErrorDialog and then incremented, so the first dialog gets 0 and
     * the second gets 1.
     */
    int dialogClickCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_check);
        // Must run after setContentView, because the binding looks the buttons up in the inflated
        // layout and throws if a required view is missing.
        ButterKnife.bind(this);
        // Falls back to 1 when the intent carries no "identity" extra, the same value the
        // btn_open_t click sets.
        identity = getIntent().getIntExtra("identity", 1);
        CheckPermissionHelper.checkAndRequest(this);
        Log.i(logTag,"onCreate: ");
    }

    // 权限获取成功回调
    public void onPermissionGranted() {
        Log.i(logTag,"NeedsPermission: ");
        ToastUtil.show(context, "权限获取成功");
        permissionGranted = true;
        refreshPermissionState();
    }

    private void applyIdentity() {
        int currentIdentity = this.identity;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CheckPermissionHelper.onRequestResult(this, requestCode, grantResults);
    }

    public void proceedRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onPermissionDenied() {
        permissionGranted = false;
        Log.i("trh", "OnShowRationale: 权限被拒绝");
        refreshPermissionState();
    }

    public void onPermissionDeniedForever() {
        ToastUtil.show(context, "请授权手机的相机、麦克风等权限");
        permissionGranted = false;
        refreshPermissionState();
    }

    /**
     * No ids are given here; the three clicked ids are wired in CheckActivity_ViewBinding, and
     * each call comes through its debouncing listener.
     */
    @OnClick
    public void onViewClicked(View view) {
        lastClickTime = System.currentTimeMillis();
        Log.i(logTag,"onViewClicked: sj:"+System.currentTimeMillis());
        switch (view.getId()) {
            case R.id.btn_open_s:
                identity = 2;
                applyIdentity();
                break;
            case R.id.btn_open_t:
                identity = 1;
                applyIdentity();
                break;
            case R.id.btn_dialog:
                // Post-increment passes the current count and then raises it for the next dialog.
                new LessonErrorDialog(this, dialogClickCount++);
                break;
            default:
                break;
        }
    }

    private void refreshPermissionState() {


    }

}
