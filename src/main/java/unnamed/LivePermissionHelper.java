/*
 * Checks and requests camera, microphone and storage permissions for a live lesson activity, and
 * reports the outcome through the activity's callbacks. checkAndRequest either reports a grant at
 * once, hands the activity a callback so it can show a rationale first, or asks the system
 * directly. Every request uses request code 0. The activity should pass the system's result to
 * onRequestResult, which turns it into a granted, denied or denied-forever callback.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.norrorix.childrenthinking.app.lesson.activity.BaseLiveActivity;

import java.lang.ref.WeakReference;

/**
 * @description: 授权帮助函数
 */
public final class LivePermissionHelper {

    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static final class ActivityPermissionCallback implements PermissionRequest {

        /**
         * Held weakly so that a rationale callback kept after the activity is gone does not hold
         * on to it; proceed then does nothing.
         */
        private final WeakReference<BaseLiveActivity> activityRef;

        private ActivityPermissionCallback(BaseLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            BaseLiveActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, requiredPermissions, 0);
        }
    }

    /**
     * 检查并申请权限
     */
    public static void checkAndRequest(BaseLiveActivity activity) {
        if (!PermissionUtils.hasSelfPermissions(activity, requiredPermissions)) {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, requiredPermissions)) {
                activity.proceedRationale(new ActivityPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, requiredPermissions, 0);
            }
        } else {
            activity.onPermissionGranted();
        }
    }

    /**
     * 处理授权请求的结果
     */
    public static void onRequestResult(BaseLiveActivity activity, int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored.
        if (requestCode == 0) {
            // For apps targeting below API 23, the grant array is not used; the current permission
            // state decides instead.
            if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M
                    && !PermissionUtils.hasSelfPermissions(activity, requiredPermissions)) {
                activity.onPermissionDenied();
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onPermissionGranted();
            } else {
                // A refusal with no rationale left to show is reported as a permanent denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, requiredPermissions)) {
                    activity.onPermissionDeniedForever();
                } else {
                    activity.onPermissionDenied();
                }
            }
        }
    }

}
