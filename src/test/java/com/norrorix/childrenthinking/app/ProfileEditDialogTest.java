/*
 * Exercises the profile dialog opened from the student home: switching it to editing, changing
 * name, sex and birthday, and picking an avatar from the album or the camera through
 * TakePhotoActivity. It then saves and checks both the dialog and what the back end stored. Each
 * editing test starts with Session.newStudent, so the dialog opens on the fresh account's default
 * name and sex. main is kept in a field because pickAvatar must deliver the activity result to it,
 * and saved() asks the back end directly, so its assertions do not depend on the dialog's display.
 */
package com.norrorix.childrenthinking.app;

import static com.norrorix.childrenthinking.Session.tap;
import static com.norrorix.childrenthinking.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.Session;
import com.norrorix.childrenthinking.app.bean.QueryUserProfileBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import javax.imageio.ImageIO;

import unnamed.DatePickerHelper;
import unnamed.UserProfileRequest;

/** The child's profile dialog from the home, against the back-end stand-in, each test with a student of its own. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditDialogTest {

    @After
    public void closeDeviceCheck() {
        Await.closeDeviceCheck();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openProfileForEditing, which must therefore run before pickAvatar reads it.
     */
    private MainActivity main;

    private Dialog openProfileForEditing() {
        Session.newStudent();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> "新同学".equals(text(main, R.id.c_tv_user_name)));
        // Tapping the name opens the profile in view mode; c_tv_modify switches it to editing,
        // after which the name sits in the et_name field.
        tap(main.findViewById(R.id.c_tv_user_name));
        Dialog profile = ShadowDialog.getLatestDialog();
        assertEquals("新同学", text(profile, R.id.tv_name));
        assertEquals("男孩子", text(profile, R.id.tv_sex));
        tap(profile.findViewById(R.id.c_tv_modify));
        assertEquals("新同学", text(profile, R.id.et_name));
        return profile;
    }

    /** Taps the avatar, picks the source, and lets TakePhotoActivity hand the picture back. */
    private void pickAvatar(Dialog profile, int source) throws IOException {
        // Clears earlier starts so the result request read below comes from this avatar tap.
        shadowOf(app).clearNextStartedActivities();
        tap(profile.findViewById(R.id.c_v_head));
        tap(ShadowDialog.getLatestDialog().findViewById(source));
        ShadowActivity.IntentForResult take = shadowOf(main).getNextStartedActivityForResult();
        // The home starts TakePhotoActivity for result with request code 1; that activity then
        // starts the album or camera for its own result.
        assertEquals(1, take.requestCode);
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, take.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(photo).getNextStartedActivityForResult();
        // A camera intent names an output file in TakePhotoActivity's cache, so the picture is
        // written there. An album intent has none, so a temp file is made and returned as the
        // result's data URI instead.
        Uri output = system.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = output == null ? File.createTempFile("album", ".png") : new File(photo.getCacheDir(), output.getLastPathSegment());
        // A 40x30 PNG is written so the file holds a decodable image rather than nothing.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(photo).receiveResult(system.intent, Activity.RESULT_OK, output == null ? new Intent().setData(Uri.fromFile(picture)) : null);
        // TakePhotoActivity finishes as soon as the picture arrives; its result code and intent
        // are then passed on to main as the reply to request 1.
        assertTrue(photo.isFinishing());
        shadowOf(main).receiveResult(take.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
    }

    private QueryUserProfileBean.DataBeanX.DataBean saved() {
        // Session.call runs the profile request and returns the reply text, parsed here into the
        // profile bean.
        return JSON.parseObject(Session.call(callback -> new UserProfileRequest(app, callback)), QueryUserProfileBean.class).getData().getData();
    }

    @Test
    public void editNameSexBirthdayAndAlbumAvatarThenSeeThem() throws IOException {
        Dialog profile = openProfileForEditing();
        ((EditText) profile.findViewById(R.id.et_name)).setText("小新");
        tap(profile.findViewById(R.id.rb_girl));
        tap(profile.findViewById(R.id.c_tv_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens three years before the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 3, picker.getDatePicker().getYear());
        // DatePicker months are zero-based, so 5 is June, and the label shows 2019-6-9 with no
        // zero padding.
        picker.updateDate(2019, 5, 9);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2019-6-9", text(profile, R.id.c_tv_birthday));
        pickAvatar(profile, R.id.btn_file);

        // c_tv_look_lesson saves the edit; the wait ends when view mode shows the saved name.
        tap(profile.findViewById(R.id.c_tv_look_lesson));
        Await.until(() -> "小新".equals(text(profile, R.id.tv_name)));
        assertEquals("女孩子", text(profile, R.id.tv_sex));
        assertEquals("2019-6-9", text(profile, R.id.tv_birthday));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rg).getVisibility());
        tap(profile.findViewById(R.id.c_tv_close));
        assertEquals("小新", text(main, R.id.c_tv_user_name));
        QueryUserProfileBean.DataBeanX.DataBean saved = saved();
        assertEquals("小新", saved.getUname());
        // rb_girl is stored as sex 2.
        assertEquals(2, saved.getSex());
        assertEquals("2019-6-9", saved.getBirth());
        // The back end keeps the uploaded avatar under a .jpg name, even though a PNG was picked.
        assertTrue(saved.getHeadimg().endsWith(".jpg"));
    }

    @Test
    public void cameraPictureIsUploadedAsTheAvatar() throws IOException {
        Dialog profile = openProfileForEditing();
        pickAvatar(profile, R.id.btn_camera);
        long updates = Session.requests("updateUserProfile");
        tap(profile.findViewById(R.id.c_tv_look_lesson));
        // Waits for a new updateUserProfile request and for its reply before the dialog is closed.
        Await.until(() -> Session.requests("updateUserProfile") > updates && Session.quiet());
        tap(profile.findViewById(R.id.c_tv_close));
        // The stored avatar must no longer be avatar.png, so the camera picture replaced it.
        assertNotEquals("avatar.png", saved().getHeadimg());
    }

    @Test
    public void datePickerOpensAtTheOffsetDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerHelper helper = new DatePickerHelper(activity, null);
        // initDate(-3, 1, 1) shifts today by -3 years, +1 month and +1 day. The expected calendar
        // adds the same offsets in the same order, year then month then day, so month ends roll
        // over alike.
        helper.initDate(-3, 1, 1);
        helper.showDialog();
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.YEAR, -3);
        expected.add(Calendar.MONTH, 1);
        expected.add(Calendar.DATE, 1);
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(expected.get(Calendar.YEAR), picker.getYear());
        assertEquals(expected.get(Calendar.MONTH), picker.getMonth());
        assertEquals(expected.get(Calendar.DATE), picker.getDayOfMonth());
    }
}
