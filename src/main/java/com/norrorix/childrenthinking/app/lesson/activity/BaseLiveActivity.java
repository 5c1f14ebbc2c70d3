/*
 * Activity that shows the activity_test layout and, on creation, asks LivePermissionHelper to
 * check and request permissions. The system result is handed to that helper, and the public
 * callback methods record the outcome in permissionGranted, showing a toast on success or on
 * permanent denial.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.norrorix.childrenthinking.R;

import unnamed.LivePermissionHelper;
import unnamed.PermissionRequest;
import unnamed.ToastUtil;

public class BaseLiveActivity extends AppCompatActivity {
    /**
     * Starts true, so before any permission result arrives it reads as granted.
     */
    private boolean permissionGranted = true;
    Context context;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Set before the permission check so that any callback reached from checkAndRequest can
        // already pass it to ToastUtil.
        context = this;
        LivePermissionHelper.checkAndRequest(this);
    }

    // 权限获取成功回调
    public void onPermissionGranted(){
        ToastUtil.show(context,"权限获取成功");
        permissionGranted = true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results go to the helper; the permission names are not
        // forwarded.
        LivePermissionHelper.onRequestResult(this, requestCode, grantResults);
    }

    public void proceedRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onPermissionDenied() {
        permissionGranted = false;
        Log.i("trh","OnShowRationale: 权限被拒绝");
    }

    public void onPermissionDeniedForever() {
        ToastUtil.show(context,"请授权手机的相机、麦克风等权限");
        permissionGranted = false;
    }
}
