/*
 * Runs the same runtime-permission flow as MainPermissionHelper, but for TeacherMainActivity and
 * with request code 3, which keeps the two screens' results apart. The activity forwards its
 * result to onRequestPermissionsResult, which turns it into checkPermissions, onNeverAskAgain or
 * onPermissionDenied. The retry callback handed to onShowRationale repeats the request with the
 * same code.
 */
package unnamed;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.norrorix.childrenthinking.app.TeacherMainActivity;

import java.lang.ref.WeakReference;

public final class TeacherPermissionHelper {

    /**
     * One array serves the check, both requests and the result handling, so all five permissions
     * are asked for and checked together.
     */
    private static final String[] permissions = new String[]{
            "android.permission.CAMERA",//相机
            "android.permission.RECORD_AUDIO",//录音
            "android.permission.READ_PHONE_STATE",//读取手机状态
            "android.permission.READ_EXTERNAL_STORAGE",//sd卡读
            "android.permission.WRITE_EXTERNAL_STORAGE",//sd卡写
    };

    public TeacherPermissionHelper() {
    }

    /**
     * If all permissions are granted, it continues. After an earlier denial, onShowRationale gets
     * a retry object to show an explanation first. Otherwise it asks directly.
     */
    public static void checkAndRequest(TeacherMainActivity target) {
        //判断是否具有所有权限
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.checkPermissions();

        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {

            target.onShowRationale(new TeacherRetryPermissionCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 3);
        }
    }

    /**
     * Only code 3 is acted on. Granted results continue with checkPermissions. A refusal after
     * which no rationale is offered anymore counts as never-ask-again, and any other refusal as a
     * denial. Targets below API 23 that still lack a permission go straight to onPermissionDenied.
     */
    public static void onRequestPermissionsResult(TeacherMainActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 3:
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
     * Holds the activity weakly, so a callback kept by a rationale dialog does not keep a finished
     * activity alive.
     */
    static final class TeacherRetryPermissionCallback implements PermissionRequest {
        private final WeakReference<TeacherMainActivity> activityRef;

        private TeacherRetryPermissionCallback(TeacherMainActivity target) {
            this.activityRef = new WeakReference(target);
        }

        public void proceed() {
            TeacherMainActivity activity = this.activityRef.get();
            // Does nothing once the activity has been collected.
            if (activity == null) return;

            // Reuses code 3, so the answer reaches the case handled above.
            ActivityCompat.requestPermissions(activity, TeacherPermissionHelper.permissions, 3);
        }
    }
}
