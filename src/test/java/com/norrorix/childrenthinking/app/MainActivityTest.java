/*
 * Drives MainActivity for logged-in students through the Session helper, which logs in, counts the
 * requests the back end receives and reports when it is quiet. The tests cover the profile header,
 * the recent and all-lessons tabs with refresh and paging, which rows open a classroom, the intent
 * handed to LiveLessonActivity, and the device-check dialog reached through the permission
 * request. Results arrive asynchronously, so every step waits with Await.until on list size,
 * request counts or Session.quiet before asserting. Every test ends by handing any open device
 * check to Await.closeDeviceCheck.
 */
package com.norrorix.childrenthinking.app;

import static com.norrorix.childrenthinking.Session.tap;
import static com.norrorix.childrenthinking.Session.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.Session;
import com.norrorix.childrenthinking.app.bean.QueryClassRoomInfoBean;
import com.norrorix.childrenthinking.app.lesson.activity.LiveLessonActivity;
import com.norrorix.childrenthinking.custom_view.CustomView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import unnamed.SpUtils;

/** The student home against the back-end stand-in: profile, lesson tabs, entering a classroom, the device check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void closeDeviceCheck() {
        // Runs after every test, failing ones included.
        Await.closeDeviceCheck();
    }

    /**
     * Order matters: homeAskingPermissions compares this array with assertArrayEquals, and the
     * result arrays passed to onRequestPermissionsResult need one entry per element, five in all.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity home(String phone) {
        // Logging in before the activity is built makes the home start already logged in as that
        // phone.
        Session.logIn(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int rows(MainActivity main) {
        // Counts the adapter's items, not laid-out children, so rows off screen are included.
        return ((RecyclerView) main.findViewById(R.id.rl)).getAdapter().getItemCount();
    }

    private static String row(MainActivity main, int position, int id) {
        RecyclerView list = main.findViewById(R.id.rl);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this is
        // only used for near-top positions such as 0 and 1.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void profileAndLessonTabsRefreshAndLoadMore() {
        MainActivity main = home("13800000002");
        ImageView head = main.findViewById(R.id.c_iv_head);
        // Waits for both name and avatar, because the text and the image finish loading
        // separately.
        Await.until(() -> "小明".equals(text(main, R.id.c_tv_user_name)) && head.getDrawable() != null);
        // recent: the lessons not over yet
        Await.until(() -> rows(main) == 4);
        // Row 0 of the recent tab is the next lesson, and its status label offers entry to the
        // classroom.
        assertEquals("认识形状", row(main, 0, R.id.tv_lesson_name));
        assertEquals("思维启蒙一班", row(main, 0, R.id.tv_class));
        assertEquals("进入教室", row(main, 0, R.id.tv_lesson_progress));
        assertEquals(View.GONE, main.findViewById(R.id.group_no_data).getVisibility());

        tap(main.findViewById(R.id.rb_all_lesson));
        // The all-lessons tab reloads the list with 5 rows instead of 4, the extra one being a
        // past lesson.
        Await.until(() -> rows(main) == 5);
        SmartRefreshLayout refresh = main.findViewById(R.id.srl);
        // The count is taken before loading more so the wait can tell the new page request from
        // earlier ones; quiet then makes sure its reply was handled.
        long asked = Session.requests("queryClassSchedule");
        refresh.autoLoadMore();
        Await.until(() -> Session.requests("queryClassSchedule") == asked + 1 && Session.quiet());
        // the second page of 7 is empty: nothing is added
        assertEquals(5, rows(main));
        // A refresh reloads page one and must still end with 5 rows, not 10, so a refresh replaces
        // the rows rather than appending them.
        refresh.autoRefresh();
        Await.until(() -> !refresh.isRefreshing());
        assertEquals(5, rows(main));
    }

    @Test
    public void noLessonsShowsTheEmptyState() {
        // newStudent logs in a fresh account with no lessons, so the activity is built directly
        // instead of through home.
        Session.newStudent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> "新同学".equals(text(main, R.id.c_tv_user_name)));
        // Waiting for quiet makes sure the empty schedule reply was handled; otherwise 0 rows
        // could be read before the list had loaded at all.
        Await.until(Session::quiet);
        assertEquals(0, rows(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.group_no_data).getVisibility());
    }

    @Test
    public void lessonsShowTheServerStatusAndOpenOnlyInTheirJoinWindow() {
        MainActivity main = home("13800000002");
        Await.until(() -> rows(main) == 4);
        // the lesson in 20 minutes has not started
        assertEquals("未学习", row(main, 1, R.id.tv_lesson_progress));

        tap(main.findViewById(R.id.rb_all_lesson));
        Await.until(() -> rows(main) == 5);
        // the lesson of two days ago is over: a tap opens no classroom
        long asked = Session.requests("queryClassRoomInfo");
        // The proof that nothing opened is that no queryClassRoomInfo request goes out, read only
        // after the back end has gone quiet.
        tap(((RecyclerView) main.findViewById(R.id.rl)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_lesson_progress));
        Await.until(Session::quiet);
        assertEquals(asked, Session.requests("queryClassRoomInfo"));
    }

    @Test
    public void failedRefreshAndLoadMoreFinishAndTheSamePageIsAskedAgain() {
        MainActivity main = home("13800000002");
        Await.until(() -> rows(main) == 4);
        tap(main.findViewById(R.id.rb_all_lesson));
        Await.until(() -> rows(main) == 5);
        // the failed load-more's page is asked for again
        assertTrue(Session.loadMoreAfterFailures(main.findViewById(R.id.srl)).contains("pageno=2"));
    }

    @Test
    public void avatarTapBeforeAProfileDoesNothing() {
        Session.logIn("13800000002");
        // With an expired token no profile loads, so tapping the avatar must leave profileDialog
        // null.
        SpUtils.put(app, "token", "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(Session::quiet);
        tap(main.findViewById(R.id.c_iv_head));
        assertNull(main.profileDialog);
    }

    private Intent enterFirstLesson(MainActivity main) {
        // Clears earlier starts so the wait only sees the start caused by this tap.
        shadowOf(app).clearNextStartedActivities();
        tap(((RecyclerView) main.findViewById(R.id.rl)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_lesson_progress));
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void enterClassroomAsStudentWithUpdateToastForAnOlderApp() {
        MainActivity main = home("13800000002");
        Await.until(() -> rows(main) == 4);
        // Toasts from loading the home are cleared so the null check below covers only the
        // classroom entry.
        ShadowToast.reset();
        Intent lesson = enterFirstLesson(main);
        assertEquals(LiveLessonActivity.class.getName(), lesson.getComponent().getClassName());
        // The classroom reply travels whole as the serializable roomData extra; room 10002 and uid
        // 2 are what the back end returns for this student.
        QueryClassRoomInfoBean.DataBeanX.DataBean room = (QueryClassRoomInfoBean.DataBeanX.DataBean) lesson.getSerializableExtra("roomData");
        assertEquals("10002", room.getRoom_no());
        assertEquals("2", room.getUid());
        assertEquals("小明", lesson.getStringExtra("name"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Lowering the installed versionName to 0.9.0 makes the app older; entering still opens
        // the classroom, now with the upgrade toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        assertEquals(LiveLessonActivity.class.getName(), enterFirstLesson(main).getComponent().getClassName());
        assertEquals("不是最新的应用，请升级应用", ShadowToast.getTextOfLatestToast());
    }

    private MainActivity homeAskingPermissions() {
        MainActivity main = home("13800000003");
        // While the permissions are not held, the check button asks for all five with request code
        // 2 instead of opening the dialog.
        tap(main.findViewById(R.id.c_tv_check));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        return main;
    }

    @Test
    public void grantedPermissionsRunTheDeviceCheck() {
        MainActivity main = homeAskingPermissions();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The recorder reads a constant 8000 into every sample it is asked for, so the microphone
        // bar has a level to show.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 8000);
                return sizeInShorts;
            }
        });
        // A one-element array lets the create-listener lambda hand back the player it sees.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        // Registers the bundled sound with a 1000 ms duration so the shadow MediaPlayer can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.yinpin),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The result is delivered by hand: new int[5] holds five zeros, PERMISSION_GRANTED for
        // each permission.
        main.onRequestPermissionsResult(2, PERMISSIONS, new int[5]);

        Dialog check = ShadowDialog.getLatestDialog();
        // camera: the preview in place of the loading picture
        assertEquals(View.VISIBLE, check.findViewById(R.id.rl_camera).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.tv_camera_face).getVisibility());
        // The camera step is passed with its confirm button; the microphone step moves on with the
        // left button once a level shows.
        tap(check.findViewById(R.id.tv_camera_can));
        // microphone: the bar shows the level heard
        CustomView2 level = check.findViewById(R.id.microphone_bar);
        Await.until(() -> level.getUsed() > 0);
        tap(check.findViewById(R.id.c_tv_left));
        // speaker: the box starts the sound; "can't hear" gives the speaker's advice
        assertEquals(View.VISIBLE, check.findViewById(R.id.rl_speaker).getVisibility());
        tap(check.findViewById(R.id.cb_stop_play_audio));
        assertTrue(player[0].isPlaying());
        // The first right tap gives the can't-hear result, the second shows the summary where only
        // the sound line fails, and the third closes the dialog.
        tap(check.findViewById(R.id.c_tv_right));
        assertTrue(text(check, R.id.tv_result).contains("您无法听到声音"));
        tap(check.findViewById(R.id.c_tv_right));
        assertEquals("很遗憾，你的设备检测没有通过", text(check, R.id.tv_content));
        assertEquals("正常", text(check, R.id.tv_video_error));
        assertEquals("不正常", text(check, R.id.tv_sound_error));
        tap(check.findViewById(R.id.c_tv_right));
        assertFalse(check.isShowing());

        // with the permissions held, the button opens the check at once
        tap(main.findViewById(R.id.c_iv_check));
        // The latest dialog is the newly opened check, not the closed one.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        tap(again.findViewById(R.id.c_tv_close));
    }

    @Test
    public void permissionsRefusedForGoodLeadToTheAppSettings() {
        MainActivity main = homeAskingPermissions();
        // -1 is PERMISSION_DENIED for all five, and the dialog that follows offers the jump to
        // settings.
        main.onRequestPermissionsResult(2, PERMISSIONS, new int[]{-1, -1, -1, -1, -1});
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_junmp_2_setting));
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The settings intent opens this app's details page through a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
