/*
 * A lesson test first places a Peer in the room. enter then logs in, finds the lesson and its room
 * through Session calls, lets a bare Activity start LiveLessonActivity, and builds the screen from
 * that intent. Clicks and touches on the screen reach the Peer's got list, which next reads in
 * order; events the Peer sends are seen by polling the screen's fields. After each click or touch
 * the main looper is idled so posted work runs. leave tears down every screen, the app's room
 * client and each Peer.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.Session;
import com.norrorix.childrenthinking.app.bean.LoginBean;
import com.norrorix.childrenthinking.app.bean.QueryClassRoomInfoBean;
import com.norrorix.childrenthinking.app.bean.QueryClassScheduleBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;
import unnamed.ClassRoomInfoRequest;
import unnamed.ClassScheduleRequest;
import unnamed.LoginRequest;
import unnamed.RoomRoles;
import unnamed.PlayerMessageFactory;
import unnamed.RestartRoomRequest;
import unnamed.RoomCallbacks;
import unnamed.RtcRoomEvents;
import unnamed.RtcRoomManager;
import unnamed.RtcRoomClient;
import unnamed.SpUtils;
import unnamed.StageLayoutManager;
import unnamed.StudentView;
import unnamed.Stroke;

/**
 * The live lesson opened as the home screens open it (LiveLessonActivity.start), against the
 * back-end and signaling stand-ins that standin.StandInServers starts. The other side of the room
 * is another device's RtcRoomClient (one per app, so made through its private constructor); it
 * is in the room first, since RtcRoomManager looks its SDP roles up in the app's own instance.
 * Lessons of stubs/server/data.json: 1 (room 10001, over), 2 (10002, begun) and 5 (10005, in two
 * days) of class 1, type 0, courseware CW001 (video, web page); 3 (10003, in 20 minutes) of class
 * 2, type 1, CW002 (one web page). User 1 teaches, user 2 learns in both classes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLessonActivityTest {
    private static final String TEACHER = "13800000001";
    private static final String STUDENT = "13800000002";
    /**
     * Builds the event JSON that a teacher's device sends. The student test uses it to act as the
     * teacher.
     */
    private static final PlayerMessageFactory EVENTS = PlayerMessageFactory.getInstance();
    /**
     * This is static so touch times keep rising over the whole run, each one 100 ms after the
     * last.
     */
    private static long touchTime = 0;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every screen that is opened is kept here, so leave can destroy the ones a test left alive.
     */
    private final List<ActivityController<LiveLessonActivity>> screens = new ArrayList<>();
    private final List<Peer> peers = new ArrayList<>();

    /** The other device: what arrives over the data channel and as user messages, in order. */
    final class Peer implements RtcRoomEvents.Listener {
        final RtcRoomClient room;
        /**
         * These are written on the room client's threads and read by the test thread, hence the
         * copy-on-write list and the concurrent map and set.
         */
        final List<JSONObject> got = new CopyOnWriteArrayList<>();
        final Map<String, MediaStream> streams = new ConcurrentHashMap<>();
        final Set<String> left = ConcurrentHashMap.newKeySet();
        final String peerId;
        /**
         * This is volatile because the join callback runs on another thread than the constructor's
         * wait.
         */
        volatile boolean inRoom;

        Peer(String roomNo, String peerId, int role) throws Exception {
            // RtcRoomClient keeps one instance per app behind a private no-argument constructor.
            // Reflection makes a second instance for the other device.
            Constructor<RtcRoomClient> second = RtcRoomClient.class.getDeclaredConstructor();
            second.setAccessible(true);
            room = second.newInstance();
            this.peerId = peerId;
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("name", peerId);
            properties.put("role", role);
            // The listener is set before joining, so the peer's own join event is not missed.
            room.setListener(this);
            room.join(app, EglBase.create(), new RoomCallbacks.ConnectionParams("www.lesson-host.example", 3210, roomNo, peerId), properties);
            // The peer is registered before the wait, so leave still closes it even if the join
            // never comes.
            peers.add(this);
            // Returns only once this peer has seen itself joined, so a screen opened afterwards
            // finds it in the room.
            Await.until(() -> inRoom);
        }

        /** The data of the first unread event of that name. */
        JSONObject next(String event) throws JSONException {
            JSONObject[] found = new JSONObject[1];
            // Await polls the list, and the first message with that event name is taken and
            // removed, so the next call finds the one after it. Messages of other names stay, so
            // order is kept within one name, not across names.
            Await.until(() -> {
                for (JSONObject message : got) {
                    if (message.optString("event").equals(event)) {
                        found[0] = message;
                        return got.remove(message);
                    }
                }
                return false;
            });
            return found[0].getJSONObject("data");
        }

        void send(JSONObject event) {
            room.sendMessage(event, "");
        }

        /**
         * Only the join of this peer's own id sets the flag, and joins of others leave it
         * unchanged.
         */
        public void onPeerJoined(String peerId) { inRoom |= peerId.equals(this.peerId); }
        public void onPeerLeft(String peerId) { left.add(peerId); }
        public void onRoomReady() { }
        public void onStreamAdded(String peerId, MediaStream stream) { streams.put(peerId, stream); }
        public void onPeerConnected(String peerId) { }
        /**
         * Data channel messages and user messages go into one list, so next finds an event however
         * it arrived.
         */
        public void onMessage(JSONObject message) { got.add(message); }
        public void onUserMessage(String from, JSONObject message) { got.add(message); }
        public void onAiAction(String event, JSONObject message) { }
        public void onPropertyChanged(String peerId, JSONObject properties) { }
        public void onRoomInfo(String event, JSONObject data) { }
    }

    @Before
    public void videos() { // each course video plays one minute
        // Every source reports a duration of 60000 ms. The seek checks rely on this: 0.4 of it is
        // 24000 ms and 0.5 is 30000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void leave() {
        for (ActivityController<LiveLessonActivity> screen : screens) {
            // Only screens still alive go through pause, stop and destroy, because tests destroy
            // some screens themselves.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        // the home screen closes the room's socket after the lesson
        RtcRoomClient.getInstance().pauseRoom();
        for (Peer peer : peers) {
            peer.room.leave();
            peer.room.pauseRoom();
        }
    }

    /** Logs in, finds the lesson in the schedule and its room, and opens it from a home screen. */
    private LiveLessonActivity enter(String phone, int childId, int lessonId) {
        Intent intent = start(phone, childId, lessonId);
        LiveLessonActivity activity = open(intent);
        String uid = ((QueryClassRoomInfoBean.DataBeanX.DataBean) intent.getSerializableExtra("roomData")).getUid() + "";
        // The screen counts as entered once its courseware is loaded and the app's room client
        // knows the own uid from the room data as a peer.
        Await.until(() -> activity.coursewareResources != null && RtcRoomClient.getInstance().getPeer(uid) != null);
        return activity;
    }

    /** What a home screen starts for the lesson. */
    private Intent start(String phone, int childId, int lessonId) {
        // Every user logs in with the same password, and the token is stored under "token" in
        // shared preferences.
        LoginBean login = JSON.parseObject(Session.call(callback -> new LoginRequest(phone, "123456", false, callback)), LoginBean.class);
        SpUtils.putString(app, "token", login.getData().getToken());
        int identity = login.getData().getData().getIdentity();
        QueryClassScheduleBean.DataBeanX.DataBean lesson = null;
        // The schedule is asked for with the identity the login returned and the given child id.
        // The loop keeps the row with the wanted id, and lesson stays null if none matches.
        for (QueryClassScheduleBean.DataBeanX.DataBean row : JSON.parseObject(Session.call(callback -> new ClassScheduleRequest(identity, childId, 0, 1, 7, app, callback)),
                QueryClassScheduleBean.class).getData().getData()) {
            if (row.getId() == lessonId) lesson = row;
        }
        QueryClassRoomInfoBean.DataBeanX.DataBean room = JSON.parseObject(Session.call(callback -> new ClassRoomInfoRequest(lessonId, app, callback)),
                QueryClassRoomInfoBean.class).getData().getData();
        // A bare Activity plays the home screen, so the returned intent is exactly what
        // LiveLessonActivity.start builds.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveLessonActivity.start(home, room, lesson, phone);
        Await.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private LiveLessonActivity open(Intent intent) {
        ActivityController<LiveLessonActivity> screen = Robolectric.buildActivity(LiveLessonActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The screen's listener on the room, as the room manager calls it. */
    private static RtcRoomEvents.Listener room() throws Exception {
        // Reads the private listener of the app's room client. Tests call it directly to make
        // events appear as if the room manager had sent them.
        Field listener = RtcRoomClient.class.getDeclaredField("listener");
        listener.setAccessible(true);
        return (RtcRoomEvents.Listener) listener.get(RtcRoomClient.getInstance());
    }

    private static void idle(long millis) {
        // Runs the main-looper tasks due within that time, so delayed posts fire.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis() + (touchTime += 100); // taps 100 ms apart, long presses never due
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static void stroke(View board, float... xy) {
        touch(board, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // Every point after the first is a move, except the last pair, which is the up. With four
        // values this gives down then up; with six, down, move, up.
        for (int i = 2; i < xy.length; i += 2) touch(board, i + 2 < xy.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, xy[i], xy[i + 1]);
    }

    private static void doubleTap(View view) {
        // Each touch is 100 ms after the previous one, so the second down comes 100 ms after the
        // first up. That is close enough to count as a double tap.
        for (int i = 0; i < 2; i++) {
            touch(view, MotionEvent.ACTION_DOWN, 5, 5);
            touch(view, MotionEvent.ACTION_UP, 5, 5);
        }
    }

    private static String log() {
        try {
            // The path is relative to the working directory; tests look for lines in this log and
            // often search only past a saved length.
            return new String(Files.readAllBytes(Paths.get("target", "standin.log")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String url(LiveLessonActivity activity) {
        // The courseware page is the first child of rlWeb. Its last loaded URL carries the page,
        // room and peer, and manager=1 only for the teacher.
        return shadowOf((WebView) activity.rlWeb.getChildAt(0)).getLastLoadedUrl();
    }

    private static String dialogText() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    private static int stars(StudentView view) {
        // Parses the star label as a number; a label that is not a number throws.
        return Integer.parseInt(((TextView) view.getItemView().findViewById(R.id.tv_star_amount)).getText().toString());
    }

    private static StudentView seated(LiveLessonActivity activity, String peerId) {
        // Waits until the peer has a view that is not on its way out.
        Await.until(() -> activity.studentViews.containsKey(peerId) && !activity.studentViews.get(peerId).isLeaving());
        return activity.studentViews.get(peerId);
    }

    private RelativeLayout slot() {
        RelativeLayout layout = new RelativeLayout(app);
        layout.setBackground(new ColorDrawable());
        return layout;
    }

    @Test
    public void theStageSeatsFourStudentsAtMost() {
        Map<String, StudentView> views = new LinkedHashMap<>();
        List<RelativeLayout> seats = new ArrayList<>();
        for (int i = 0; i < 5; i++) seats.add(slot());
        // Five seat layouts are given, one more than the stage takes, so the limit of four comes
        // from the manager and not from a lack of seats.
        StageLayoutManager.getInstance().init(app, views, new ArrayList<>(Arrays.asList("s0", "s1", "s2", "s3", "s4")), seats, slot());
        for (int i = 0; i < 5; i++) {
            // Each view starts in its own slot, which is its parent layout, and is marked as not
            // leaving.
            StudentView view = new StudentView(app, EglBase.create(), "s" + i, "1", "s" + i, 0, true, slot(), null, null);
            view.getParentLayout().addView(view.getItemView());
            view.setLeaving(false);
            views.put(view.getStudentId(), view);
        }
        StudentView fifth = views.get("s4");

        // all on stage: four take the four seats, the fifth stays in its slot
        StageLayoutManager.getInstance().showAll();
        for (StudentView view : views.values()) {
            // The LinkedHashMap's insertion order decides who is left out: s4, which was added
            // last.
            assertEquals(view != fifth, view.isOnStage());
            assertEquals(view != fifth, seats.contains(view.getItemView().getParent()));
        }
        StageLayoutManager.getInstance().hideAll();

        // one by one: the fifth is refused and is not taken for seated
        for (StudentView view : views.values()) view.enterStage();
        assertFalse(fifth.isOnStage());
        assertSame(fifth.getParentLayout(), fifth.getItemView().getParent());
        // The manager is a singleton, so it is released for the later tests.
        StageLayoutManager.getInstance().release();
    }

    @Test
    public void teacherEntersSyncsTheStudentPagesPlaysDrawsAndDeletes() throws Exception {
        // Peer id 2 is user 2, the student, in room 10001 of lesson 1.
        Peer student = new Peer("10001", "2", RoomRoles.ROLE_STUDENT);
        LiveLessonActivity a = enter(TEACHER, 0, 1);
        File video = new File(Environment.getExternalStorageDirectory(), "childrenthinking/cache/shapes.mp4");
        // Page 0 of this courseware is a video saved under external storage. The test waits until
        // the player points at that file and the file exists.
        Await.until(() -> video.getPath().equals(a.mpvMedia.getUrl()) && video.isFile());
        assertEquals(View.VISIBLE, a.mpvMedia.getVisibility());
        // The back end logged the teacher's entry with status 0.
        assertTrue(log().contains("room 10001: user 1 status 0"));
        // The student's view sits in v3, the place it leaves for a stage seat and returns to.
        assertSame(a.v3, seated(a, "2").getParentLayout());
        // Runs the posts due within 150 ms, after which the first live_sync to the student is
        // expected.
        idle(150);
        assertEquals(0, student.next("live_sync").getJSONObject("sync").getInt("page"));
        assertTrue(student.streams.get("2").audioTracks.get(0).enabled()); // not muted by the sync

        // a stroke goes out while it is drawn (every second) and when it ends
        click(a.cIvBgPen);
        touch(a.doodleView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.doodleView, MotionEvent.ACTION_MOVE, 50, 50);
        // A second of looper time makes the timed send of the stroke drawn so far.
        idle(1000);
        touch(a.doodleView, MotionEvent.ACTION_UP, 90, 90);
        String lineId = a.doodleView.getDrawDataList().get(0).id;
        // The three add_line events carry one point after the down, two after the move and one
        // second, and all three after the up, always under the same line id.
        assertEquals(1, student.next("add_line").getJSONArray("pointlist").length());
        assertEquals(2, student.next("add_line").getJSONArray("pointlist").length());
        JSONObject line = student.next("add_line");
        assertEquals(lineId, line.getString("lineId"));
        assertEquals(3, line.getJSONArray("pointlist").length());

        // picked with the eraser, then deleted with the tool button
        click(a.cIvBgDelete);
        stroke(a.doodleView, 40, 40, 60, 60);
        // The eraser stroke from 40 to 60 crosses the line drawn from 10 to 90, so that line alone
        // is picked.
        assertEquals("[\"" + lineId + "\"]", student.next("delete_line_choose_add").getJSONArray("lineIds").toString());
        // The tool background is at level 3 while a pick is pending and goes back to 2 after the
        // delete.
        assertEquals(3, a.cIvToolBg.getBackground().getLevel());
        click(a.cIvToolBg);
        student.next("delete_line");
        assertTrue(a.doodleView.getDrawDataList().isEmpty());
        assertEquals(2, a.cIvToolBg.getBackground().getLevel());

        // the next page clears the board and loads the web page; back is the video again
        click(a.cIvBgPen);
        stroke(a.doodleView, 20, 20, 30, 30);
        click(a.cIvBgNext);
        assertTrue(a.doodleView.getDrawDataList().isEmpty());
        assertEquals(1, student.next("show_content_change").getJSONObject("sync").getInt("page"));
        // The web page is loaded at page 1 for room 10001 and peer 1, with the teacher's manager
        // flag.
        assertEquals("https://api.lesson-host.example/uploads/courseware/shapes.html?page=1&roomId=10001&peerId=1&manager=1", url(a));
        assertEquals(View.VISIBLE, a.rlWeb.getVisibility());
        click(a.cIvBgPre);
        assertEquals(0, student.next("show_content_change").getJSONObject("sync").getInt("page"));
        assertEquals(View.VISIBLE, a.mpvMedia.getVisibility());

        a.cbPlayStop.setChecked(true);
        assertTrue(student.next("media_controll").getBoolean("isplay"));
        assertTrue(a.mpvMedia.isPlaying());
        a.cbPlayStop.setChecked(false);
        assertFalse(student.next("media_controll").getBoolean("isplay"));
        // Progress 40 is sent as 0.4, which assumes the bar's maximum is 100, and the local player
        // seeks to 0.4 of 60000 ms, that is 24000.
        a.sbMediaBar.setProgress(40);
        shadowOf(a.sbMediaBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.sbMediaBar);
        assertEquals(0.4, student.next("player_seek_to_value").getDouble("value"), 1e-9);
        assertEquals(24000, a.mpvMedia.getCurrentPosition());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0); // Robolectric raises no stream from 0
        int volume = 3;
        // The screen consumes the volume keys and moves the voice call stream by one step, here
        // from 3 to 4 and back.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void teacherLetsOperateSeatsMutesRewardsTimesTheLessonAndLeaves() throws Exception {
        Peer student = new Peer("10002", "2", RoomRoles.ROLE_STUDENT);
        LiveLessonActivity a = enter(TEACHER, 0, 2);
        StudentView view = seated(a, "2");
        // The seating time is kept for the star button's wait further down.
        long seated = System.currentTimeMillis();
        View item = view.getItemView();
        click(a.cIvBgNext); // students operate web pages only
        student.next("show_content_change");

        CheckBox operate = item.findViewById(R.id.cb_operate);
        // The operate box names the student in single_operations and sends all_video false. A
        // second click sends an empty peerId to take control back.
        operate.performClick();
        assertEquals("2", student.next("single_operations").getString("peerId"));
        assertFalse(student.next("all_video").getBoolean("video"));
        operate.performClick();
        assertEquals("", student.next("single_operations").getString("peerId"));
        // Granting everyone sends all_video false before all_operations true.
        a.cCbAllOperate.setChecked(true);
        assertFalse(student.next("all_video").getBoolean("video"));
        assertTrue(student.next("all_operations").getBoolean("operations"));
        assertEquals("取消授权", a.tvAllOperate.getText().toString());
        a.cCbAllOperate.setChecked(false);
        assertFalse(student.next("all_operations").getBoolean("operations"));

        // A double tap moves the student's view into stage seat rlStage0; another double tap
        // brings it back to v3.
        doubleTap(item);
        JSONObject stage = student.next("single_video");
        assertTrue(stage.getBoolean("appear"));
        assertEquals("2", stage.getString("peerId"));
        assertSame(a.rlStage0, item.getParent());
        doubleTap(item);
        assertFalse(student.next("single_video").getBoolean("appear"));
        assertSame(a.v3, item.getParent());
        a.cCbAllStage.setChecked(true);
        assertTrue(student.next("all_video").getBoolean("video"));
        assertTrue(view.isOnStage());
        a.cCbAllStage.setChecked(false);
        assertFalse(student.next("all_video").getBoolean("video"));
        assertFalse(view.isOnStage());

        MediaStream own = student.streams.get("2");
        CheckBox mute = item.findViewById(R.id.cb_mute);
        assertTrue(own.audioTracks.get(0).enabled());
        // Muting on the teacher's screen turns off the student's own audio track on the other
        // device; this arrives over the network, so the test polls.
        mute.performClick();
        Await.until(() -> !own.audioTracks.get(0).enabled());
        mute.performClick();
        Await.until(() -> own.audioTracks.get(0).enabled());

        // one star for one student, then one for everyone, each after the back end took it
        Thread.sleep(Math.max(0, seated + 2100 - System.currentTimeMillis())); // the star button waits 2 s
        int stars = stars(view);
        click(item.findViewById(R.id.btn_star));
        assertEquals("2", student.next("single_award").getString("peerId"));
        assertEquals(stars + 1, stars(view));
        idle(5000); // the flying star lands
        click(a.cBtnAllStar);
        student.next("all_award");
        assertEquals(stars + 2, stars(view));
        // The back end's room history must also count both stars.
        QueryClassRoomInfoBean.DataBeanX.DataBean room = JSON.parseObject(Session.call(callback -> new ClassRoomInfoRequest(2, app, callback)),
                QueryClassRoomInfoBean.class).getData().getData();
        assertEquals(stars + 2, room.getHistory_list().get(0).getStar());

        // lesson 2 began 10 minutes ago: it starts, and counts down its planned 60 minutes
        click(a.cTvStartLesson);
        assertEquals("60:00 结束上课", a.cTvStartLesson.getText().toString());
        // Starting the lesson posts its planned end to the back end, and the log shows that
        // request.
        Await.until(() -> log().contains("POST /api/v1/classRoom/updateClassRoomEnd/"));
        click(a.cTvStartLesson);
        // Asking to end right after the start only brings up this refusal dialog.
        assertEquals("开课后需要在15分钟后才能结课", dialogText());
        click(a.debugDownStage); // the end comes in 30 s
        click(a.cTvStartLesson);
        // Past that check, the dialog warns that the lesson is short of its hours and offers a
        // confirm button, which is pressed below.
        assertEquals("本次课还未满规定课时", dialogText());

        // ending leaves the room: a student still operating is stopped
        operate.performClick();
        student.next("single_operations");
        // The log length before ending is kept, so only lines written after this point are
        // searched.
        int mark = log().length();
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm));
        assertTrue(a.isFinishing());
        assertEquals("", student.next("single_operations").getString("peerId"));
        // Ending logs status 1 for the teacher and empties the room.
        Await.until(() -> log().substring(mark).contains("room 10002: user 1 status 1") && log().substring(mark).contains("GET /emptyRoom/"));
        screens.get(0).pause().stop().destroy();
        Await.until(() -> student.left.contains("1"));
        Session.call(callback -> new RestartRoomRequest(app, "10002", callback)); // the lesson is open again for the other tests
    }

    @Test
    public void teacherCannotStartEarlyAndFindsTheLessonAgainOnReentry() throws Exception {
        LiveLessonActivity a = enter(TEACHER, 0, 3);
        // Lesson 3 opens on page 2 of its courseware.
        Await.until(() -> "https://api.lesson-host.example/uploads/courseware/shapes.html?page=2&roomId=10003&peerId=1&manager=1".equals(url(a)));
        click(a.cTvStartLesson); // lesson 3 starts in 20 minutes
        assertEquals("上课前五分钟才能开始上课", dialogText());
        // After the refusal the lesson status stays 0.
        assertEquals(0, a.lessonInfo.currentLessonStatue);

        // a student who sends sound only gets a view without video; a role clear may come before the role list
        Constructor<MediaStream> stream = MediaStream.class.getDeclaredConstructor(String.class);
        stream.setAccessible(true);
        room().onStreamAdded("3", stream.newInstance("ARDAMS"));
        idle(0);
        assertFalse(a.studentViews.get("3").isLeaving());
        // stuPosition is set to null so the role clear that follows arrives before any role list;
        // the idle runs it.
        a.stuPosition = null;
        room().onAiAction("1", new JSONObject("{'event':'ai_role_clear'}"));
        idle(0);

        click(a.cIvBgPen);
        stroke(a.doodleView, 10, 20, 30, 40);
        String lineId = a.doodleView.getDrawDataList().get(0).id;
        screens.get(0).pause().stop().destroy(); // room type 1: the lesson is kept

        LiveLessonActivity again = enter(TEACHER, 0, 3);
        // Reentry restores the saved stroke. Its second point's x is still 30, so the point is not
        // rescaled.
        Await.until(() -> again.doodleView.getDrawDataList().size() == 1);
        Stroke line = again.doodleView.getDrawDataList().get(0);
        assertEquals(lineId, line.id);
        assertEquals(30, line.points.get(1).x, 0.01);
    }

    @Test
    public void teacherClosesALessonWhoseCoursewareIsGone() {
        Intent intent = start(TEACHER, 0, 3); // room type 1: the lesson is saved when the screen stops
        QueryClassScheduleBean.DataBeanX.DataBean lesson = (QueryClassScheduleBean.DataBeanX.DataBean) intent.getSerializableExtra("scheduleData");
        // The back end does not know this courseware number, so the screen toasts that the
        // courseware is missing.
        lesson.setCourseware_no("CW404");
        open(intent.putExtra("scheduleData", lesson));
        Await.until(() -> "课件不存在".equals(ShadowToast.getTextOfLatestToast()));
        screens.get(0).pause().stop().destroy();
    }

    @Test
    public void studentSeesWhatTheTeacherDoes() throws Exception {
        // The teacher is peer 1 in room 10005 of lesson 5.
        Peer teacher = new Peer("10005", "1", RoomRoles.ROLE_TEACHER);
        Thread.sleep(15000); // the teacher waits alone, past the app's 10 s read timeout for a poll
        LiveLessonActivity a = enter(STUDENT, 2, 5);
        StudentView own = seated(a, "2");
        // The own view sits in v3, and the teacher status icon hides once the teacher is seen.
        Await.until(() -> own.getParentLayout() == a.v3 && a.ivTeacherStatue.getVisibility() == View.GONE);
        assertTrue(log().contains("room 10005: user 2 status 0"));
        Await.until(() -> a.mpvMedia.getUrl() != null);

        // joining late: the page, the strokes and who operates
        teacher.room.sendToPeer(new JSONObject("{'event':'live_sync','data':{'sync':{'page':1,'isplay':false,'value':0},'isAllOperate':true,"
                + "'paths':[{'lineId':'L1','deleteSelected':true,'hbsize':[100,100],'pointlist':[[10,10],[20,20]]}]}}"), "2");
        Await.until(() -> a.lessonInfo.currentPager == 1 && a.doodleView.getDrawDataList().size() == 1);
        assertTrue(a.doodleView.getDrawDataList().get(0).selected);
        assertEquals("你可以开始操作噢", a.tipText.getText().toString());
        // The student's URL carries no manager flag.
        assertEquals("https://api.lesson-host.example/uploads/courseware/shapes.html?page=1&roomId=10005&peerId=2", url(a));

        teacher.send(EVENTS.showContentChange(0, 0));
        Await.until(() -> a.lessonInfo.currentPager == 0 && a.mpvMedia.getVisibility() == View.VISIBLE);
        assertTrue(a.doodleView.getDrawDataList().isEmpty());
        teacher.send(EVENTS.mediaControl(0, 0, true));
        Await.until(() -> a.mpvMedia.isPlaying());
        teacher.send(EVENTS.mediaControl(0, 0, false));
        Await.until(() -> !a.mpvMedia.isPlaying());
        teacher.send(EVENTS.seekToValue(0, 0.5));
        // Seeking to 0.5 of the 60000 ms video gives 30000 ms.
        Await.until(() -> a.mpvMedia.getCurrentPosition() == 30000);

        // strokes come scaled from the teacher's board; picked ones go, and so does a cancelled one
        Stroke line = new Stroke();
        line.addPoint(20, 40);
        line.addPoint(60, 80);
        // The teacher's board is declared twice this board's size, so points are halved: (60,80)
        // is shown as (30,40).
        teacher.send(EVENTS.addLine(0, 0, line.id, a.doodleView.getWidth() * 2, a.doodleView.getHeight() * 2, line));
        Await.until(() -> a.doodleView.getDrawDataList().size() == 1);
        Stroke shown = a.doodleView.getDrawDataList().get(0);
        assertEquals(30, shown.points.get(1).x, 0.01);
        assertEquals(40, shown.points.get(1).y, 0.01);
        line.selected = true;
        // deleteChooseAdd marks the matching line as picked here, and deleteLine then removes the
        // picked lines.
        teacher.send(EVENTS.deleteChooseAdd(0, 0, "1", Collections.singletonList(line)));
        Await.until(() -> shown.selected);
        teacher.send(EVENTS.deleteLine(0, 0, "1"));
        Await.until(() -> a.doodleView.getDrawDataList().isEmpty());
        line.id = "L2";
        // With a 100x100 board the second line is shown, and then the add_line_cancel for its id
        // takes it away.
        teacher.send(EVENTS.addLine(0, 0, line.id, 100, 100, line));
        Await.until(() -> a.doodleView.getDrawDataList().size() == 1);
        JSONObject cancel = EVENTS.buildMessage("add_line_cancel", 0, 0);
        cancel.getJSONObject("data").put("lineId", "L2");
        teacher.send(cancel);
        Await.until(() -> a.doodleView.getDrawDataList().isEmpty());

        teacher.send(EVENTS.singleVideo(0, 0, true, "2"));
        Await.until(() -> own.isOnStage() && own.getItemView().getParent() == a.rlStage0);
        teacher.send(EVENTS.singleVideo(0, 0, false, "2"));
        Await.until(() -> !own.isOnStage() && own.getItemView().getParent() == a.v3);
        teacher.send(EVENTS.allVideo(0, 0, true));
        Await.until(own::isOnStage);
        teacher.send(EVENTS.allVideo(0, 0, false));
        Await.until(() -> !own.isOnStage());

        teacher.send(EVENTS.singleOperations(0, 0, "3"));
        // When another student operates, the tip shows that student's id; an empty id hides the
        // tip.
        Await.until(() -> "3正在操作课件".equals(a.tipText.getText().toString()));
        teacher.send(EVENTS.singleOperations(0, 0, ""));
        Await.until(() -> a.tipText.getVisibility() == View.GONE);

        int stars = stars(own);
        teacher.send(EVENTS.singleAward(0, 0, "2"));
        Await.until(() -> stars(own) == stars + 1);
        // A single award also places a GIF in the award area.
        assertTrue(a.clAwardBg.getChildAt(0) instanceof GifImageView);
        teacher.send(EVENTS.allAward(0, 0));
        Await.until(() -> stars(own) == stars + 2);

        teacher.room.mutePeer("2");
        Field engine = RtcRoomClient.class.getDeclaredField("rtcEngine");
        engine.setAccessible(true);
        // The app's engine is read from the private rtcEngine field to check that its local audio
        // track turns off after the teacher's mute.
        RtcRoomManager device = (RtcRoomManager) engine.get(RtcRoomClient.getInstance());
        Await.until(() -> !device.localAudioTrack.enabled());

        click(a.cTvLeave);
        // Leaving logs status 1 for user 2. After the screen is destroyed, the teacher's peer sees
        // 2 leave.
        Await.until(() -> log().contains("room 10005: user 2 status 1"));
        screens.get(0).pause().stop().destroy();
        Await.until(() -> teacher.left.contains("2"));
    }
}
