/*
 * Runs the runtime permission flow for CheckActivity. checkAndRequest does one of three things: it
 * reports success at once, asks the activity to show a rationale, or requests camera, microphone
 * and storage access directly. onRequestResult later turns the system's answer into one of the
 * activity's granted, denied or denied-forever callbacks. The direct request, the rationale
 * callback and the result check all use request code 1, so results arriving with any other code
 * are ignored here.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.norrorix.childrenthinking.app.lesson.activity.CheckActivity;

import java.lang.ref.WeakReference;

/**
 * @description: 摄像头检测授权帮助类
 */
public final class CheckPermissionHelper {

    /**
     * One array serves the permission check, the rationale test and the request, so adding a
     * permission here changes all three together.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static final class CheckPermissionCallback implements PermissionRequest {

        /**
         * Held weakly so a callback kept by rationale UI does not keep a finished activity alive;
         * proceed then simply does nothing.
         */
        private final WeakReference<CheckActivity> activityRef;

        private CheckPermissionCallback(CheckActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            CheckActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, requiredPermissions, 1);
        }
    }

    /**
     * 检查并申请权限
     */
    public static void checkAndRequest(CheckActivity activity) {
        if (!PermissionUtils.hasSelfPermissions(activity, requiredPermissions)) {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, requiredPermissions)) {
                activity.proceedRationale(new CheckPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, requiredPermissions, 1);
            }
        } else {
            activity.onPermissionGranted();
        }
    }

    /**
     * 处理授权请求的结果
     */
    public static void onRequestResult(CheckActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // With a target below M the grant results are not used; the live permission state is
            // checked instead, and any missing permission counts as a plain denial.
            if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M
                    && !PermissionUtils.hasSelfPermissions(activity, requiredPermissions)) {
                activity.onPermissionDenied();
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onPermissionGranted();
            } else {
                // A refusal with no rationale to show is treated as a permanent refusal.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, requiredPermissions)) {
                    activity.onPermissionDeniedForever();
                } else {
                    activity.onPermissionDenied();
                }
            }
        }
    }

}
