/*
 * Exercises the teacher's home screen. home logs the teacher in, builds TeacherMainActivity, waits
 * for its first calls to settle and forgets the activities started so far. rows, row and text read
 * the lesson list, and shows inspects the latest dialog. The tests cover switching lists, refresh
 * and load more, resetting and joining a room, the permission flow and the settings rows. After
 * every test the device check dialog is closed.
 */
package com.norrorix.childrenthinking.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.Session;
import com.norrorix.childrenthinking.app.bean.QueryClassRoomInfoBean;
import com.norrorix.childrenthinking.app.bean.QueryClassScheduleBean;
import com.norrorix.childrenthinking.app.lesson.activity.LiveLessonActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.SpUtils;

/** The teacher's home, its device check and its settings, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMainActivityTest {

    /**
     * The permissions are handed to onRequestPermissionsResult in this order, and all of them are
     * granted before the device check dialog can show.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDeviceCheck() {
        // This runs even when a test fails, so a device check dialog left open never reaches the
        // next test.
        Await.closeDeviceCheck();
    }

    /** The teacher's home without the permissions granted yet: it has asked for them and shows no dialog. */
    private TeacherMainActivity home() {
        Session.logIn("13800000001");
        TeacherMainActivity home = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        Await.until(Session::quiet);
        // Drops whatever the setup started, so later calls to getNextStartedActivity see only what
        // the test itself triggers.
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    private static int rows(TeacherMainActivity home) {
        return ((RecyclerView) home.findViewById(R.id.rl)).getAdapter().getItemCount();
    }

    private static View row(TeacherMainActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.rl);
        // The list has no window here, so it is measured and laid out by hand at 1000x2000 to bind
        // its rows. A row outside that area has no view holder, and the caller would then get a
        // NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean shows(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false when no dialog was ever shown, when the latest one is dismissed, or when
        // it lacks that view. The id tells which dialog is showing.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    @Test
    public void lessonListRecentAllRefreshAndLoadMore() {
        TeacherMainActivity home = home();
        // recent leaves out the lesson of two days ago
        int recent = rows(home);
        // The recent list holds between 1 and 4 rows: some of the five lessons, but not all of
        // them.
        assertTrue(recent > 0 && recent < 5);
        // tv_order numbers the rows starting from 1.
        assertEquals("1", text(row(home, 0), R.id.tv_order));

        home.findViewById(R.id.rb_all_lesson).performClick();
        Await.until(Session::quiet);
        assertEquals(5, rows(home));
        assertEquals("思维启蒙一班", text(row(home, 0), R.id.tv_class_name));

        SmartRefreshLayout srl = home.findViewById(R.id.srl);
        srl.autoRefresh();
        Await.until(Session::quiet);
        assertEquals(5, rows(home));
        // The refresh indicator must stop once the refresh call has returned.
        assertFalse(srl.isRefreshing());
        // the stand-in's five lessons fit on one page: page 2 adds nothing
        srl.autoLoadMore();
        Await.until(Session::quiet);
        assertEquals(5, rows(home));
    }

    @Test
    public void lessonsShowTheServerStatus() {
        TeacherMainActivity home = home();
        assertEquals("进行中", text(row(home, 0), R.id.tv_lesson_progress));
        // the lesson in 20 minutes
        assertEquals("未开始", text(row(home, 1), R.id.tv_lesson_progress));
        home.findViewById(R.id.rb_all_lesson).performClick();
        Await.until(Session::quiet);
        // In the full list the first row is the lesson that has already ended.
        assertEquals("已结束", text(row(home, 0), R.id.tv_lesson_progress));
    }

    @Test
    public void failedRefreshAndLoadMoreFinishAndTheSamePageIsAskedAgain() {
        TeacherMainActivity home = home();
        home.findViewById(R.id.rb_all_lesson).performClick();
        Await.until(Session::quiet);
        // the failed load-more's page is asked for again
        assertTrue(Session.loadMoreAfterFailures(home.findViewById(R.id.srl)).contains("pageno=2"));
    }

    @Test
    public void resetRoomRestartsItAndClearsTheSavedLessonState() {
        TeacherMainActivity home = home();
        QueryClassScheduleBean.DataBeanX.DataBean lesson = home.lessons.get(0);
        // The saved lesson state lives under keys made of the teacher uid and the courseware
        // number plus a suffix. Each key gets a value, so the reset can be seen to clear it.
        String prefix = lesson.getTeacher_uid() + lesson.getCourseware_no();
        String[] keys = {prefix + "sync", prefix + "mutes", prefix + "courseware", prefix + "keyLessonInfo"};
        for (String key : keys) SpUtils.putString(app, key, "saved");

        row(home, 0).findViewById(R.id.tv_reset_room).performClick();
        Await.until(Session::quiet); // classroom info
        Await.until(Session::quiet); // then restartRoom
        assertEquals("已成功重置" + lesson.getClass_name(), ShadowToast.getTextOfLatestToast());
        // A cleared key reads back as the empty string.
        for (String key : keys) assertEquals("", SpUtils.getString(app, key));
    }

    @Test
    public void joinRoomStartsTheLiveLessonAsTheTeacher() {
        TeacherMainActivity home = home();
        QueryClassScheduleBean.DataBeanX.DataBean lesson = home.lessons.get(0);
        row(home, 0).findViewById(R.id.tv_join_room).performClick();
        // The live lesson starts only after another back-end call, so the test polls for the
        // start.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveLessonActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("王老师", live.getStringExtra("name"));
        assertEquals(lesson.getId(), ((QueryClassScheduleBean.DataBeanX.DataBean) live.getSerializableExtra("scheduleData")).getId());
        QueryClassRoomInfoBean.DataBeanX.DataBean room = (QueryClassRoomInfoBean.DataBeanX.DataBean) live.getSerializableExtra("roomData");
        assertEquals("1", room.getUid() + "");
        // The room's uid equals its teacher_uid, so the lesson is entered as its teacher.
        assertEquals(room.getTeacher_uid(), room.getUid() + "");
    }

    @Test
    public void missingPermissionsAskedThenDeviceCheckOrDeniedDialog() {
        TeacherMainActivity home = home();
        // Code 3 is the request code the home uses for these permissions, and the results below
        // reuse it.
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestCode);
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // refused for good: the denied dialog, whose link opens the app's system settings
        home.onRequestPermissionsResult(3, PERMISSIONS, denied);
        assertTrue(shows(R.id.tv_junmp_2_setting));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_junmp_2_setting).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The dialog is closed first, so the next shows call can only pass on a newly opened
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.c_tv_close).performClick();

        // refused once: the denied dialog again, and the next start asks again through the rationale callback
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        home.onRequestPermissionsResult(3, PERMISSIONS, denied);
        assertTrue(shows(R.id.tv_junmp_2_setting));
        // A second home, built after the rationale flag is set, asks again with the same code.
        TeacherMainActivity again = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        assertEquals(3, shadowOf(again).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(PERMISSIONS);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so this reports every
        // permission as granted.
        again.onRequestPermissionsResult(3, PERMISSIONS, new int[PERMISSIONS.length]);
        // A full grant opens the device check dialog, which is recognised by its camera row.
        assertTrue(shows(R.id.tv_camera_can));
    }

    @Test
    public void teacherSettingsRowsAreDeviceCheckAndAccount() {
        TeacherMainActivity home = home();
        home.findViewById(R.id.c_iv_setting).performClick();
        // The intent the home started is reused, so SettingActivity sees the same extras it would
        // get in the app.
        Intent intent = shadowOf(app).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // For a teacher, the row whose ids name the password row carries the device check title
        // instead.
        assertEquals("硬件检测", text(setting.findViewById(R.id.c_ll_modify_password), R.id.tv_password));
        setting.findViewById(R.id.c_ll_modify_password).performClick();
        assertTrue(shows(R.id.tv_camera_can));

        shadowOf(Looper.getMainLooper()).idle(); // the rows ignore a second tap until then
        // For a teacher, the order row opens the account screen.
        setting.findViewById(R.id.c_ll_view_order).performClick();
        assertEquals(TeacherAccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
