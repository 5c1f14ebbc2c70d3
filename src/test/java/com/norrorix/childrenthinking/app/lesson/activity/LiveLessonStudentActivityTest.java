/*
 * Drives the student's live-lesson screen end to end under Robolectric, with a second
 * RtcRoomClient acting as the teacher's device in the same room. The teacher joins first, and
 * TeacherScreen records what that device hears in fields the test can poll. The test then opens
 * the activity through open(), waits for the courseware and the student's stream, and works the
 * doodle tool bar with synthetic strokes. Commands then travel both ways: the teacher's
 * data-channel messages change what the screen shows, and the screen's own buttons drive the
 * player, the stage and the operator, which the teacher reads back through room info. A second
 * test checks that the screen copes with a missing courseware.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.hzw.doodle.DoodleView;
import unnamed.PenMode;
import unnamed.RoomRoles;
import unnamed.RoomCallbacks;
import unnamed.RtcRoomEvents;
import unnamed.RtcRoomClient;
import unnamed.ShapeType;

/** The student's lesson screen with the back-end and signaling stand-ins and a teacher's device in the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveLessonStudentActivityTest {

    /** What the teacher's device is told. */
    static class TeacherScreen implements RtcRoomEvents.Listener {
        /**
         * Keyed by room-info event name, and the last data for an event wins; the concurrent map
         * and the volatile flags below let the test thread's polling see writes made in listener
         * callbacks, whatever thread those run on.
         */
        final Map<String, JSONObject> roomInfo = new ConcurrentHashMap<>();
        /**
         * Both flags are sticky: the |= updates below set them on the first matching peer, and no
         * later callback clears them.
         */
        volatile boolean studentStream, inRoom;

        /**
         * Only the teacher's own peer id t1 counts, so the flag means this device has itself
         * entered the room.
         */
        public void onPeerJoined(String peerId) { inRoom |= peerId.equals("t1"); }
        public void onPeerLeft(String peerId) { }
        public void onRoomReady() { }
        /**
         * Set once a media stream arrives from s1, which is the peer id open() gives the student.
         */
        public void onStreamAdded(String peerId, MediaStream stream) { studentStream |= peerId.equals("s1"); }
        public void onPeerConnected(String peerId) { }
        public void onMessage(JSONObject message) { }
        public void onUserMessage(String from, JSONObject message) { }
        public void onAiAction(String event, JSONObject message) { }
        public void onPropertyChanged(String peerId, JSONObject properties) { }
        /**
         * The test asks for room_config itself through notifyRoomInfo and reads the answer back
         * from this map.
         */
        public void onRoomInfo(String event, JSONObject data) { roomInfo.put(event, data); }
    }

    /**
     * Clicks the view with that id anywhere under root, then idles the main looper so work posted
     * by the click runs before the caller asserts.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down, one move at the midpoint and an up, all stamped with the same time t and no
     * meta state; for 10,10 to 60,40 the move lands at 35,25, which is enough for the board to
     * record one shape or stroke.
     */
    private static void stroke(View board, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void opensJoinsDrawsAndRunsTheTeachersCommands() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.logIn("13800000002");
        // The no-arg constructor is fetched as declared and made accessible, so the test can build
        // a second client whether or not that constructor is public.
        Constructor<RtcRoomClient> device = RtcRoomClient.class.getDeclaredConstructor();
        device.setAccessible(true);
        RtcRoomClient teacher = device.newInstance();
        TeacherScreen teacherScreen = new TeacherScreen();
        teacher.setListener(teacherScreen);
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("name", "王老师");
        properties.put("role", RoomRoles.ROLE_TEACHER);
        // Joins as t1 in room-s, the same room and teacher id that open() puts in the intent, with
        // properties that mark this peer as teacher.
        teacher.join(context, EglBase.create(), new RoomCallbacks.ConnectionParams("www.kidclass.example", 3210, "room-s", "t1"), properties);
        // the teacher is in the room first, so the student's device makes the offer
        Await.until(() -> teacherScreen.inRoom);

        ActivityController<LiveLessonStudentActivity> controller = open("CW001");
        LiveLessonStudentActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // Blocks until the activity has built its downloader, the item at index 1 has finished and
        // the teacher has the student's stream; the video at index 0 is then used for the player
        // checks.
        Await.until(() -> activity.coursewareDownloader != null && activity.coursewareDownloader.isFinished(1) && teacherScreen.studentStream);
        String video = activity.coursewareDownloader.getPath(0);
        // Registers the video with ShadowMediaPlayer as 2000 ms long with no preparation delay, so
        // the player can prepare and seek inside it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));

        // the doodle board and its tool bar: two rectangles, undo one; two strokes, clear
        DoodleView board = (DoodleView) ((ViewGroup) activity.findViewById(R.id.doodle_container)).getChildAt(0);
        assertEquals(View.GONE, root.findViewById(R.id.group_select_pen_attr).getVisibility()); // the tool panel starts closed
        click(root, R.id.c_iv_select_tool);
        click(root, R.id.rb_shape_square);
        click(root, R.id.rb_color_green);
        click(root, R.id.rb_size3);
        // Each stroke draws one hollow rectangle with the green, size-3 pen chosen above.
        stroke(board, 10, 10, 60, 40);
        stroke(board, 20, 10, 60, 40);
        assertEquals(ShapeType.HOLLOW_RECT, board.getShape());
        // Opaque green in ARGB, the colour rb_color_green should select.
        assertEquals(0xFF00FF00, board.getColor().getColor());
        assertEquals(32f, board.getSize(), 0);
        // The tool bar's undo removes one rectangle, so exactly one is left: the first direct undo
        // succeeds and the second finds nothing.
        click(root, R.id.c_iv_undo);
        assertTrue(board.undo());
        assertFalse(board.undo());
        click(root, R.id.rb_eraser);
        assertEquals(PenMode.ERASER, board.getPen());
        stroke(board, 10, 10, 60, 40);
        stroke(board, 20, 10, 60, 40);
        // After trash the board is expected to hold nothing that undo can bring back.
        click(root, R.id.c_iv_trash);
        assertFalse(board.undo());

        // the teacher turns to the web page: it reaches the screen over the data channel
        WebView web = (WebView) activity.rlWeb.getChildAt(0);
        String page = "https://api.kidclass.example/uploads/courseware/shapes.html?page=1&roomId=room-s&peerId=s1";
        JSONObject turn = new JSONObject().put("event", "show_content_change")
                .put("data", new JSONObject().put("sync", new JSONObject().put("page", 1).put("type", 2)));
        // A one-element array gives the lambda a counter it can change, since captured locals must
        // be effectively final.
        int[] polls = {0};
        // sent again every ~300 ms until the channel is up (before that, sends are dropped)
        Await.until(() -> {
            // Sends on polls 0, 30, 60 and so on, so the turn command keeps being repeated until
            // the screen's web view loads the expected page.
            if (polls[0]++ % 30 == 0) teacher.sendMessage(turn, "");
            return page.equals(shadowOf(web).getLastLoadedUrl());
        });
        assertEquals(View.VISIBLE, activity.rlWeb.getVisibility());

        // page, video, stage and operate commands from the screen's own buttons
        click(root, R.id.btn_pre);
        // btn_pre brings up the media player, loaded with the same video path.
        assertEquals(View.VISIBLE, activity.mpvMedia.getVisibility());
        assertEquals(video, activity.mpvMedia.getUrl());
        click(root, R.id.btn_media_controll_play);
        assertTrue(activity.mpvMedia.isPlaying());
        click(root, R.id.btn_seek_to);
        // The seek is expected to land at 1020 ms, inside the 2000 ms registered for the video.
        assertEquals(1020, activity.mpvMedia.getCurrentPosition());
        click(root, R.id.btn_media_controll_stop);
        assertFalse(activity.mpvMedia.isPlaying());
        click(root, R.id.btn_next);
        click(root, R.id.btn_single_video); // the big stage covers the web page at once
        assertEquals(View.VISIBLE, activity.svrBigStage.getVisibility());
        assertEquals(View.GONE, activity.rlWeb.getVisibility());
        click(root, R.id.btn_next);
        assertEquals(View.VISIBLE, activity.svrBigStage.getVisibility());
        click(root, R.id.btn_premise);
        // The notify is repeated on every poll because the operator change from btn_premise
        // reaches the room later; the wait ends only when room_config names s1 as operator.
        Await.until(() -> {
            teacher.notifyRoomInfo("room_config", new JSONObject());
            JSONObject config = teacherScreen.roomInfo.get("room_config");
            return config != null && config.has("operator") && config.optString("operator").equals("s1");
        });
        // the teacher takes the big stage down: the web page shows again
        teacher.sendMessage(new JSONObject().put("event", "single_video").put("data", new JSONObject().put("isBig", 0)
                .put("sync", new JSONObject().put("page", 1).put("type", 2))), "");
        // The command is sent once: isBig 0 with the same page-1 sync makes the screen drop the
        // big stage and restore the web view.
        Await.until(() -> activity.rlWeb.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.svrBigStage.getVisibility());

        // The activity is torn down before the teacher's device leaves the room.
        controller.pause().stop().destroy();
        teacher.leave();
        teacher.pauseRoom();
    }

    /** Without its courseware the screen still takes its buttons, and closes. */
    @Test
    public void closesWithoutItsCourseware() {
        Session.logIn("13800000002");
        // The screen can't find courseware CW404, so the wait ends when it shows its not-found
        // toast.
        ActivityController<LiveLessonStudentActivity> controller = open("CW404");
        Await.until(() -> "课件不存在".equals(ShadowToast.getTextOfLatestToast()));
        View root = controller.get().getWindow().getDecorView();
        // No asserts follow: the test passes if these buttons and the teardown don't throw while
        // no courseware is loaded.
        click(root, R.id.btn_next);
        click(root, R.id.btn_media_controll_play);
        controller.pause().stop().destroy();
    }

    /**
     * Builds the intent with student s1, teacher t1 and room room-s, matching the teacher device's
     * join; setup() runs create, start and resume, so the screen is live when it is returned.
     */
    private static ActivityController<LiveLessonStudentActivity> open(String coursewareId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveLessonStudentActivity.class).putExtra("stuNameMap", "小明")
                .putExtra("stuPeerId", "s1").putExtra("teaName", "王老师").putExtra("teaPeerId", "t1")
                .putExtra("roomId", "room-s").putExtra("coursewareId", coursewareId);
        return Robolectric.buildActivity(LiveLessonStudentActivity.class, intent).setup();
    }
}
