/*
 * Walks the retake-course screen through its booking path under Robolectric: a retake row opens
 * the subscribe dialog, a class-picker popup and a date picker fill it in, and confirm hands off
 * to a second confirm dialog. Each step reads the newest dialog or popup from Robolectric's
 * shadows, and the main looper is idled wherever list rows or picker results are posted.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrorix.childrenthinking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RetakeCourseActivityTest {

    /** A retake row opens the subscribe dialog; class, date and confirm lead to the confirm dialog. */
    @Test
    public void retakeRowFlowsToConfirmDialog() {
        RetakeCourseActivity activity = Robolectric.setupActivity(RetakeCourseActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_retake_course_content);
        idle();
        // After idling, the list is expected to have bound two rows, and the second row's retake
        // button is the one pressed.
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).findViewById(R.id.btn_retroactive_lesson).performClick();
        Dialog subscribe = ShadowDialog.getLatestDialog();
        assertTrue(subscribe.isShowing());

        ((RadioButton) subscribe.findViewById(R.id.insert)).setChecked(true);
        // Choosing insert shows the class selector; choosing one2one below hides it again.
        assertEquals(View.VISIBLE, subscribe.findViewById(R.id.ll_select_class).getVisibility());
        subscribe.findViewById(R.id.tv_select_class).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView classes = popup.getContentView().findViewById(R.id.rv_selector);
        idle();
        // Picking the first class row is expected to close the popup.
        classes.getChildAt(0).performClick();
        assertFalse(popup.isShowing());

        ((RadioButton) subscribe.findViewById(R.id.one2one)).setChecked(true);
        assertEquals(View.GONE, subscribe.findViewById(R.id.ll_select_class).getVisibility());
        subscribe.findViewById(R.id.rl_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 means March, and the dialog's month field should read 3.
        picker.updateDate(2020, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("3", ((TextView) subscribe.findViewById(R.id.tv_mouth_number)).getText().toString());

        subscribe.findViewById(R.id.tv_confirm).performClick();
        assertFalse(subscribe.isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming closes the subscribe dialog and opens a different dialog, whose own
        // tv_confirm then closes it.
        assertNotSame(subscribe, confirm);
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertFalse(confirm.isShowing());
    }

    /**
     * Runs everything posted to the main looper, such as RecyclerView layout or the date callback,
     * before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
