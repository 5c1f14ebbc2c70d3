/*
 * Checks the permission flow of two lesson screens. CheckActivity asks for the camera, microphone
 * and storage permissions, reports a full grant with a toast, and its buttons respond.
 * BaseLiveActivity answers a refusal with a toast asking for those permissions.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.norrorix.childrenthinking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Zero is PERMISSION_GRANTED. DENIED refuses only the camera, and that one refusal is enough
     * for the refusal path.
     */
    private static final int[] GRANTED = {0, 0, 0, 0};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, 0, 0, 0};

    /** The check screen asks for the lesson permissions, reports a grant, and its buttons work. */
    @Test
    public void asksPermissionsAndShowsLessonDialog() {
        CheckActivity activity = Robolectric.setupActivity(CheckActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Permissions are granted in the package manager as well as in the result, so a check of
        // the current state agrees with the callback.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, GRANTED);
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());

        // lastClickTime is static and outlives earlier tests, so it is reset to show that this
        // click sets it.
        CheckActivity.lastClickTime = 0;
        activity.btnOpenS.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CheckActivity.lastClickTime > 0);
        activity.findViewById(R.id.btn_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_content));
    }

    /** A refusal the system will no longer explain asks the user to grant in the settings. */
    @Test
    public void liveScreenReportsRefusalForGood() {
        BaseLiveActivity activity = Robolectric.setupActivity(BaseLiveActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code and permissions come from the screen's own request. The rationale flag
        // defaults to false, which is the refusal-for-good case.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, DENIED);
        assertEquals("请授权手机的相机、麦克风等权限", ShadowToast.getTextOfLatestToast());
    }
}
