/*
 * Runs the runtime-permission flow for MainActivity over five permissions. checkAndRequest either
 * continues at once, shows a rationale with a retry callback, or asks the system directly; both
 * request paths use request code 2. The activity forwards its result to
 * onRequestPermissionsResult, which turns it into a call to checkPermissions, onNeverAskAgain or
 * onPermissionDenied.
 */
package unnamed;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.norrorix.childrenthinking.app.MainActivity;

import java.lang.ref.WeakReference;

public final class MainPermissionHelper {

    /**
     * The check, both requests and the result handling share this one array, so all five
     * permissions are asked for and checked together.
     */
    private static final String[] permissions = new String[]{
            "android.permission.CAMERA",//相机
            "android.permission.RECORD_AUDIO",//录音
            "android.permission.READ_PHONE_STATE",//读取手机状态
            "android.permission.READ_EXTERNAL_STORAGE",//sd卡读
            "android.permission.WRITE_EXTERNAL_STORAGE",//sd卡写
    };

    public MainPermissionHelper() {
    }

    public static void checkAndRequest(MainActivity target) {

        //判断是否具有所有权限
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.checkPermissions();

        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {

            target.onShowRationale(new MainPermissionHelper.RetryPermissionCallback(target));

        } else {

            ActivityCompat.requestPermissions(target, permissions,2);// 直接申请权限
        }
    }

    /**
     * Only request code 2 is acted on. Granted results lead to checkPermissions. A refusal after
     * which no rationale is offered anymore is reported as never-ask-again, and any other refusal
     * as denied. Targets below API 23 that still lack a permission go straight to
     * onPermissionDenied.
     */
    public static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {

        switch(requestCode) {
            case 2:
                if (PermissionUtils.getTargetSdkVersion(target) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target, permissions)) {
                    if (PermissionUtils.verifyPermissions(grantResults))
                        target.checkPermissions();
                        else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions))
                            target.onNeverAskAgain();
                        else target.onPermissionDenied();

                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Passed to onShowRationale. It holds the activity weakly, so a kept callback does not keep a
     * closed activity in memory.
     */
    static final class RetryPermissionCallback implements PermissionRequest {
        private final WeakReference<MainActivity> activityRef;

        private RetryPermissionCallback(MainActivity target) {
            this.activityRef = new WeakReference(target);
        }

        public void proceed() {
            MainActivity activity = this.activityRef.get();
            // Does nothing once the activity has been collected.
            if (activity == null) return;

            // Uses the same code 2, so the result reaches the case handled above.
            ActivityCompat.requestPermissions(activity, MainPermissionHelper.permissions, 2);
        }
    }
}
