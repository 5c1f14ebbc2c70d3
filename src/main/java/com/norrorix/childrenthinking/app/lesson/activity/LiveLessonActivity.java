/*
 * Runs one live classroom screen for either the teacher or a student: it fetches the courseware,
 * joins a real-time audio and video room, shows the teacher's and students' video, and keeps the
 * courseware page, video position, whiteboard strokes, stage, operate and award states in step
 * across devices. Room callbacks post their work to MessageHandler, which turns numbered messages
 * into UI work: code 4 builds and broadcasts an outgoing event, 5 applies an incoming one, 6 sends
 * a full live_sync snapshot to one peer, 7 restores a saved lesson, and -1 ticks each second for
 * the countdown and seek bar. Shared state lives in lessonInfo (page, progress, lesson status,
 * operate and stage flags), in studentViews keyed by peer id, and in the courseware resource list.
 * The teacher's device sends the control events, and student devices apply them. For rooms whose
 * type is not 0, the teacher's state is written to preferences under four keys when the screen
 * stops and read back when the teacher rejoins.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.bean.QueryClassRoomInfoBean;
import com.norrorix.childrenthinking.app.bean.QueryClassScheduleBean;
import com.norrorix.childrenthinking.app.bean.QueryCoursewareDetailBean;
import com.norrorix.childrenthinking.app.bean.QueryCoursewareDetailBean.DataBeanX;
import com.norrorix.childrenthinking.app.bean.QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean;
import com.norrorix.childrenthinking.app.lesson.bean.GetPositionBean;
import com.norrorix.childrenthinking.app.lesson.bean.LessonInfo;
import com.norrorix.childrenthinking.app.lesson.bean.StusPositionBean;
import com.norrorix.childrenthinking.app.lesson.bean.StusPositionBean.ListBean;
import com.norrorix.childrenthinking.app.lesson.bean.UserSortBean;
import com.norrorix.childrenthinking.app.lesson.bean.st_message.LiveSyncBean;
import com.norrorix.childrenthinking.app.lesson.bean.st_message.doodle.Add_line;
import com.norrorix.childrenthinking.app.lesson.bean.st_message.media_player.Media_controll;
import com.norrorix.childrenthinking.app.lesson.bean.st_message.media_player.Player_seek_to_value;
import com.norrorix.childrenthinking.app.lesson.other.VideoPlayer.MyMediaPlayerView;
import com.norrorix.childrenthinking.app.lesson.other.customview.MyImageView;
import com.norrorix.childrenthinking.app.lesson.other.customview.mydoodle.DoodleView;
import com.norrorix.childrenthinking.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import unnamed.AwardAnimationView;
import unnamed.ClassRoomEndRequest;
import unnamed.ClassRoomLogRequest;
import unnamed.ClassRoomRewardRequest;
import unnamed.CoursewareDetailRequest;
import unnamed.CoursewareDownloader;
import unnamed.EmptyRoomRequest;
import unnamed.ImageLevelPair;
import unnamed.ImmersiveUtils;
import unnamed.JsonUtils;
import unnamed.LessonErrorDialog;
import unnamed.LinearLayoutAnimator;
import unnamed.RoomRoles;
import unnamed.PlayerMessageFactory;
import unnamed.RequestCallback;
import unnamed.RoomUser;
import unnamed.RtcRoomEvents;
import unnamed.RtcRoomClient;
import unnamed.RoomCallbacks;
import unnamed.SpUtils;
import unnamed.StageLayoutManager;
import unnamed.StudentView;
import unnamed.Stroke;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.VolumeController;
import unnamed.WebContainer;
import unnamed.DensityUtil;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * 课程界面
 */
public class LiveLessonActivity extends BaseActivity {

    @BindView(R.id.c_btn_all_star)
    Button cBtnAllStar;
    @BindView(R.id.c_cb_all_operate)
    CheckBox cCbAllOperate;
    @BindView(R.id.c_cb_all_stage)
    CheckBox cCbAllStage;
    @BindView(R.id.c_iv_bg_delete)
    ImageView cIvBgDelete;
    @BindView(R.id.c_iv_bg_next)
    ImageView cIvBgNext;
    @BindView(R.id.c_iv_bg_normal)
    ImageView cIvBgNormal;
    @BindView(R.id.c_iv_bg_pen)
    ImageView cIvBgPen;
    @BindView(R.id.c_iv_bg_pre)
    ImageView cIvBgPre;
    @BindView(R.id.iv_tool)
    ImageView cIvTool;
    @BindView(R.id.c_iv_tool_bg)
    ImageView cIvToolBg;
    @BindView(R.id.c_tv_leave)
    TextView cTvLeave;
    @BindView(R.id.c_tv_leave_teacher)
    TextView cTvLeaveTeacher;
    @BindView(R.id.c_tv_restart_teacher)
    TextView cTvRestartTeacher;
    @BindView(R.id.c_tv_start_lesson)
    TextView cTvStartLesson;
    @BindView(R.id.cb_play_stop)
    CheckBox cbPlayStop;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.cl_award_bg)
    ConstraintLayout clAwardBg;
    @BindView(R.id.cl_tool)
    ConstraintLayout clTool;
    @BindView(R.id.cv_teacher)
    CardView cvTeacher;
    /**
     * Whiteboard surface: on the teacher's device its draw callbacks stream strokes out as
     * add_line messages, and on students it redraws strokes from add_line and live_sync and
     * mirrors selections and deletions.
     */
    @BindView(R.id.doodle_view)
    DoodleView doodleView;
    @BindView(R.id.group_operates)
    Group groupOperates;
    @BindView(R.id.iv_all_operate)
    ImageView ivAllOperate;
    @BindView(R.id.iv_all_stage)
    ImageView ivAllStage;
    @BindView(R.id.iv_all_star)
    ImageView ivAllStar;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;
    @BindView(R.id.iv_pen)
    ImageView ivPen;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.iv_teacher_statue)
    ImageView ivTeacherStatue;
    @BindView(R.id.iv_teacher_video_lose)
    ImageView ivTeacherVideoLose;
    @BindView(R.id.ll_debug)
    LinearLayout llDebug;
    @BindView(R.id.ll_lesson_tip)
    LinearLayout llLessonTip;
    @BindView(R.id.ll_play_tool)
    LinearLayout llPlayTool;
    /**
     * Used only on student devices: updateUserSort shows it with mode 3, 2 or 1 for one, two or
     * three sorted students, and hides it for zero or for four and more.
     */
    @BindView(R.id.miv)
    MyImageView miv;
    @BindView(R.id.mpv_media)
    MyMediaPlayerView mpvMedia;
    @BindView(R.id.rl_match_parent)
    RelativeLayout rlMatchParent;
    @BindView(R.id.rl_media_player)
    RelativeLayout rlMediaPlayer;
    @BindView(R.id.rl_stage)
    RelativeLayout rlStage;
    @BindView(R.id.rl_stage_0)
    RelativeLayout rlStage0;
    @BindView(R.id.rl_stage_1)
    RelativeLayout rlStage1;
    @BindView(R.id.rl_stage_2)
    RelativeLayout rlStage2;
    @BindView(R.id.rl_stage_3)
    RelativeLayout rlStage3;
    @BindView(R.id.rl_stage_4)
    RelativeLayout rlStage4;
    @BindView(R.id.rl_teacher)
    RelativeLayout rlTeacher;
    @BindView(R.id.rl_web)
    RelativeLayout rlWeb;
    /**
     * Holds video progress as a percentage; initData sets the max to 100, so getProgressValue
     * turns, say, 40 into the fraction 0.4 that every outgoing sync message carries.
     */
    @BindView(R.id.sb_media_bar)
    SeekBar sbMediaBar;
    @BindView(R.id.strut)
    View strut;
    @BindView(R.id.svr_remote)
    SurfaceViewRenderer svrRemote;
    /**
     * Shows the teacher's first video track, attached in bindRemoteStream; initData mirrors it
     * only on the teacher's own device.
     */
    @BindView(R.id.svr_teacher)
    SurfaceViewRenderer svrTeacher;
    @BindView(R.id.tv_all_operate)
    TextView tvAllOperate;
    @BindView(R.id.tv_all_stage)
    TextView tvAllStage;
    @BindView(R.id.tv_all_star)
    TextView tvAllStar;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    /**
     * v0 to v3 are the four student slots; initData adds them to studentLayouts as v3, v2, v1, v0,
     * so sorted position 0 lands in v3.
     */
    @BindView(R.id.v0)
    RelativeLayout v0;
    @BindView(R.id.v1)
    RelativeLayout v1;
    @BindView(R.id.v2)
    RelativeLayout v2;
    @BindView(R.id.v3)
    RelativeLayout v3;
    @BindView(R.id.v_broadcast)
    View vBroadcast;

    /**
     * Own uid as text; compared with teacherId throughout to pick teacher or student behaviour,
     * and sent as peerId in courseware page URLs.
     */
    private String userId;
    private String roomNo;
    private String userName;
    /**
     * Teacher's uid from the room data; a peer with this id gets the teacher handling in the room
     * callbacks instead of a student slot.
     */
    private String teacherId;
    private String coursewareNo;
    /**
     * Hosts non-video courseware pages inside rlWeb; backupWebLoader is passed to
     * CoursewareDownloader and otherwise only destroyed.
     */
    private WebContainer webLoader;
    private WebContainer backupWebLoader;
    /**
     * Switched to in-call mode with speakerphone in initData and set back to normal mode in
     * onDestroy.
     */
    AudioManager audioManager;

    /**
     * Both beans arrive as serializable intent extras put in by start; initView reads them back
     * before deriving ids and keys.
     */
    QueryClassRoomInfoBean.DataBeanX.DataBean roomData;
    QueryClassScheduleBean.DataBeanX.DataBean scheduleData;
    /**
     * Epoch milliseconds parsed from the schedule in initView on the teacher's device only; both
     * stay 0 if parsing fails.
     */
    private long planStartTime;
    private long planEndTime;
    // 单人加星时的学生id
    String selectedPeerId;

    /**
     * Asks for the courseware first and launches the activity, with room, schedule and name as
     * extras, only when the resource list is non-empty; an empty list or a failed request shows a
     * toast and nothing opens.
     */
    public static void start(final Context context, QueryClassRoomInfoBean.DataBeanX.DataBean roomData, QueryClassScheduleBean.DataBeanX.DataBean scheduleData, final String userName){
        new CoursewareDetailRequest(context, scheduleData.getCourseware_no(), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The detail is parsed here just to check the resource list; it is not passed to
                // the new activity, which fetches it again in onCreate.
                QueryCoursewareDetailBean detailBean = JSON.parseObject(response, QueryCoursewareDetailBean.class);
                List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> coursewareResourceList = detailBean.getData().getData().getCourseware_resource();
                if(coursewareResourceList.size()>0){
                    Intent intent = new Intent(context,LiveLessonActivity.class);
                    intent.putExtra("roomData",roomData);
                    intent.putExtra("scheduleData",scheduleData);
                    intent.putExtra("name",userName);
                    context.startActivity(intent);
                }else {
                    ToastUtil.show(context,"没有查询到课件");
                }
            }
            @Override
            public void onFailure(String response) {
                ToastUtil.show(context,"没有查询到课件");
            }
        });

    }

    /**
     * Keeps the screen on for the whole lesson.
     */
    @Override
    public void beforeCreate(){
        // 设置窗口属性
        getWindow().setBackgroundDrawable(null);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersiveUtils.setFullScreen(this);
    }
    // 云端
    String syncKey;
    /**
     * All four keys are built in initView as teacherId + courseware number + a suffix, so teacher
     * 7 with courseware C1 uses 7C1sync, 7C1mutes, 7C1courseware and 7C1keyLessonInfo;
     * saveLessonData, restoreLiveSync and clearLessonCache share them.
     */
    String mutesKey;
    String coursewareKey; // keyCourseware
    String lessonInfoKey;

    /**
     * Everything that needs the courseware waits for this request: on success it picks the page,
     * starts downloads and joins the room; on failure only a toast and a log line appear and no
     * room is joined.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses coursewareNo, roomNo, userId and isTeacher, which initView fills from the intent
        // extras.
        new CoursewareDetailRequest(activity, coursewareNo, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(tag, "onResponseListener: " + response);
                // A courseware object that is already set is kept, so the response is parsed only
                // when none exists yet.
                if(courseware==null){
                    courseware = JSON.parseObject(response, QueryCoursewareDetailBean.class);
                }
                // An empty resource list closes the screen through onBackPressed, before any
                // download starts or any room is joined.
                if(courseware.getData().getData().getCourseware_resource().size()<=0){
                    ToastUtil.show(context,"没有查询到课件");
                    onBackPressed();
                    return;
                }
                coursewareResources = courseware.getData().getData().getCourseware_resource();
                // currentType records page 0's type; the checks below use lessonInfo.currentPager
                // instead.
                lessonInfo.currentType = coursewareResources.get(0).getType();

                // Type 2 pages are web pages: the resource URL gets roomId and peerId appended,
                // plus manager=1 on the teacher's device, and rlWeb is shown in place of the
                // player.
                if(coursewareResources.get(lessonInfo.currentPager).getType()==2){
                    String url = "https://api.lesson-host.example/uploads/" + coursewareResources.get(lessonInfo.currentPager).getUrl() + "&roomId=" + roomNo + "&peerId=" + userId;
                    if (isTeacher) {
                        url += "&manager=1";
                    }
                    webLoader.loadUrl(url);
                    rlWeb.setVisibility(View.VISIBLE);
                    mpvMedia.setVisibility(View.GONE);
                    webLoader.loadUrl(url);
                }
                // lastPage is the highest valid page index, e.g. 5 resources give 4; switchToPage
                // clamps to it and updateToolState greys the next button there.
                lastPage = coursewareResources.size() - 1;

                // 课件资源就绪后，当前页是视频时设置播放地址
                coursewareDownloader = new CoursewareDownloader(activity, backupWebLoader,  coursewareResources, new CoursewareDownloader.DownloadListener() {
                    @Override
                    public void onResourceReady(int position) {
                        // Runs as each resource finishes; it acts only while the current page's
                        // own file is ready and no video has been set for it yet, so later
                        // downloads don't reset a loaded video.
                        if (coursewareDownloader.isDownloaded(coursewareResources.get(lessonInfo.currentPager).getName()) && !videoLoaded) {
                            // Posted to the main thread because the player and the layouts are
                            // views.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mpvMedia != null) {
                                        // The page type is checked here, inside the runnable, so a
                                        // ready file on a web page changes nothing; videoLoaded
                                        // becomes true only after a path is set.
                                        if (coursewareResources.get(lessonInfo.currentPager).getType() == 1) {
                                            mpvMedia.setVideoPath(coursewareDownloader.getLocalPath(coursewareResources.get(lessonInfo.currentPager).getName()));
                                            rlWeb.setVisibility(View.GONE);
                                            mpvMedia.setVisibility(View.VISIBLE);
                                            videoLoaded = true;
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                coursewareDownloader.start();

                // ########################## 连接音视频房间 Start ######################################
                RoomCallbacks.ConnectionParams params = new RoomCallbacks.ConnectionParams("www.lesson-host.example", 3210, roomNo, userId);
                roomManager = RtcRoomClient.getInstance();
                HashMap<String, Object> data = new HashMap<>();
                data.put("name", userName);
                data.put("role", isTeacher ? RoomRoles.ROLE_TEACHER : RoomRoles.ROLE_STUDENT);
                roomManager.join(getApplicationContext(), eglBase, params, data);
                // The handlers below post to handler or send it numbered messages, so the UI work
                // they cause runs on the main thread.
                roomManager.setListener(new RtcRoomEvents.Listener() {

                    @Override
                    public void onPeerJoined(final String peerId) {
                        Log.i(tag, "roomManagerUserJoined: peerId:" + peerId + " userId:" + userId + " teacherId:" + teacherId);
                        //请求老师用户布局信息
                        JSONObject msg = new JSONObject();
                        // Each join, by anyone, sends a user_sort request with an empty body; the
                        // user_sort event handled in onRoomInfo reorders the student slots.
                        roomManager.notifyRoomInfo("user_sort", msg);

                        // ai_role_info is requested once per activity, guarded by needAiRoleInfo.
                        if (needAiRoleInfo) {
                            roomManager.notifyRoomInfo("ai_role_info", msg);
                            needAiRoleInfo = false;
                        }
                        // room_config names teacherId as manager; a JSONException here is only
                        // printed.
                        JSONObject configData = new JSONObject();
                        try {
                            configData.put("manager", teacherId);
                            roomManager.notifyRoomInfo("room_config", configData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only when this device's own join is reported and this device is
                                // the teacher: message 7 then runs restoreLiveSync on the main
                                // thread.
                                if (peerId.equals(userId) && userId.equals(teacherId)) {
                                    Message msg = Message.obtain();
                                    msg.what = 7;
                                    msg.obj = peerId;
                                    handler.sendMessage(msg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onRoomReady() {
                    }


                    @Override
                    public void onPeerLeft(String peerId) {
                        // peopleNum counts non-teacher peers: decremented here on leave and
                        // incremented in onStreamAdded; cCbAllStage refuses to act while it is
                        // below 1.
                        if(!peerId.equals(teacherId)){
                            lessonInfo.peopleNum--;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This device's own leave needs no UI change.
                                if (peerId.equals(userId)) {
                                    return;
                                }
                                Log.i(tag, "roomManagerUserLeaved: 离开" + peerId);
                                // On the teacher's device, onStudentLeave undoes any operate or
                                // stage state held by the leaving student and informs the room.
                                if (userId.equals(teacherId)) {
                                    onStudentLeave(peerId);
                                }
                                // Teacher left: the status icon is reshown at level 0 and the
                                // courseware video paused; student slots stay as they are.
                                if (peerId.equals(teacherId)) {
                                    // 显示老师连接状态

                                    ivTeacherStatue.setVisibility(View.VISIBLE);
                                    ivTeacherStatue.getBackground().setLevel(0);

                                    // 暂停课件视频播放
                                    mpvMedia.pause();
                                    return;
                                }
                                // 隐藏连接状态
                                if (studentViews.get(peerId) == null) {
                                    return;
                                }
                                // Posted again to mark the slot as leaving and without video; the
                                // view object stays in studentViews so a returning peer reuses it.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        studentViews.get(peerId).setHasVideo(false);
                                        studentViews.get(peerId).setLeaving(true);
                                    }
                                });
                            }
                        });

                    }

                    @Override
                    public void onStreamAdded(final String peerId, final MediaStream stream) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Counts the new non-teacher peer; onPeerLeft holds the matching
                                // decrement.
                                if (!peerId.equals(teacherId)) {
                                    lessonInfo.peopleNum++;
                                }
                                // bindRemoteStream posts its own runnable, so its work runs after
                                // the rest of this one.
                                bindRemoteStream(peerId, stream);

                                // 设置学生状态
                                if (userSort != null) {
                                    // A student stream with no video turns that student's slot
                                    // background to level 4; the slot is found by the peer's index
                                    // in userSort, e.g. index 2 is v1.
                                    if (stream == null || stream.videoTracks == null || stream.videoTracks.size() == 0) {
                                        for (int i = 0; i < userSort.getList().size(); i++) {
                                            if (userSort.getList().get(i).equals(peerId)) {
                                                studentLayouts.get(i).getBackground().setLevel(4);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Teacher with video hides the no-video icon; the next check shows
                                // it again when the stream has no video track.
                                if (peerId.equals(teacherId)) {
                                    ivTeacherVideoLose.setVisibility(View.GONE);
                                }
                                // 老师没有视频时显示无视频标识
                                if (peerId.equals(teacherId) && (stream == null || stream.videoTracks == null || stream.videoTracks.size() == 0)) {
                                    ivTeacherVideoLose.setVisibility(View.VISIBLE);
                                }
                                // 向学生同步直播状态
                                if (!peerId.equals(teacherId) && userId.equals(teacherId)) {
                                    // On the teacher's device, message 6 later hands this peer id
                                    // to sendStudentLiveSync, which sends the student a live_sync
                                    // snapshot.
                                    Message msg = Message.obtain();
                                    msg.what = 6;
                                    msg.obj = peerId;
                                    // 留100ms加载时间
                                    handler.sendMessageDelayed(msg, 100);
                                }
                                // Clears the leaving mark if a view for the peer already exists.
                                StudentView view = studentViews.get(peerId);
                                if (view != null) {
                                    view.setLeaving(false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onPeerConnected(String peerId) {

                    }

                    // Room-wide messages go to code 5 as a string; handleRemoteMessage parses them
                    // on the main thread.
                    @Override
                    public void onMessage(JSONObject peerMessage) {
                        Message msg = Message.obtain();
                        msg.what = 5;
                        msg.obj = peerMessage.toString();
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onPropertyChanged(String peerId, JSONObject properties) {
                    }

                    @Override
                    public void onUserMessage(String peerId, JSONObject message) {

                        try {
                            // Direct peer messages are applied only when their event is live_sync;
                            // others are dropped. A message without an event key throws
                            // JSONException, which is only printed.
                            if (((String) message.get("event")).equals("live_sync")) {
                                Message msg = Message.obtain();
                                msg.what = 5;
                                msg.obj = message.toString();
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAiAction(String peerId, final JSONObject msg) {
                        Log.i(tag, "roomManagerAIActionNotify: " + msg.toString());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Unknown events fall through the switch and change nothing.
                                    String event = msg.getString("event");
                                    switch (event) {
                                        case "ai_role": {
                                            GetPositionBean getPositionBean = JSON.parseObject(msg.toString(), GetPositionBean.class);
                                            // A role whose available is not 1 is ignored.
                                            if (getPositionBean.getData().getAvailable() != 1) {
                                                return;
                                            }
                                            // Copies the single role into the list-entry type
                                            // refreshStuPositions reads; entries already loaded
                                            // are skipped there, so only new images load.
                                            StusPositionBean.ListBean listBean = new StusPositionBean.ListBean();
                                            listBean.setAmount(getPositionBean.getData().getAmount());
                                            listBean.setFlag(getPositionBean.getData().getFlag());
                                            listBean.setId(getPositionBean.getData().getId());
                                            listBean.setMidpath(getPositionBean.getData().getMidpath());
                                            listBean.setName(getPositionBean.getData().getName());
                                            listBean.setPath(getPositionBean.getData().getPath());
                                            listBean.setPeerId(getPositionBean.getData().getPeerId());
                                            if (stuPosition == null) {
                                                Log.e(tag, "run: " + "全体通知之前发生了翻盘 ");
                                                return;
                                            }
                                            // The role is appended to the list that ai_role_info
                                            // set, then images load for views that lack one.
                                            stuPosition.getList().add(listBean);
                                            refreshStuPositions();
                                            break;
                                        }
                                        case "ai_role_clear": {
                                            // This clear also resets positionLoaded, so
                                            // refreshStuPositions loads the images again later.
                                            // Before ai_role_info there is no list to clear.
                                            if (stuPosition != null) {
                                                stuPosition.getList().clear();
                                            }
                                            for (StudentView view : studentViews.values()) {
                                                if (view != null) {
                                                    view.setPositionVisibility(View.INVISIBLE);
                                                    view.setPositionLoaded(false);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onRoomInfo(String peerId, final JSONObject msg) {
                        Log.i(tag, "roomManagerRoomInfoNotify: " + msg.toString());
                        Log.i(tag, "对比用的roomManagerRoomInfoNotify: " + System.currentTimeMillis());
                        try {
                            // A message without event throws JSONException, which is caught and
                            // logged below.
                            String event = msg.getString("event");

                            switch (event) {
                                case "user_sort": {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // updateUserSort filters the order down to class
                                            // students and recolours the slots; the loop then
                                            // places each student view at its index.
                                            updateUserSort(msg);


                                            List<String> peerIds = userSort.getList();
                                            for (int i = 0; i < peerIds.size(); i++) {
                                                StudentView sView = studentViews.get(peerIds.get(i));
                                                // A peer without a view gets one created at that
                                                // slot; an existing view that is not selected is
                                                // attached there, while a selected view keeps its
                                                // current slot.
                                                if (sView == null) {
                                                    addStudentViewAt(peerIds.get(i), i);
                                                } else {
                                                    if (!sView.isSelected()) {
                                                        attachStudentView(sView, i);
                                                    }
                                                }
                                                // The video flag follows whether the view holds a
                                                // track.
                                                StudentView sv = studentViews.get(peerIds.get(i));
                                                sv.setHasVideo(sv.getVideoTrack() != null);
                                            }


                                        }
                                    });
                                    break;
                                }
                                case "ai_role_info": {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Replaces the whole position list and loads images
                                            // for views not yet loaded; the toast is a visible
                                            // marker of the event.
                                            stuPosition = JSON.parseObject(msg.toString(), StusPositionBean.class);
                                            Toast.makeText(activity, "ai_role_info翻拍", Toast.LENGTH_SHORT).show();
                                            refreshStuPositions();
                                        }
                                    });
                                    break;
                                }
                                // This room-info clear only hides the position images; unlike the
                                // ai_role_clear in onAiAction it keeps the list and the loaded
                                // flags, so refreshStuPositions won't reload them.
                                case "ai_role_clear": {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (StudentView studentView : studentViews.values()) {
                                                studentView.setPositionVisibility(View.INVISIBLE);
                                            }
                                        }
                                    });
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(tag, "roomManagerRoomInfoNotify: "+e.getMessage() + e.toString() );
                        }

                    }
                });
                // ########################## 连接音视频房间 End ########################################

            }

            // On failure the response text is shown; no downloader starts and no room is joined.
            @Override
            public void onFailure(String response) {
                ToastUtil.show(activity, response);
                Log.i(tag, "onErrorListener: " + response);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_lesson;
    }

    /**
     * Reads the intent and derives ids, name and star maps, the four storage keys and, for the
     * teacher, the planned times; onCreate's request and most handlers read what is set here.
     */
    @Override
    public void initView() {
        // One EGL context is shared by both renderers and every StudentView; onDestroy releases it
        // last.
        eglBase = EglBase.create();

        roomData = (QueryClassRoomInfoBean.DataBeanX.DataBean) getIntent().getSerializableExtra("roomData");
        scheduleData = (QueryClassScheduleBean.DataBeanX.DataBean) getIntent().getSerializableExtra("scheduleData");
        // 初始化参数
        userId = roomData.getUid() + "";
        roomNo = roomData.getRoom_no();
        userName = getIntent().getStringExtra("name");
        coursewareNo = scheduleData.getCourseware_no();
        teacherId = roomData.getTeacher_uid();

        // nameMap maps uid to display name: own name first, then every student from the room list;
        // new StudentViews take their name from here.
        nameMap.put(userId, userName);


        // 本地
        for (int i = 0; i < roomData.getStudent_list().size(); i++) {
            QueryClassRoomInfoBean.DataBeanX.DataBean.StudentListBean studentListBean = roomData.getStudent_list().get(i);
            nameMap.put(studentListBean.getUid(), studentListBean.getUname());
        }

        // starMap holds each uid's earlier star count from the history list; new StudentViews
        // start from it, and an unknown uid is stored as 0.
        for (int i = 0; i < roomData.getHistory_list().size(); i++) {
            QueryClassRoomInfoBean.DataBeanX.DataBean.HistoryListBean historyListBean = roomData.getHistory_list().get(i);
            starMap.put(historyListBean.getUid(), historyListBean.getStar());
        }
        isTeacher = teacherId.equals(userId);


        // 云端
        syncKey = teacherId + scheduleData.getCourseware_no() + "sync";
        mutesKey = teacherId + scheduleData.getCourseware_no() + "mutes";
        coursewareKey = teacherId + scheduleData.getCourseware_no() + "courseware";
        lessonInfoKey = teacherId + scheduleData.getCourseware_no() + "keyLessonInfo";
        Log.i(tag, "onCreate: userId:" + userId + " roomId:" + roomNo + "isTeacher:" + isTeacher + "teacherId:" + teacherId);


        // Plan times are parsed only on the teacher's device; a parse failure is logged and leaves
        // both at 0.
        if (isTeacher) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startTime = scheduleData.getPlanstarttime();
            String endTime = scheduleData.getPlanendtime();
            try {
                Date startDate = format.parse(startTime);
                planStartTime = startDate.getTime();
                Date endDate = format.parse(endTime);
                planEndTime = endDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                Log.e(tag, "getIntentData: "+e.toString() + e.getMessage() );
            }
        }

        // Both web containers exist before initData attaches webLoader to rlWeb.
        webLoader = new WebContainer(this);
        backupWebLoader = new WebContainer(this);

        // Logs the entry with code 0; onBackPressed logs with 1. Both results are ignored.
        new ClassRoomLogRequest(context, roomNo, 0, new RequestCallback() {
            @Override
            public void onSuccess(String response) {

            }
            @Override
            public void onFailure(String response) {

            }
        });
    }

    /**
     * 音量键由 VolumeController 调节
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to VolumeController and are consumed; other keys keep the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                VolumeController.getInstance(context).adjustVolume(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                VolumeController.getInstance(context).adjustVolume(false);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        // Students see the teacher status icon at level 1 until the teacher's stream arrives and
        // bindRemoteStream hides it; both roles get the leave button.
        if (!userId.equals(teacherId)) {
            // 显示老师连接状态
            ivTeacherStatue.setVisibility(View.VISIBLE);
            ivTeacherStatue.getBackground().setLevel(1);
            // 显示退出
            cTvLeave.setVisibility(View.VISIBLE);
            cTvLeave.setClickable(true);
        } else {
            cTvLeave.setVisibility(View.VISIBLE);
            cTvLeave.setClickable(true);
        }

        // 管理声音设备
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Audio is set up as a call with speakerphone on; the voice-call stream volume is set to
        // 0, and onDestroy restores MODE_NORMAL.
        audioManager.setSpeakerphoneOn(true);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        // 设置老师名字
        tvTeacherName.setText(roomData.getTeacher_name());

        // 隐藏老师操作
        groupOperates.setVisibility(View.GONE);

        // 进度条长度100%
        sbMediaBar.setMax(100);
        sbMediaBar.setProgress(0);
        // Students don't get the courseware tool button.
        if (!isTeacher) {
            // 隐藏课件选择按钮
            cIvTool.setVisibility(View.GONE);
            cIvToolBg.setVisibility(View.GONE);
        }

        // 初始化tipBar
        tipBar = new LinearLayoutAnimator(llLessonTip);
        // 初始化tip文本
        tipText = createTipView("xxxxx");
        // tipText starts hidden; operate states later set its text and show it, and tipBar.remind
        // points at it.
        hideTip();
        tipBar.addTip(tipText);
        // 隐藏选择工具
        clTool.setVisibility(View.GONE);
        // 隐藏播放控制条
        llPlayTool.setVisibility(View.GONE);

        // 初始化工具状态
        doodleView.setDrawEnabled(false);

        // 初始化工具按钮
        toolButtons.add(new ImageLevelPair(ivNormal, cIvBgNormal));
        // Order matters: indexes 0 to 2 match tool states normal, pen and delete, and
        // updateToolState uses 3 and 4 for previous and next.
        toolButtons.add(new ImageLevelPair(ivPen, cIvBgPen));
        toolButtons.add(new ImageLevelPair(ivDelete, cIvBgDelete));
        toolButtons.add(new ImageLevelPair(ivPre, cIvBgPre));
        toolButtons.add(new ImageLevelPair(ivNext, cIvBgNext));
        for (ImageLevelPair pair : toolButtons) {
            pair.setLevel(1);
        }
        // The normal tool starts highlighted at level 0, the rest at level 1.
        toolButtons.get(0).setLevel(0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        webLoader.attachTo(rlWeb, params);

        // 学生显示班级名和课件名
        if (!userId.equals(teacherId)) {
            // Students see the class and courseware names on the button the teacher uses to start
            // and end the lesson.
            cTvStartLesson.setTextColor(Color.BLACK);
            cTvStartLesson.setText(roomData.getClass_name() + " 《" + roomData.getCourseware_name()+ "》");
            cTvStartLesson.setBackgroundResource(R.drawable.shape_rect_cffffffff_radius10);
        }


        // 初始化学生布局
        studentLayouts.add(v3);
        // Reverse order: userSort index i maps to studentLayouts.get(i), so the first sorted
        // student goes into v3. Every slot starts at background level 2.
        studentLayouts.add(v2);
        studentLayouts.add(v1);
        studentLayouts.add(v0);
        for (RelativeLayout layout : studentLayouts) {
            layout.getBackground().setLevel(2);
        }

        // 初始化多人舞台布局
        stageLayouts.add(rlStage1);
        stageLayouts.add(rlStage2);
        stageLayouts.add(rlStage3);
        stageLayouts.add(rlStage4);
        stageLayouts.add(rlStage0);

        // The teacher's renderer is mirrored only on the teacher's own device.
        if (userId.equals(teacherId)) {
            svrTeacher.setMirror(true);
        } else {
            svrTeacher.setMirror(false);
        }
        // Renderers are initialised with the shared EGL context before any track is added to them
        // as a sink.
        svrTeacher.init(eglBase.getEglBaseContext(), null);
        svrRemote.setMirror(false);
        svrRemote.init(eglBase.getEglBaseContext(), null);

        // 启动定时器
        handler.sendEmptyMessage(-1);


        // StageLayoutManager is handed this activity's studentViews map and joinedPeerIds list,
        // which addStudentView and addStudentViewAt keep filling.
        StageLayoutManager.getInstance().init(context, studentViews, joinedPeerIds, stageLayouts, rlStage);

    }


    /**
     * 退出前复位直播状态
     */
    private void resumeLiveStates() {
        // Only the teacher resets shared states on exit, in four steps: revoke single operate,
        // send each single-stage student off stage, cancel all-stage, cancel all-operate; the last
        // three send room messages.
        if(!userId.equals(teacherId)){
            return;
        }
        // 单人操作
        if (lessonInfo.isSingleOperate) {
            StudentView studentView = studentViews.get(lessonInfo.operateId);
            studentView.performOperate(false);
        }
        // 单人上舞台
        if (lessonInfo.isSingleVideo) {
            // Each id in singleVideoArr leaves the stage with exitStage(true) and a single_video
            // false message; the array itself is not emptied here.
            for (String id : lessonInfo.singleVideoArr) {
                StudentView studentView = studentViews.get(id);
                studentView.exitStage(true);
                sendSingleVideoMessage(id, false);
            }
        }
        // 全员上舞台
        if (lessonInfo.isAllVideo) {
            sendAllVideoMessage(false);
        }
        // 全体操作
        if (lessonInfo.isAllOperate) {
            sendAllOperationsMessage(false);
        }
    }

    /**
     * Teacher-side clean-up for one leaving student; a peer without a view is ignored.
     */
    private void onStudentLeave(String peerId) {
        StudentView studentView = studentViews.get(peerId);
        if (studentView == null) {
            return;
        }
        // 单人操作
        if (lessonInfo.isSingleOperate && studentView.isOperateChecked()) {
            // Single operate is revoked only if this student held the checked operate box.
            studentView = studentViews.get(peerId);
            studentView.performOperate(false);
            Log.i(tag, "stuLeaveRoom: 单体操作发送消息");
        }
        // 单人上舞台
        if (lessonInfo.isSingleVideo) {

            // Removes the student from singleVideoArr with a down-stage message; the loop stops
            // right after the removal.
            for (String id : lessonInfo.singleVideoArr) {
                if (id.equals(peerId)) {
                    sendSingleVideoMessage(peerId, false);
                    lessonInfo.singleVideoArr.remove(peerId);
                    break;
                }
            }
        }

        // isSingleVideo is recomputed from the array size whether or not this student was on
        // stage.
        if (lessonInfo.singleVideoArr.size() == 0) {
            lessonInfo.isSingleVideo = false;
        } else {
            lessonInfo.isSingleVideo = true;
        }


        // 刷新布局

        studentView.setLeaving(true);
        // The view stays in studentViews, marked leaving and unselected, so a returning peer
        // reuses it.
        studentView.setSelected(false);
        // 清空视频轨道
        studentView.setVideoTrack(null);


    }

    /**
     * Attaches a remote stream: the teacher's first video track goes to svrTeacher, a student's
     * goes to their StudentView, which is created if absent. The work is posted to the main
     * thread.
     */
    private void bindRemoteStream(final String peerId, final MediaStream stream) {


        if (peerId.equals(teacherId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A stream with no video track leaves the renderer as it was but still hides
                    // the status icon.
                    if (stream != null) {
                        if (stream.videoTracks != null && stream.videoTracks.size() != 0) {
                            stream.videoTracks.get(0).addSink(svrTeacher);
                        }
                    }
                    ivTeacherStatue.setVisibility(View.GONE);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Existing view: the track is replaced only when the stream has video, so an
                    // audio-only stream keeps any earlier track.
                    StudentView studentView = studentViews.get(peerId);
                    if (studentView != null) {
                        // Name from the room's peer record, or empty when the peer or its name is
                        // missing.
                        RoomUser roomUser = roomManager.getPeer(peerId);
                        String userName = "";
                        if (roomUser != null && roomUser.getName() != null) {
                            userName = roomUser.getName();
                        }
                        // 设置视频轨道
                        if (stream != null) {
                            if (stream.videoTracks != null && stream.videoTracks.size() != 0) {
                                studentView.setVideoTrack(stream.videoTracks.get(0));
                            }
                        }
                        // 改变状态
                        studentView.setLeaving(false);
                        // 设置用户名
                        studentView.setStudentName(userName);

                    } else {
                        VideoTrack videoTrack = null;
                        if (stream != null) {
                            if (stream.videoTracks != null && stream.videoTracks.size() != 0) {
                                videoTrack = stream.videoTracks.get(0);
                            }
                        }
                        // A new view is created here, with no track for a stream that carries no
                        // video.
                        addStudentView(videoTrack, peerId);
                        // addStudentView has just put the new view into studentViews, so this
                        // lookup finds it.
                        studentView = studentViews.get(peerId);
                        studentView.setLeaving(false);
                        RoomUser roomUser = roomManager.getPeer(peerId);
                        String userName = "";
                        if (roomUser != null && roomUser.getName() != null) {
                            userName = roomUser.getName();
                        }
                        studentView.setStudentName(userName);
                    }
                    // 设置视频状态
                    if (studentView.getVideoTrack() != null) {
                        studentView.setHasVideo(true);
                    } else {
                        studentView.setHasVideo(false);
                    }
                }
            });

        }
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListeners() {
        // At the end the video is put back to position 0 and paused, using the play, seek, pause
        // order the other seeks here also use.
        mpvMedia.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mpvMedia == null) {
                    return;
                }
                // 回到开头并暂停
                mpvMedia.play();
                mpvMedia.seekTo(0);
                mpvMedia.pause();

                // isMediaPlaying goes false before the uncheck below, so the play/stop listener
                // doesn't broadcast it.
                isMediaPlaying = false;
                cbPlayStop.setChecked(false);
                sbMediaBar.setProgress(0);
            }
        });

        // Tapping the full-screen overlay hides it together with the tool panel.
        rlMatchParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlMatchParent.getVisibility() == View.VISIBLE) {
                    rlMatchParent.setVisibility(View.GONE);
                    clTool.setVisibility(View.GONE);
                }
            }
        });

        // Students stop here; the remaining listeners are registered only on the teacher's device.
        if (!isTeacher) {
            return;
        }

        // Drawing is streamed: onDrawStart starts message 3, which sends the latest stroke and
        // repeats each second; onDrawEnd stops it and sends the final stroke once.
        doodleView.setListener(new DoodleView.OnDrawListener() {
            @Override
            public void onLinesSelected(List<Stroke> strokes) {
                // Selection changes become delete_line_choose_add or delete_line_choose_cancel
                // events sent through message 4.
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = "delete_line_choose_add";
                handler.sendMessage(msg);
            }

            @Override
            public void onSelectionCancelled() {
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = "delete_line_choose_cancel";
                handler.sendMessage(msg);
            }

            @Override
            public void onDrawStart(Stroke stroke) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onDrawEnd(Stroke stroke) {
                handler.removeMessages(3);
                sendDrawMessage();
            }
        });

        // Tapping the teacher video shows the operate group for 2 s, except while the pen tool
        // (state 1) is active; a new tap restarts the timer.
        svrTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolState != 1) {
                    handler.removeMessages(2);
                    groupOperates.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
            }
        });
        // Tapping the video shows the play controls; message 1 hides them 2 s after the last tap
        // or seek.
        mpvMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPlayTool.setVisibility(View.VISIBLE);
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 2000);
            }

        });
        // 进度条点击事件,并同步播放和进度条
        sbMediaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any progress change, including updateMediaProgress ticks, sets isMediaPlaying
                // true again after completion cleared it.
                isMediaPlaying = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 2000);

                // Percent to milliseconds: progress 25 on an 80 000 ms video gives 20 000.
                int value = (int) (1.0 * v.getProgress() / 100 * mpvMedia.getDuration());

                Log.i(tag, "onProgressChanged: seekTo" + value);
                // A paused player is started, moved and paused again, so the play state is the
                // same after the seek.
                boolean isPlaying = mpvMedia.isPlaying();
                if (!isPlaying) {
                    mpvMedia.play();
                }
                mpvMedia.seekTo(value);
                if (isPlaying) {
                    mpvMedia.play();
                } else {
                    mpvMedia.pause();
                }
                // The new position is then broadcast as player_seek_to_value with the current
                // fraction.
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = "player_seek_to_value";
                handler.sendMessage(msg);
            }
        });
        cbPlayStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Local play or pause comes first; a broadcast follows only on the teacher's
                // device and while isMediaPlaying is true.
                if (isChecked) {
                    mpvMedia.play();
                } else {
                    mpvMedia.pause();
                }

                // 学生不能发送消息
                if (!isTeacher) {
                    return;
                }
                if (isMediaPlaying) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 2000);

                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = "media_controll";
                    handler.sendMessage(msg);
                }
            }
        });
        // All-operate toggle: refused during single operate or on a video (type 1) page, with the
        // box unchecked; when checked it disables room control and cancels all-stage, and when
        // cleared it restores both.
        cCbAllOperate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (lessonInfo.isSingleOperate) {
                    tipBar.remind(tipText);
                    cCbAllOperate.setChecked(false);
                    return;
                }
                // The size check keeps get(currentPager) in range; without resource data a toast
                // appears and the box stays as the user set it.
                DataBeanX dataBeanX = courseware.getData();
                if (dataBeanX != null && dataBeanX.getData() != null && dataBeanX.getData().getCourseware_resource() != null && dataBeanX.getData().getCourseware_resource().size() > lessonInfo.currentPager) {
                    if (dataBeanX.getData().getCourseware_resource().get(lessonInfo.currentPager).getType() == 1) {
                        tipBar.showTemporary(createTipView("动画环节不能授权学生操作"));
                        cCbAllOperate.setChecked(false);
                        return;
                    }
                } else {
                    Toast.makeText(activity, "没有课件数据", Toast.LENGTH_SHORT).show();
                    return;
                }

                lessonInfo.isAllOperate = isChecked;

                if (isChecked) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("所有学生正在操作课件");
                    // setControlEnabled(false) while all students operate; it is set back to true
                    // when the box is cleared.
                    roomManager.setControlEnabled(false);
                    // 全员上台和全体操作只能有一个
                    cCbAllStage.setChecked(false);
                    tvAllOperate.setText("取消授权");
                    // 取消全员上台
                    StageLayoutManager.getInstance().hideAll();
                    // The stage is cleared locally and on other devices before all_operations true
                    // is sent.
                    sendAllVideoMessage(false);

                    // 发送操作消息
                    sendAllOperationsMessage(true);
                } else {
                    hideTip();
                    tvAllOperate.setText("全部授权");
                    roomManager.setControlEnabled(true);
                    // 发送操作消息
                    sendAllOperationsMessage(false);
                }
            }
        });
        // All-stage toggle: refused when peopleNum is below 1 or any operate mode is on, with the
        // box unchecked; otherwise it shows or hides every student on stage and broadcasts
        // all_video.
        cCbAllStage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (lessonInfo.peopleNum < 1) {
                    cCbAllStage.setChecked(false);
                    tipBar.showTemporary(createTipView("教室只有1人，请移至学生视频画面使用学生管理工具"));
                    return;
                }
                if (lessonInfo.isAllOperate || lessonInfo.isSingleOperate) {
                    cCbAllStage.setChecked(false);
                    tvAllStage.setText("全部上台");
                    tipBar.remind(tipText);
                    return;
                }
                // isAllVideo follows the box; onDoubleTap ignores taps while it is true.
                lessonInfo.isAllVideo = isChecked;
                if (isChecked) {
                    tvAllStage.setText("取消上台");
                    StageLayoutManager.getInstance().showAll();

                    sendAllVideoMessage(true);
                } else {
                    tvAllStage.setText("全部上台");
                    StageLayoutManager.getInstance().hideAll();
                    //取消所有人上台
                    sendAllVideoMessage(false);
                }
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // State is saved whenever the screen stops, not only on exit, so a later rejoin can
        // restore it.
        saveLessonData();
    }

    /**
     * Order: server clean-up and a final all_operations false from the teacher, then leaving the
     * room, clearing queued messages, restoring audio and releasing views and renderers; eglBase
     * goes last because renderers and student views use its context.
     */
    @Override
    public void onDestroy() {
        // A type 0 room is emptied on the server when the teacher's screen is destroyed;
        // onBackPressed sends the same request.
        if (roomData.getType() == 0 && context != null) {
            if (userId.equals(teacherId)) {
                new EmptyRoomRequest(context, roomNo, new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }
                    @Override
                    public void onFailure(String response) {

                    }
                });
            }
        }
        if (userId.equals(teacherId)) {
            try {
                if (lessonInfo.isAllOperate) {
                    // Withdraws all-operate on the other devices if it was still on.
                    JSONObject msg = PlayerMessageFactory.getInstance().allOperations(lessonInfo.currentPager, getProgressValue(), false);
                    RtcRoomClient.getInstance().sendMessage(msg, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The handler is cleared after leaving. This also stops the -1 ticker and any repeat of
        // message 3. roomManager is null when the courseware request failed or found nothing.
        if (roomManager != null) {
            roomManager.leave();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager = null;
        }

        for (StudentView studentView : studentViews.values()) {
            studentView.release();
        }
        StageLayoutManager.getInstance().release();
        webLoader.destroy();
        backupWebLoader.destroy();
        svrTeacher.release();
        svrRemote.release();
        eglBase.release();
        super.onDestroy();
    }


    /**
     * Courseware tool handler: on the teacher's device a video page first stores its progress,
     * then the clicked view maps to a tool state (0 normal, 1 pen, 2 delete); previous and next
     * keep state 0 and turn pages.
     */
    @OnClick
    public void onToolClicked(View view) {
        if (isTeacher) {
            if (coursewareResources != null && coursewareResources.size() > 0) {
                if (coursewareResources.get(lessonInfo.currentPager).getType() == 1) {
                    saveVideoValue();
                }
            }
        }
        int state = 0;
        switch (view.getId()) {
            case R.id.c_iv_bg_normal:
                doodleView.setDrawEnabled(false);
                state = 0;
                break;
            case R.id.c_iv_bg_pen:
                doodleView.setDrawEnabled(true);
                doodleView.setEditMode(false);
                state = 1;
                break;
            case R.id.c_iv_bg_delete:
                doodleView.setDrawEnabled(true);
                doodleView.setEditMode(true);
                state = 2;
                break;
            case R.id.c_iv_bg_pre:
                // Page turns are refused with a reminder tip while any student may operate.
                if (lessonInfo.isSingleOperate || lessonInfo.isAllOperate) {
                    tipBar.remind(tipText);
                    break;
                }
                // On a successful turn the strokes are cleared, show_content_change is sent to the
                // room and drawing is switched off.
                if (switchToPage(lessonInfo.currentPager - 1)) {
                    doodleView.clear();
                    // 发送课件变化消息
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = "show_content_change";
                    handler.sendMessage(msg);

                    doodleView.setDrawEnabled(false);
                }
                break;
            case R.id.c_iv_bg_next:
                if (lessonInfo.isSingleOperate || lessonInfo.isAllOperate) {
                    tipBar.remind(tipText);
                    break;
                }
                // Strokes are cleared even when there is no next page.
                doodleView.clear();
                if (switchToPage(lessonInfo.currentPager + 1)) {
                    doodleView.clear();

                    // 发送课件变化消息
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = "show_content_change";
                    handler.sendMessage(msg);

                    doodleView.setDrawEnabled(false);
                }

                break;
        }
        // The tool background follows the state, the buttons are re-highlighted, and the tool
        // panel and overlay close.
        applyToolState(state);
        toolState = state;
        // 更新工具状态
        updateToolState(state);
        // 隐藏选择工具
        clTool.setVisibility(View.GONE);
        // 隐藏清除窗口
        rlMatchParent.setVisibility(View.GONE);

    }

    /**
     * Only levels 0 to 2 are applied here; level 3 is set directly when strokes are chosen for
     * deletion.
     */
    private void applyToolState(int state) {
        if (state >= 3) {
            return;
        }
        setToolBackground(state);
    }

    private void setToolBackground(int state) {
        cIvTool.getBackground().setLevel(state);
        cIvToolBg.getBackground().setLevel(state);
    }

    /**
     * Reads the tool button's level; 3 means strokes are chosen for deletion, which c_iv_tool_bg
     * in onLessonClicked checks.
     */
    private int getToolLevel() {
        return cIvTool.getBackground().getLevel();
    }


    /**
     * Moves to a page index and returns whether it did: an out-of-range index clamps currentPager
     * to 0 or lastPage, shows a tip on the teacher's device and returns false. E.g. with lastPage
     * 4, index 5 sets currentPager to 4 and returns false.
     */
    private boolean switchToPage(int pagerIndex) {
        if (pagerIndex < 0) {
            lessonInfo.currentPager = 0;
            if (isTeacher) {
                tipBar.showTemporary(createTipView("这是第一个课件"));
            }
            return false;
        }
        if (pagerIndex > lastPage) {
            lessonInfo.currentPager = lastPage;
            if (isTeacher) {
                tipBar.showTemporary(createTipView("这是最后一个课件"));
            }
            return false;
        }
        // 隐藏视频播放工具
        llPlayTool.setVisibility(View.GONE);
        // Unchecking fires the play/stop listener when the box was checked, so the player is
        // paused before the page changes.
        cbPlayStop.setChecked(false);
        // 标记网页课件是否需要重新加载
        pageChanged = false;
        // pageChanged tells showCurrentPage whether to reload a web page; staying on the same
        // index keeps the loaded page and its strokes.
        if (pagerIndex != lessonInfo.currentPager) {
            pageChanged = true;

            doodleView.clear();
        }
        // 恢复直播状态时强制重新加载
        if (restoringState) {
            // restoringState is a one-shot flag from restoreLiveSync that forces the reload.
            pageChanged = true;
            restoringState = false;
        }
        lessonInfo.currentPager = pagerIndex;


        showCurrentPage();
        return true;
    }

    /**
     * Builds a 35 dp high, centred, white-on-dark tip with a 10 dp bottom margin, for tipBar.
     */
    private TextView createTipView(String text) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, DensityUtil.dpToPx(35.0F));
        // 设置下边距
        lp.setMargins(0, 0, 0, DensityUtil.dpToPx(10.0F));
        TextView myText = new TextView(this);
        myText.setLayoutParams(lp);
        myText.setText(text);
        myText.setBackgroundResource(R.drawable.shape_rect_caf000000_radius10);
        myText.setTextSize(13);
        myText.setTextColor(Color.WHITE);
        myText.setGravity(Gravity.CENTER);
        return myText;
    }

    // 跳转到指定页面
    private void showCurrentPage() {
        // Returns quietly while any level of the courseware data is missing.
        if (courseware == null) {
            return;
        }
        if (courseware.getData() == null) {
            return;
        }
        if (courseware.getData().getData() == null) {
            return;
        }
        if (courseware.getData().getData().getCourseware_resource() == null) {
            return;
        }
        // currentPager must index the list; switchToPage keeps it within 0 to lastPage.
        CoursewareResourceBean coursewareResourceBean = courseware.getData().getData().getCourseware_resource().get(lessonInfo.currentPager);
        // videoLoaded is reset here and set again only when the file is already downloaded;
        // otherwise the downloader callback sets the path later.
        videoLoaded = false;

        if (coursewareResourceBean.getType() == 1) {
            try {
                if (coursewareDownloader.isDownloaded(coursewareResourceBean.getName())) {
                    videoLoaded = true;
                    String path = coursewareDownloader.getLocalPath(coursewareResourceBean.getName());
                    if (mpvMedia != null) {
                        // The path is set only when it differs from the player's, so returning to
                        // the same video keeps it loaded.
                        if (!path.equals(mpvMedia.getUrl())) {
                            mpvMedia.setVideoPath(coursewareDownloader.getLocalPath(coursewareResourceBean.getName()));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(tag, "jumpToPage: " + e.getMessage());
                Toast.makeText(activity, e.getMessage() + "", Toast.LENGTH_SHORT).show();
            }

            rlWeb.setVisibility(View.GONE);
            webLoader.pause();
            mpvMedia.setVisibility(View.VISIBLE);
            // 设置播放进度条位置
            boolean isPlaying = mpvMedia.isPlaying();

            // The teacher resumes from the fraction saveVideoValue stored in the resource;
            // students use lessonInfo.currentValue from the last sync. E.g. 0.5 on a 120 000 ms
            // video seeks to 60 000 and sets the bar to 50.
            if (teacherId.equals(userId)) {
                // 老师使用课件数据里保存的进度
                CoursewareResourceBean resourceBean = courseware.getData().getData().getCourseware_resource().get(lessonInfo.currentPager);
                int seekTo = (int) (resourceBean.getValue() * mpvMedia.getDuration());
                Log.i(tag, "视频进度: seekTo" + seekTo);
                // 播放进度
                sbMediaBar.setProgress((int) (resourceBean.getValue() * 100));
                mpvMedia.play();
                mpvMedia.seekTo(seekTo);
                mpvMedia.pause();
            } else {
                // 学生使用直播间记录的
                int seekTo = (int) (lessonInfo.currentValue * mpvMedia.getDuration());
                Log.i(tag, "视频进度: seekTo" + seekTo);
                // 播放进度
                sbMediaBar.setProgress((int) (lessonInfo.currentValue * 100));
                mpvMedia.play();
                mpvMedia.seekTo(seekTo);
                mpvMedia.pause();
            }

            // 如果之前在播放，这里继续播放
            if (isPlaying) {
                // A video that was playing before the page switch plays again after the seek.
                mpvMedia.play();
            }
        } else {
            // Non-video page: the URL is built as in onCreate, and the web view reloads only if
            // pageChanged, so a sync that repeats the current page doesn't reload it.
            String url = "https://api.lesson-host.example/uploads/" + coursewareResourceBean.getUrl() + "&roomId=" + roomNo + "&peerId=" + userId;
            if (isTeacher) {
                url += "&manager=1";
            }
            rlWeb.setVisibility(View.VISIBLE);
            mpvMedia.setVisibility(View.GONE);
            if (pageChanged) {
                webLoader.loadUrl(url);
            }
        }
    }

    /**
     * Every button goes to level 1 and the chosen one to 0, then previous gets level 2 on page 0
     * and next gets level 2 on lastPage; with one page both get 2.
     */
    private void updateToolState(int state) {
        for (ImageLevelPair pair : toolButtons) {
            pair.setLevel(1);
        }
        // state must be 0 to 4, the indexes of toolButtons.
        toolButtons.get(state).setLevel(0);

        // 首页和末页时改变翻页按钮状态
        if (lessonInfo.currentPager == 0) {
            toolButtons.get(3).setLevel(2);
        }
        if (lessonInfo.currentPager == lastPage) {
            toolButtons.get(4).setLevel(2);
        }
    }

    // 课程管理
    @OnClick
    public void onLessonClicked(View view) {
        Message msg = Message.obtain();
        switch (view.getId()) {
            case R.id.c_tv_leave:
                onBackPressed();
                break;
            // Lesson start and end button, teacher only. Each tap increments currentLessonStatue:
            // 1 tries to start the lesson, anything higher tries to end it.
            case R.id.c_tv_start_lesson:
                if (!teacherId.equals(userId)) {
                    break;
                }
                lessonInfo.currentLessonStatue++;
                switch (lessonInfo.currentLessonStatue) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        // 距计划开始时间超过5分钟时提示
                        if (TimeUtil.parseTime(scheduleData.getPlanstarttime()) - System.currentTimeMillis() > (1000 * 60 * 5)) {
                            // More than 5 minutes before the planned start, e.g. 10 minutes early
                            // is 600 000 ms > 300 000, dialog 0 shows and the status goes back to
                            // 0.
                            new LessonErrorDialog(LiveLessonActivity.this, 0);
                            // 冲正
                            lessonInfo.currentLessonStatue = 0;
                        } else {
                            lessonInfo.startTime = System.currentTimeMillis();

                            // The lesson length comes from the planned end and start; endTime is
                            // the actual start plus that length, so a late start also ends late.
                            long lessonDelayTime = TimeUtil.between(scheduleData.getPlanendtime(), scheduleData.getPlanstarttime());

                            // formatMinutes receives minutes, e.g. 2 700 000 ms / 1000 / 60 =
                            // 45.0.
                            cTvStartLesson.setText(TimeUtil.formatMinutes(1.0 * lessonDelayTime / 1000 / 60) + " 结束上课");
                            lessonInfo.endTime = lessonInfo.startTime + lessonDelayTime;
                            // Saved at once so a rejoin knows the lesson has begun; saveLessonData
                            // skips type 0 rooms.
                            saveLessonData();
                            new ClassRoomEndRequest(context, roomNo, new RequestCallback() {
                                @Override
                                public void onSuccess(String response) {

                                }
                                @Override
                                public void onFailure(String response) {

                                }
                            });

                        }
                        break;
                    }
                    default: {
                        // 检测时间
                        long decTime = lessonInfo.endTime - System.currentTimeMillis();
                        // More than 15 minutes left: dialog 1 and the lesson goes on. Between 0
                        // and 15 minutes: dialog 2 asks for confirmation, then clears the cache
                        // and exits. Already past: clears and exits at once. Exactly 0 does
                        // nothing.
                        if (decTime > 15 * 60 * 1000) {
                            new LessonErrorDialog(LiveLessonActivity.this, 1);
                            break;
                        }
                        // 结束上课
                        if (decTime > 0) {
                            new LessonErrorDialog(LiveLessonActivity.this, 2, new LessonErrorDialog.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    clearLessonCache();
                                    onBackPressed();
                                }
                            });

                        }
                        // 结束课程
                        else if (decTime < 0) {
                            clearLessonCache();
                            onBackPressed();
                        }
                        break;
                    }
                }

                break;
            case R.id.c_tv_leave_teacher:
                onBackPressed();
                break;
            // At tool level 3 this button deletes the chosen strokes here and on other devices and
            // drops back to level 2; otherwise it toggles the tool panel and its overlay together.
            case R.id.c_iv_tool_bg: {
                if (getToolLevel() == 3) {
                    msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = "delete_line";
                    handler.sendMessage(msg);
                    doodleView.deleteSelected();
                    setToolBackground(2);
                    return;
                }

                int visible = clTool.getVisibility();
                clTool.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
                rlMatchParent.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            // Awards a star to every present student: the request gets their ids joined by commas,
            // e.g. a,b,c, and leaving students are skipped; nothing happens while an award
            // animation runs.
            case R.id.c_btn_all_star:
                // 给所有学生加星
                if (AwardAnimationView.running) {
                    return;
                }
                String peer_id = "";
                for (StudentView studentView : studentViews.values()) {
                    if (studentView.isLeaving()) {
                        continue;
                    }
                    if (peer_id.isEmpty()) {
                        peer_id += studentView.getStudentId();
                    } else {
                        peer_id += "," + studentView.getStudentId();
                    }
                }
                // On success the running flag blocks further awards, the animation plays here and
                // all_award is broadcast.
                new ClassRoomRewardRequest(context, roomNo, peer_id, new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AwardAnimationView.running = true;
                        awardAll();
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = "all_award";
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String response) {

                    }
                });
                break;
            // Same panel and overlay toggle as the tool button when no deletion is pending.
            case R.id.rl_match_parent: {
                int visible = clTool.getVisibility();
                clTool.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
                rlMatchParent.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
        }
    }




    /**
     * Applies awardSingle to each student not marked leaving; incoming all_award uses it too.
     */
    private void awardAll() {
        for (StudentView studentView : studentViews.values()) {
            if (studentView.isLeaving()) {
                continue;
            }
            awardSingle(studentView.getStudentId());
        }
    }


    /**
     * Adds a star to one present student; this device's own student gets the self-award animation,
     * any other the other-award one. Unknown or leaving ids are ignored.
     */
    private void awardSingle(String id) {
        StudentView studentView = studentViews.get(id);
        if (studentView == null || studentView.isLeaving()) {
            return;
        }
        // 加星和动画
        studentView.addStar();
        // 如果是自己
        if (id.equals(userId)) {
            studentView.showAwardAnim(clAwardBg, context);
        }
        // 别人
        else {
            studentView.showOtherAwardAnim(clAwardBg, context);
        }
    }

    /**
     * Sets isCancelOperate before unchecking the student's box; the flag lets onOperateChanged
     * ignore the resulting uncheck of the current operator once.
     */
    private void cancelOperate(String operateId) {
        lessonInfo.isCancelOperate = true;
        StudentView studentView = studentViews.get(operateId);
        if (studentView == null || studentView.isLeaving()) {
            return;
        }
        studentView.setOperateChecked(false);
        Log.i(tag, "cancelOperate: " + operateId);
    }

    // 调试用

    @BindView(R.id.debug_add_student)
    Button debugAddStudent;
    @BindView(R.id.debug_init_stage)
    Button debugInitStage;
    @BindView(R.id.debug_to_stage)
    Button debugToStage;
    @BindView(R.id.debug_down_stage)
    Button debugDownStage;
    @BindView(R.id.debug_btn_add_line)
    Button debugBtnAddLine;
    @BindView(R.id.debug_btn_add_line1)
    Button debugBtnAddLine1;
    @BindView(R.id.debug_btn_add_line2)
    Button debugBtnAddLine2;
    @BindView(R.id.debug_btn_add_line11)
    Button debugBtnAddLine11;
    @BindView(R.id.debug_btn_add_student)
    Button debugBtnAddStudent;
    @BindView(R.id.debug_switch_teacher)
    Button debugSwitchTeacher;
    @BindView(R.id.debug_switch_student1_view_to_student2_view)
    Button debugSwitchStudent1ViewToStudent2View;
    @BindView(R.id.debug_switch_student)
    Button debugSwitchStudent;
    /**
     * Page counter for the first debug injection; every add-line button increments it too.
     */
    int debugCounter = 0;




    /**
     * Debug buttons: the first three overwrite schedule start and end strings or endTime to
     * exercise the lesson timer, the add-line buttons inject JSON through message 5 just as a room
     * message arrives, and debug_add_student sets the lesson status back to 0.
     */
    @OnClick
    public void onDebugClicked(View view) {
        Message msg = Message.obtain();
        switch (view.getId()) {
            case R.id.debug_init_stage:
                scheduleData.setStarttime("2020-04-08 11:59:00");
                scheduleData.setEndtime("2020-04-08 12:30:00");
                break;
            case R.id.debug_to_stage:
                scheduleData.setStarttime("2020-04-08 11:45:00");
                scheduleData.setEndtime("2020-04-08 12:30:00");
                break;
            case R.id.debug_down_stage:
                // endTime 30 s ahead puts the end button into its confirm range, since 30 000 ms
                // is above 0 and below 15 minutes.
                lessonInfo.endTime = System.currentTimeMillis() + 30*1000;
                break;
            case R.id.debug_btn_add_line: {
                debugCounter++;
                msg.what = 5;
                msg.obj = "{\n    \"data\": {\"sync\": {\n        \"page\": " + debugCounter
                        + ",\n        \"type\": 0\n    }},\n    \"event\": \"show_content_change\"\n} ";
                handler.sendMessage(msg);
                break;
            }

            case R.id.debug_btn_add_line1: {
                debugCounter++;
                msg.what = 5;
                msg.obj = "\n\n{\n  \"data\":{\n\n   \"sync\":{                          \n        \"page\":1,                  \n        \"type\":0                      \n      },\n\"lineId\":\"111\",\n    \"shape\":\"curve\",                                     \n    \"hbsize\":[100,100],              \n    \"line\":2,                         \n    \"color\":\"#ff0000\",                  \n    \"pointlist\":[[50,50],[55,50],[55,90]]\n  },\n\"event\":\"add_line\"\n}        ";
                handler.sendMessage(msg);
                break;
            }

            case R.id.debug_btn_add_line11: {
                debugCounter++;
                msg.what = 5;
                msg.obj = "\n\n{\n  \"data\":{\n\n   \"sync\":{                          \n        \"page\":1,                  \n        \"type\":0                      \n      },\n\"lineId\":\"111\",\n    \"shape\":\"curve\",                                     \n    \"hbsize\":[100,100],              \n    \"line\":2,                         \n    \"color\":\"#ff0000\",                  \n    \"pointlist\":[[50,50],[55,50],[55,90],[95,90],[95,95],[55,90]]\n  },\n\"event\":\"add_line\"\n}        ";
                handler.sendMessage(msg);
                break;
            }

            case R.id.debug_btn_add_line2: {
                debugCounter++;
                msg.what = 5;
                msg.obj = "\n\n{\n  \"data\":{\n\n   \"sync\":{                          \n        \"page\":1,                  \n        \"type\":0                      \n      },\n\"lineId\":\"111\",\n    \"shape\":\"curve\",                                     \n    \"hbsize\":[100,100],              \n    \"line\":2,                         \n    \"color\":\"#ff0000\",                  \n    \"pointlist\":[[50,50],[55,50],[55,90],[95,90],[95,95],[55,90],[10,10],[10,50],[20,60]]\n  },\n\"event\":\"add_line\"\n}        ";
                handler.sendMessage(msg);
                break;
            }
            case R.id.debug_add_student:
                lessonInfo.currentLessonStatue = 0;
                break;
        }
    }

    /**
     * Creates or revives a student view without a slot; a view marked leaving is revived with the
     * new track instead of being recreated.
     */
    private void addStudentView(VideoTrack videoTrack, final String peerId) {
        // 恢复布局不用创建对象
        if (studentViews.get(peerId) != null && studentViews.get(peerId).isLeaving()) {
            studentViews.get(peerId).setLeaving(false);
            // 连接
            studentViews.get(peerId).setVideoTrack(videoTrack);
            return;
        }
        RoomUser item = roomManager.getPeer(peerId);
        String userName = (item == null || item.getName() == null ? "" : item.getName());
        Log.i(tag, "对比用的studentJoinRoom: " + System.currentTimeMillis());

        // Stars start from starMap; an unknown uid is stored as 0 so later lookups find it.
        Integer starCount = starMap.get(peerId);
        if (starCount == null) {
            starCount = 0;
            starMap.get(peerId);
            starMap.put(peerId, 0);
        }
        // The StudentView gets nameMap's display name, its star count and no parent layout.
        StudentView studentView = new StudentView(context, eglBase, peerId, userId, nameMap.get(peerId), starCount, isTeacher, null, null, null);
        studentViews.put(studentView.getStudentId(), studentView);

        // joinedPeerIds gets each newly created id; StageLayoutManager holds the same list.
        joinedPeerIds.add(studentView.getStudentId());
        studentViews.put(studentView.getStudentId(), studentView);
        // Callbacks are bound after the view is in studentViews, because bindStudentCallbacks
        // looks it up there.
        bindStudentCallbacks(peerId);
        studentView.setVideoTrack(videoTrack);
    }


    /**
     * Like addStudentView but places the new view in slot position, marked selected so a later
     * user_sort won't move it; a leaving view is only revived.
     */
    private void addStudentViewAt(final String peerId, int position) {
        // 恢复布局不用创建对象
        if (studentViews.get(peerId) != null && studentViews.get(peerId).isLeaving()) {
            studentViews.get(peerId).setLeaving(false);
            return;
        }
        Log.i(tag, "对比用的studentJoinRoom: " + System.currentTimeMillis());
        RoomUser item = roomManager.getPeer(peerId);
        String userName = (item == null || item.getName() == null ? "" : item.getName());
        String realName = nameMap.get(peerId);
        Integer starCount = starMap.get(peerId);
        if (starCount == null) {
            starCount = 0;
            starMap.get(peerId);
            starMap.put(peerId, 0);
        }
        StudentView studentView = new StudentView(context, eglBase, peerId, userId, realName, starCount, isTeacher, studentLayouts.get(position), null, null);
        studentViews.put(studentView.getStudentId(), studentView);

        joinedPeerIds.add(studentView.getStudentId());
        studentViews.put(studentView.getStudentId(), studentView);
        bindStudentCallbacks(peerId);

        // 填充学生布局
        studentView.setSelected(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // position indexes studentLayouts, so it must be 0 to 3.
        studentLayouts.get(position).addView(studentView.getItemView(), params);
        studentView.setParentLayout(studentLayouts.get(position));
    }

    /**
     * Wires one student's teacher-side actions: operate, mute, award and double-tap to go on
     * stage.
     */
    private void bindStudentCallbacks(final String peerId) {
        studentViews.get(peerId).setListener(new StudentView.StudentActionListener() {

            @Override
            public void onOperateChanged(final String operateId, boolean isChecked) {
                // Operate is refused on video pages (type 1) and the box unchecked.
                if (coursewareResources != null && coursewareResources.size() > 0) {
                    if (coursewareResources.get(lessonInfo.currentPager).getType() == 1) {
                        tipBar.showTemporary(createTipView("动画环节不能授权学生操作"));
                        studentViews.get(operateId).setOperateChecked(false);
                        return;
                    }
                }

                // During all-operate a single grant is refused and undone through cancelOperate.
                if (lessonInfo.isAllOperate) {
                    tipBar.remind(tipText);
                    cancelOperate(operateId);
                    return;
                }
                // Granting a second student first cancels the current one, so at most one student
                // operates at a time.
                if (lessonInfo.isSingleOperate && isChecked) {
                    if (!operateId.equals(lessonInfo.operateId)) {
                        cancelOperate(lessonInfo.operateId);
                    }
                }
                if (isChecked) {
                    tipText.setText(operateId + "正在操作课件");
                    tipText.setVisibility(View.VISIBLE);
                    lessonInfo.isSingleOperate = isChecked;
                    lessonInfo.operateId = operateId;

                    // The room's operator is set to the student; single operate and all-stage
                    // exclude each other, so the stage is cleared and all_video false is sent.
                    roomManager.setOperator(operateId);
                    // 多人上台和单人操作只能有一个
                    cCbAllStage.setChecked(false);
                    sendOperateMessage(operateId);
                    // 取消全员上台
                    StageLayoutManager.getInstance().hideAll();
                    sendAllVideoMessage(false);
                } else {
                    // An uncheck caused by cancelOperate for the current operator is swallowed
                    // once, so switching operators doesn't hand control back to the teacher.
                    if (lessonInfo.isSingleOperate && operateId.equals(lessonInfo.operateId)) {
                        if (lessonInfo.isCancelOperate) {
                            lessonInfo.isCancelOperate = false;
                            return;
                        }
                    }
                    hideTip();
                    // A real uncheck returns the operator to the teacher and sends an empty
                    // operate id, which receivers treat as nobody operating.
                    roomManager.setOperator(teacherId);
                    lessonInfo.isSingleOperate = isChecked;
                    lessonInfo.operateId = "";
                    sendOperateMessage("");
                }


            }

            @Override
            public void onMuteChanged(final String peerId, boolean isMuted) {
                if (isMuted) {
                    // Mute and unmute act on the room; saveLessonData later reads the views' mute
                    // state.
                    roomManager.mutePeer(peerId);
                } else {
                    roomManager.unmutePeer(peerId);
                }
            }

            @Override
            public void onAward(final String studentId) {
                // Blocked while an award animation runs; the flag is set on success, before the
                // single_award broadcast and the local animation.
                if (AwardAnimationView.running) {
                    return;
                }
                new ClassRoomRewardRequest(context, roomNo, studentId, new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AwardAnimationView.running = true;
                        // 发送加星消息
                        try {
                            JSONObject msg = PlayerMessageFactory.getInstance().singleAward(lessonInfo.currentPager, getProgressValue(), studentId);
                            roomManager.sendMessage(msg, "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        awardSingle(studentId);
                    }

                    @Override
                    public void onFailure(String response) {

                    }
                });
                Log.i(tag, "star: 奖励");
            }

            // Double-tap toggles one student on or off stage; it is ignored during any operate
            // mode, with a reminder, or during all-stage.
            @Override
            public void onDoubleTap(String peerId) {
                if (lessonInfo.isSingleOperate) {
                    tipBar.remind(tipText);
                    return;
                }
                if (lessonInfo.isAllOperate) {
                    tipBar.remind(tipText);
                    return;
                }
                // 全员上台时不处理
                if (lessonInfo.isAllVideo) {
                    return;
                }
                Log.i(tag, "doubleTap:双击");
                StudentView sv = studentViews.get(peerId);


                if (!sv.isOnStage()) {
                    // singleVideoArr lists students put on stage one by one; after each change
                    // here isSingleVideo is true exactly when the array is non-empty.
                    lessonInfo.isSingleVideo = true;
                    lessonInfo.singleVideoArr.add(peerId);
                    sv.enterStage();

                    // 发送单体上台消息
                    sendSingleVideoMessage(peerId, true);
                } else {
                    sv.exitStage(false);
                    // 发送单体下台消息
                    sendSingleVideoMessage(peerId, false);
                    lessonInfo.singleVideoArr.remove(peerId);
                    lessonInfo.isSingleVideo = false;
                    if (lessonInfo.singleVideoArr.size() > 0) {
                        lessonInfo.isSingleVideo = true;
                    }
                }
            }
        });
    }

    /**
     * Places an existing view into slot position unless it already has a parent; a slot tagged
     * student_layout gets background level 3.
     */
    private void attachStudentView(StudentView studentView, int position) {
        studentView.setSelected(true);
        if (studentView.getParentLayout() != null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        studentLayouts.get(position).addView(studentView.getItemView(), params);
        RelativeLayout pl = studentLayouts.get(position);
        studentView.setParentLayout(pl);
        if (pl.getTag() != null) {
            if (pl.getTag().equals("student_layout")) {
                pl.getBackground().setLevel(3);
            }
        }

    }

    /**
     * Broadcasts the operator id with page and progress; an empty id means operate was revoked.
     */
    private void sendOperateMessage(String operateId) {
        // 发送操作消息
        try {
            JSONObject msg = PlayerMessageFactory.getInstance().singleOperations(lessonInfo.currentPager, getProgressValue(), operateId);
            roomManager.sendMessage(msg, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Tells the room that one student goes on stage (appear true) or off it.
     */
    private void sendSingleVideoMessage(String peerId, boolean appear) {
        try {
            JSONObject msg = PlayerMessageFactory.getInstance().singleVideo(lessonInfo.currentPager, getProgressValue(), appear, peerId);
            RtcRoomClient.getInstance().sendMessage(msg, "");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(tag, "sendSingleVideoMessage" + e.toString() + e.getMessage() );
        }
    }

    /**
     * Broadcasts all-stage on or off; it is also sent as false whenever an operate mode starts.
     */
    private void sendAllVideoMessage(boolean appear) {
        // 发送全员上台消息
        try {
            JSONObject msg = PlayerMessageFactory.getInstance().allVideo(lessonInfo.currentPager, getProgressValue(), appear);
            RtcRoomClient.getInstance().sendMessage(msg, "");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(tag, "sendAllVideoMessage " + e.toString() + e.getMessage() );

        }
    }

    /**
     * Broadcasts whether all students may operate.
     */
    private void sendAllOperationsMessage(boolean isAllOperate) {
        // 发送全体操作消息
        try {
            JSONObject msg = PlayerMessageFactory.getInstance().allOperations(lessonInfo.currentPager, getProgressValue(), isAllOperate);
            RtcRoomClient.getInstance().sendMessage(msg, "");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(tag, "sendAllOperationsMessage"+e.toString() + e.getMessage() );
        }
    }

    /**
     * Brings one student up to date: applies their stored mute state in the room, then sends a
     * full live_sync snapshot to that peer alone. Teacher only; peers without a view are skipped.
     */
    private void sendStudentLiveSync(String peerId) {
        if (!userId.equals(teacherId)) {
            return;
        }
        StudentView studentView = studentViews.get(peerId);
        if (studentView == null) {
            return;
        }

        // 直接设置禁音状态
        if (studentView.isMuted()) {
            roomManager.mutePeer(peerId);
        } else {
            roomManager.unmutePeer(peerId);
        }
        // 发送同步消息给某个人
        String liveSyncJson = buildLiveSyncJson();
        Log.i(tag, "sendMessageAndUpUi: json格式：" + liveSyncJson);
        try {

            // The bean JSON becomes a JSONObject because sendToPeer takes one; a JSONException is
            // only printed.
            JSONObject msg = new JSONObject(liveSyncJson);
            RtcRoomClient.getInstance().sendToPeer(msg, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Serialises the teacher's whole lesson state as a live_sync event: page, play state and
     * progress, operate and stage flags, and every stroke with its points and drawing area size.
     */
    private String buildLiveSyncJson() {
        LiveSyncBean liveSyncBean = new LiveSyncBean();
        liveSyncBean.setEvent("live_sync");
        LiveSyncBean.DataBean liveSyncDataBean = new LiveSyncBean.DataBean();
        liveSyncBean.setData(liveSyncDataBean);

        liveSyncDataBean.setShape("curve");
        liveSyncDataBean.setHbColor("#ff0000");
        liveSyncDataBean.setHbLine(4);


        LiveSyncBean.DataBean.SyncBean sync = new LiveSyncBean.DataBean.SyncBean();
        sync.setPage(lessonInfo.currentPager);
        sync.setIsplay(mpvMedia.isPlaying());
        sync.setValue(getProgressValue());
        liveSyncDataBean.setSync(sync);

        liveSyncDataBean.setIsSingleOperate(lessonInfo.isSingleOperate);
        liveSyncDataBean.setOperateId(lessonInfo.operateId);

        liveSyncDataBean.setIsAllOperate(lessonInfo.isAllOperate);
        // All-stage comes from StageLayoutManager, not lessonInfo, and is shown again when it is
        // on.
        liveSyncDataBean.setIsAllVideo(StageLayoutManager.getInstance().isShowingAll());
        if (liveSyncDataBean.isIsAllVideo()) {
            StageLayoutManager.getInstance().showAll();
        }
        liveSyncDataBean.setIsSingleVideo(lessonInfo.isSingleVideo);
        liveSyncDataBean.setSingleVideoArr(lessonInfo.singleVideoArr);

        // 设置绘制数据
        List<LiveSyncBean.DataBean.PathsBean> pathsList = new ArrayList<>();
        // Each stroke becomes a path with its id, its selection flag, a fixed colour and width,
        // and hbsize set to the doodle view's current width and height.
        List<Stroke> drawList = doodleView.getDrawDataList();
        for (int i = 0; i < drawList.size(); i++) {
            LiveSyncBean.DataBean.PathsBean pathsBean = new LiveSyncBean.DataBean.PathsBean();
            Stroke drawData = drawList.get(i);
            pathsBean.setColor("#ff0000");
            pathsBean.setLine(2);
            pathsBean.setLineId(drawData.id);
            // selected marks a stroke chosen for deletion. Receivers select those ids.
            pathsBean.setDeleteSelected(drawData.selected);

            List<Double> hbSize = new ArrayList<>();
            hbSize.add((double) doodleView.getWidth());
            hbSize.add((double) doodleView.getHeight());
            pathsBean.setHbsize(hbSize);

            List<Stroke.StrokePoint> points = drawData.points;
            List<List<Double>> pointlist = new ArrayList<>();
            // Points are copied as [x, y] pairs, e.g. [[50,50],[55,50]].
            for (int j = 0; j < points.size(); j++) {
                List<Double> point = new ArrayList<>();
                point.add(Double.valueOf(points.get(j).x));
                point.add(Double.valueOf(points.get(j).y));
                pointlist.add(point);
            }
            pathsBean.setPointlist(pointlist);
            pathsBean.setShape("curve");
            pathsList.add(pathsBean);
        }
        liveSyncDataBean.setPaths(pathsList);


        String strJson = JsonUtils.toJson(liveSyncBean);
        LiveSyncBean liveSyncBean2 = JsonUtils.fromJson(strJson, LiveSyncBean.class);

        return strJson;
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // On the teacher's device in a type 0 room the server room is emptied; then shared live
        // states are reset and the leave is logged with code 1.
        if (roomData.getType() == 0 && userId.equals(teacherId)) {
            new EmptyRoomRequest(context, roomNo, new RequestCallback() {
                @Override
                public void onSuccess(String response) {

                }
                @Override
                public void onFailure(String response) {

                }
            });
        }
        resumeLiveStates();
        new ClassRoomLogRequest(context, roomNo, 1, new RequestCallback() {
            @Override
            public void onSuccess(String response) {

            }
            @Override
            public void onFailure(String response) {

            }
        });
    }

    /**
     * Stores the current progress fraction in the current page's resource; showCurrentPage resumes
     * the teacher's video from it, and saveLessonData persists it with the courseware.
     */
    private void saveVideoValue() {
        CoursewareResourceBean resourceBean = courseware.getData().getData().getCourseware_resource().get(lessonInfo.currentPager);
        resourceBean.setValue(getProgressValue());
        Log.i(tag, lessonInfo.currentPager + "getVideoValue():" + getProgressValue());
    }

    /**
     * Progress percent to fraction: 37 gives 0.37.
     */
    private double getProgressValue() {
        return 1.0 * sbMediaBar.getProgress() / 100;
    }

    /**
     * Set by restoreLiveSync and cleared by the next switchToPage, which then forces a web reload.
     */
    boolean restoringState = false;

    /**
     * Teacher rejoin path (message 7): reads the four stored strings, replaces lessonInfo and
     * courseware when present, jumps to the stored page with its strokes and progress, and
     * re-checks stored mutes on existing views. Skipped for type 0 rooms and for students.
     */
    private void restoreLiveSync() {
        if (roomData.getType() == 0) {
            return;
        }
        if (!userId.equals(teacherId)) {
            return;
        }
        try {
            restoringState = true;
            String keySync = SpUtils.getString(context, syncKey);
            String keyMutes = SpUtils.getString(context, mutesKey);
            String coursewareJson = SpUtils.getString(context, coursewareKey);
            String lessonInfoJson = SpUtils.getString(context, lessonInfoKey);

            Log.i(tag, "initLiveSync: keySync：" + keySync);
            Log.i(tag, "initLiveSync: keyMutes：" + keyMutes);
            Log.i(tag, "initLiveSync: coursewareJson：" + coursewareJson);
            Log.i(tag, "initLiveSync: lessonInfoJson：" + lessonInfoJson);

            // 课程状态
            if (lessonInfoJson != null && !lessonInfoJson.equals("")) {
                // Empty strings mean nothing was saved, so the current objects stay.
                lessonInfo = JSON.parseObject(lessonInfoJson, LessonInfo.class);
            }

            // 课件数据
            if (coursewareJson != null && !coursewareJson.equals("")) {
                courseware = JSON.parseObject(coursewareJson, QueryCoursewareDetailBean.class);
            }

            // 白板同步数据
            if (keySync != null && !keySync.equals("")) {

                LiveSyncBean.DataBean liveData = JSON.parseObject(keySync, LiveSyncBean.class).getData();
                // The page switch runs first; currentPager and currentValue are then set from the
                // same sync data.
                switchToPage(liveData.getSync().getPage());
                lessonInfo.currentPager = liveData.getSync().getPage();
                lessonInfo.currentValue = liveData.getSync().getValue();
                // Strokes are redrawn from the saved paths.
                doodleView.setPaths(liveData.getPaths());
            }
            // 禁音数据
            JSONObject mutes = new JSONObject(keyMutes);
            // Stored format is {"mutes": [ids]}; an empty or malformed string throws
            // JSONException, caught below, and the mute restore is skipped.
            JSONArray muteArray = (JSONArray) mutes.get("mutes");
            for (int i = 0; i < muteArray.length(); i++) {
                String peerId = (String) muteArray.get(i);
                StudentView sv = studentViews.get(peerId);
                // Ids without a view are skipped.
                if(sv!=null){
                    studentViews.get(peerId).setMuteChecked(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes four strings under the shared keys: the live_sync JSON, the courseware JSON with the
     * saved video progress, the lessonInfo JSON and the mute list. Skipped for type 0 rooms,
     * before the resource list exists, and on students.
     */
    private void saveLessonData() {
        if (roomData.getType() == 0) {
            return;
        }
        // Without a loaded resource list there is nothing to save.
        if (coursewareResources == null) {
            return;
        }
        if (!teacherId.equals(userId)) {
            return;
        }
        // Progress goes into the courseware first so the saved courseware carries it.
        saveVideoValue();
        try {
            String liveSyncData = buildLiveSyncJson();
            String keyCourseware = JsonUtils.toJson(courseware);
            QueryCoursewareDetailBean queryCoursewareDetailBean = JsonUtils.fromJson(keyCourseware, QueryCoursewareDetailBean.class);
            String keyLessonInfo = JsonUtils.toJson(lessonInfo);
            LessonInfo lessonInfo2 = JsonUtils.fromJson(keyLessonInfo, LessonInfo.class);
            String keyMutes = "";
            JSONObject mutes = new JSONObject();
            JSONArray muteArray = new JSONArray();
            mutes.put("mutes", muteArray);

            // Mute list format: {"mutes":["a","b"]} when two students are muted.
            for (StudentView studentView : studentViews.values()) {
                if (studentView.isMuted()) {
                    muteArray.put(studentView.getStudentId());
                }
            }
            keyMutes = mutes.toString();


            SpUtils.putString(context, mutesKey, keyMutes);
            SpUtils.putString(context, syncKey, liveSyncData);
            SpUtils.putString(context, coursewareKey, keyCourseware);
            SpUtils.putString(context, lessonInfoKey, keyLessonInfo);
            Log.i(tag, "saveLessonDate: mutes" + keyMutes);
            Log.i(tag, "saveLessonDate: liveSyncData" + liveSyncData);
            Log.i(tag, "saveLessonDate: keyCourseware" + keyCourseware);
            Log.i(tag, "saveLessonDate: keyLessonInfo" + keyLessonInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the position image for each listed student that has a view without one yet, from the
     * upload base plus midpath and path; a missing list or view is skipped.
     */
    private void refreshStuPositions() {
        if (stuPosition == null) {
            return;
        }
        List<ListBean> students = stuPosition.getList();
        if (students == null) {
            return;
        }
        for (int i = 0; i < students.size(); i++) {
            ListBean listBean = students.get(i);
            String peerId = listBean.getPeerId();
            StudentView sv = studentViews.get(peerId);
            if (sv == null) {
                continue;
            }
            // positionLoaded keeps an image from loading twice until ai_role_clear in onAiAction
            // resets it.
            if (!sv.isPositionLoaded()) {
                sv.updatePosition(context, "https://api.lesson-host.example/uploads/" + listBean.getMidpath() + listBean.getPath());
                sv.setPositionLoaded(true);
            }
        }
    }

    /**
     * Parses the order and keeps only uids found in the room's student list, in the order
     * received: [a, t, b] with students a and b becomes [a, b].
     */
    private void updateUserSort(JSONObject msg) {
        userSort = JSON.parseObject(msg.toString(), UserSortBean.class);
        List<String> peerIds = new ArrayList<>();
        for (int i = 0; i < userSort.getList().size(); i++) {
            for (int j = 0; j < roomData.getStudent_list().size(); j++) {
                String uid = roomData.getStudent_list().get(j).getUid();
                if (userSort.getList().get(i).equals(uid)) {
                    peerIds.add(userSort.getList().get(i));
                    break;
                }
            }
        }
        userSort.setList(peerIds);
        // Slot i gets level 2, raised to 3 when that student has a view not marked leaving.
        for (int i = 0; i < peerIds.size(); i++) {
            StudentView studentView = studentViews.get(peerIds.get(i));
            Drawable drawable = studentLayouts.get(i).getBackground();
            drawable.setLevel(2);
            if (studentView != null) {
                if (!studentView.isLeaving()) {
                    drawable.setLevel(3);
                }
            }
        }
        if(miv ==null){
            return;
        }
        // Students only: miv's mode depends on the number of sorted students.
        if (!userId.equals(teacherId)) {
            miv.setVisibility(View.VISIBLE);
            switch (peerIds.size()) {
                case 1:
                    miv.setMode(3);
                    break;
                case 2:
                    miv.setMode(2);
                    break;
                case 3:
                    miv.setMode(1);
                    break;
                case 4:
                    miv.setVisibility(View.GONE);
                    break;
                default:
                    miv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Wipes the four saved strings, first overwriting them with empty text and then removing them,
     * so restoreLiveSync finds nothing after the lesson ends.
     */
    private void clearLessonCache() {
        SpUtils.putString(context, mutesKey, "");
        SpUtils.putString(context, syncKey, "");
        SpUtils.putString(context, coursewareKey, "");
        SpUtils.putString(context, lessonInfoKey, "");
        SpUtils.remove(context, lessonInfoKey);
        SpUtils.remove(context, coursewareKey);
        SpUtils.remove(context, mutesKey);
        SpUtils.remove(context, syncKey);
    }

    // ########################## 数据集 Start #####################################################
    EglBase eglBase;
    /**
     * Singleton room client, set once the courseware loads; null until then.
     */
    RtcRoomClient roomManager;
    /**
     * True when own uid equals teacherId; set in initView.
     */
    boolean isTeacher;


    /**
     * Last user_sort after filtering; null until the first one arrives.
     */
    UserSortBean userSort;
    /**
     * Student role list from ai_role_info, with ai_role entries appended; null until ai_role_info
     * arrives.
     */
    StusPositionBean stuPosition;
    public int lastPage;

    QueryCoursewareDetailBean courseware; // 课件
    /**
     * Null until the courseware request succeeds; saveLessonData checks this before saving.
     */
    List<CoursewareResourceBean> coursewareResources; // 课件
    CoursewareDownloader coursewareDownloader;

    Map<String, String> nameMap = new HashMap<>();
    Map<String, Integer> starMap = new HashMap<>();
    /**
     * Slots v3, v2, v1, v0 in that order.
     */
    List<RelativeLayout> studentLayouts = new ArrayList<>();
    /**
     * Last tool chosen: 0 normal, 1 pen, 2 delete.
     */
    int toolState = 0;
    List<ImageLevelPair> toolButtons = new ArrayList<>();
    // 云端(保存用的)
    LessonInfo lessonInfo = new LessonInfo();

    /**
     * Starts true, goes false at video completion and true on any seek bar change; it gates
     * media_controll broadcasts.
     */
    boolean isMediaPlaying = true;
    // 记录所有学生视图
    Map<String, StudentView> studentViews = new HashMap<>();
    /**
     * Created with the activity; the room callbacks route their UI work through it.
     */
    MessageHandler handler = new MessageHandler(this);
    // 包含老师视图
    List<RelativeLayout> stageLayouts = new ArrayList<>();
    /**
     * Ids of created student views in creation order; StageLayoutManager holds the same list.
     */
    List<String> joinedPeerIds = new ArrayList<>();
    Map<String, VideoTrack> videoTracks = new HashMap<>();// 视频对象


    /**
     * Cleared after the first peer join sends ai_role_info.
     */
    public boolean needAiRoleInfo = true;

    /**
     * Written by switchToPage and read by showCurrentPage.
     */
    boolean pageChanged = false;
    LinearLayoutAnimator tipBar;
    TextView tipText;
    /**
     * True once a video path is set for the current page; showCurrentPage resets it.
     */
    boolean videoLoaded = false;

    // ########################## 数据集 End #######################################################
    // ########################## Message处理 Start ################################################
    static class MessageHandler extends Handler {
        /**
         * Weak reference, so queued messages such as the -1 ticker don't keep a destroyed activity
         * alive; handleMessage returns once it is gone.
         */
        WeakReference<LiveLessonActivity> activityRef;
        int missedCount = 0;

        MessageHandler(LiveLessonActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveLessonActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Codes: -2 re-shows the page if arg1 is still current, -1 ticks each second, 1 hides
            // the play controls, 2 hides the operate group, 3 streams the stroke in progress, 4
            // sends an event, 5 applies a received one, 6 syncs one student, 7 restores a saved
            // lesson.
            switch (msg.what) {
                case -2: {
                    if (activity.lessonInfo.currentPager == msg.arg1) {
                        activity.showCurrentPage();
                    }
                    break;
                }
                case -1: {
                    // 定时器
                    activity.updateCountdown();
                    activity.updateMediaProgress();
                    // Re-queues itself, so the tick runs once a second until onDestroy clears the
                    // handler.
                    sendEmptyMessageDelayed(-1, 1000);
                    break;
                }
                case 1:
                    // 隐藏播放控制条
                    activity.llPlayTool.setVisibility(View.GONE);
                    break;
                case 2:
                    // 隐藏老师操作
                    activity.groupOperates.setVisibility(View.GONE);
                    break;
                case 3: {
                    activity.sendDrawMessage();
                    // Repeats each second until onDrawEnd removes code 3.
                    sendEmptyMessageDelayed(3, 1000);
                    break;
                }
                case 4:
                    // 处理发送消息,ui更新消息
                    try {
                        // obj is the event name; errors while building the message are logged.
                        activity.sendMessageAndUpUi((String) msg.obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(activity.tag, "handleMessage: " + e.toString() + e.getMessage());
                    }
                    break;
                case 5:
                    // 处理接收消息、ui更新消息
                    try {
                        // obj is the full received JSON string.
                        activity.handleRemoteMessage((String) msg.obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(activity.tag, "handleMessage: " + e.toString() + e.getMessage() );
                    }
                    break;
                case 6:
                    // 请求同步直播状态
                    activity.sendStudentLiveSync((String) msg.obj);
                    break;
                case 7:
                    activity.restoreLiveSync();
                    break;
            }
        }
    }

    /**
     * Moves the seek bar while the video plays: position 15 000 of 60 000 ms gives 25. A paused
     * video leaves the bar alone.
     */
    public void updateMediaProgress() {
        if (mpvMedia == null) {
            return;
        }
        if (!mpvMedia.isPlaying()) {
            return;
        }
        // 更新播放进度
        int progress = (int) (1.0 * mpvMedia.getCurrentPosition() / mpvMedia.getDuration() * 100);
        sbMediaBar.setProgress(progress);
        Log.i(tag, "onProgressChanged: seekTo" + progress);
    }

    /**
     * Countdown text once the lesson has started and endTime is set; e.g. 90 000 ms left passes
     * 1.5 minutes to formatMinutes, and time past the end shows 00:00.
     */
    public void updateCountdown() {
        if (lessonInfo.currentLessonStatue < 1) {
            return;
        }
        if (lessonInfo.endTime == 0) {
            return;
        }
        String sfTime = TimeUtil.formatMinutes(1.0 * (lessonInfo.endTime - System.currentTimeMillis()) / 60.0 / 1000);
        if (lessonInfo.endTime - System.currentTimeMillis() < 0) {
            sfTime = "00:00";
        }
        cTvStartLesson.setText(sfTime + " 结束上课");
    }

    private void hideTip() {
        tipText.setVisibility(View.GONE);
    }

    /**
     * Applies one received event: if data has sync, the page switches first and value updates
     * currentValue, then the event's own work runs.
     */
    public void handleRemoteMessage(String jsonString) throws JSONException {
        // Re-applies each view's leaving and video state before the message is handled.
        for (StudentView studentView : studentViews.values()) {
            if (studentView == null) {
                continue;
            }
            // 设置状态

            studentView.setLeaving(studentView.isLeaving());
            studentView.setHasVideo(studentView.getVideoTrack() != null);
        }
        Log.i(tag, "receiveMessageAndUpUi: " + jsonString);
        JSONObject msg = new JSONObject(jsonString);
        // 同步数据
        if (msg.getJSONObject("data").has("sync")) {
            JSONObject sync = msg.getJSONObject("data").getJSONObject("sync");
            // page is required inside sync; value is optional.
            int page = sync.getInt("page");
            if (sync.has("value")) {
                lessonInfo.currentValue = sync.getDouble("value");
            }

            // switchToPage clamps an out-of-range page and then does nothing more.
            switchToPage(page);
        }
        // 解析事件
        String event = msg.getString("event");
        JSONObject data = (JSONObject) msg.get("data");

        switch (event) {
            // Same play, seek, restore order as the teacher's seek bar; the target is the duration
            // times the fraction.
            case "player_seek_to_value":
                // 单独处理跟视频同步
                Player_seek_to_value player_seek_to_value = JSON.parseObject(jsonString, Player_seek_to_value.class);
                boolean isPlaying = mpvMedia.isPlaying();
                if (!isPlaying) {
                    mpvMedia.play();
                }

                mpvMedia.seekTo((int) (mpvMedia.getDuration() * player_seek_to_value.getData().getValue()));
                if (isPlaying) {
                    mpvMedia.play();
                } else {
                    mpvMedia.pause();
                }

                break;
            // Follows the teacher's play state.
            case "media_controll":
                // 判断是暂停还是继续播放
                if (JSON.parseObject(jsonString, Media_controll.class).getData().isIsplay()) {
                    mpvMedia.play();
                } else {
                    mpvMedia.pause();
                }
                break;
            // Peer ids without a view are ignored.
            case "single_video": {
                String peerId = data.getString("peerId");
                StudentView stageView = studentViews.get(peerId);
                if (stageView == null) {
                    break;
                }
                if (data.getBoolean("appear")) {
                    stageView.enterStage();
                } else {
                    stageView.exitStage(false);
                }
                break;
            }
            case "all_video":
                // 多人上台
                if (data.getBoolean("video")) {
                    // 设置多人上台
                    StageLayoutManager.getInstance().showAll();
                } else {
                    // 设置取消多人上台
                    StageLayoutManager.getInstance().hideAll();
                }
                break;
            // An empty peerId ends single operate and hides the tip; the teacher's own id changes
            // nothing; any other id shows who operates, or the own-operate text on the device it
            // names.
            case "single_operations": {
                String peerId = msg.getJSONObject("data").getString("peerId");
                StageLayoutManager.getInstance().hideAll();

                if (peerId.equals("")) {
                    hideTip();
                } else {

                    if (peerId.equals(teacherId)) {

                    } else {
                        tipText.setVisibility(View.VISIBLE);
                        if (peerId.equals(userId)) {
                            tipText.setText("你可以开始操作噢");
                        } else {
                            tipText.setText(peerId + "正在操作课件");
                        }
                    }
                }
                Log.i(tag, "handleMessage: 被授权操作人的id:" + peerId);
                break;
            }
            // Stores the all-operate flag, shows the tip to students only, clears the stage, then
            // loads the current page into the web view when the courseware data is complete.
            case "all_operations":
                lessonInfo.isAllOperate = data.getBoolean("operations");
                // 全体处于可操作状态
                if (lessonInfo.isAllOperate && (!userId.equals(teacherId))) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("你可以开始操作噢");
                } else {
                    hideTip();
                }
                StageLayoutManager.getInstance().hideAll();
                Log.i(tag, "handleMessage: 全体可操作:");
                if (courseware == null) {
                    return;
                }
                if (courseware.getData() == null) {
                    return;
                }
                if (courseware.getData().getData() == null) {
                    return;
                }
                if (courseware.getData().getData().getCourseware_resource() == null) {
                    return;
                }
                CoursewareResourceBean coursewareResourceBean = courseware.getData().getData()
                        .getCourseware_resource()
                        .get(lessonInfo.currentPager);
                // manager=1 is added on the teacher's device.
                String url = "https://api.lesson-host.example/uploads/" + coursewareResourceBean.getUrl() + "&roomId=" + roomNo
                        + "&peerId=" + userId;
                if (isTeacher) {
                    url += "&manager=1";
                    Log.e(tag, "receiveMessageAndUpUi: 老师端接收到了自己消息");
                }
                rlWeb.setVisibility(View.VISIBLE);
                mpvMedia.setVisibility(View.GONE); // 隐藏视频播放器
                webLoader.loadUrl(url);
                break;
            // Seeks to value times duration and leaves the video paused; value is required in
            // data.
            case "show_content_change":
                double value = data.getDouble("value");
                // 移动到指定位置并暂停
                mpvMedia.play();
                mpvMedia.seekTo((int) (value * mpvMedia.getDuration()));
                mpvMedia.pause();
                break;
            // Full snapshot from the teacher, ignored on the teacher's device: strokes and
            // selections are replaced first, then the operate tip or else the stage state, then
            // the video position and play state.
            case "live_sync": {
                if (userId.equals(teacherId)) {
                    return;
                }
                LiveSyncBean liveSyncBean = JSON.parseObject(jsonString, LiveSyncBean.class);
                Log.i(tag, "handlerRemoteCmd: 同步" + liveSyncBean.toString());
                LiveSyncBean.DataBean liveData = liveSyncBean.getData();
                List<LiveSyncBean.DataBean.PathsBean> list = liveData.getPaths();
                doodleView.setPaths(list);
                // 设置选中
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Each path flagged deleteSelected is selected again by its id.
                        if (list.get(i).isDeleteSelected()) {
                            doodleView.setSelectedId(list.get(i).getLineId());
                        }
                    }
                }
                if (liveData.isIsAllOperate()) {
                    tipText.setText("你可以开始操作噢");
                    tipText.setVisibility(View.VISIBLE);
                } else if (liveData.isIsSingleOperate()) {
                    if (userId.equals(liveData.getOperateId())) {
                        tipText.setText("你可以开始操作噢");
                        tipText.setVisibility(View.VISIBLE);
                    } else {
                        tipText.setText(liveData.getOperateId() + "正在操作课件");
                        tipText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Stage state is applied only when no operate mode is on, matching the
                    // teacher's rule that they exclude each other.
                    if (liveData.isIsAllVideo()) {
                        // 全部上台了
                        StageLayoutManager.getInstance().showAll();
                    } else if (liveData.isIsSingleVideo()) {
                        List<String> svaData = liveData.getSingleVideoArr();
                        for (int i = 0; svaData != null && i < svaData.size(); i++) {
                            StudentView sv = studentViews.get(svaData.get(i));
                            // Single-stage ids without a view, or whose view is leaving, are
                            // skipped.
                            if (sv != null && !sv.isLeaving()) {
                                sv.enterStage();
                            }
                        }
                    }
                }
                LiveSyncBean.DataBean.SyncBean sync = liveData.getSync();
                if (sync == null) {
                    break;
                }

                // Started if paused, moved to duration times value, then played or paused
                // according to isplay.
                if (!mpvMedia.isPlaying()) {
                    mpvMedia.play();
                }
                mpvMedia.seekTo((int) (mpvMedia.getDuration() * sync.getValue()));
                if (sync.isIsplay()) {
                    mpvMedia.play();
                } else {
                    mpvMedia.pause();
                }

                break;
            }
            // Draws one stroke from the teacher.
            case "add_line": {
                Add_line add_line = JSON.parseObject(jsonString, Add_line.class);
                // 划线
                Log.i(tag, "handlerRemoteCmd: 绘制");
                doodleView.addLine(add_line.getData());
                break;
            }
            case "delete_line": {
                doodleView.deleteSelected();
                break;
            }
            // Removes the last stroke only when its id matches lineId; an empty list or a
            // different last stroke changes nothing.
            case "add_line_cancel": {
                String itemId = data.getString("lineId");
                List<Stroke> list = doodleView.getDrawDataList();
                if (list == null || list.isEmpty()) {
                    break;
                }
                Stroke stroke = list.get(list.size() - 1);
                if (stroke.id.equals(itemId)) {
                    doodleView.setSelectedId(itemId);
                    doodleView.deleteSelected();
                }
                break;
            }
            case "delete_line_choose_cancel": {
                doodleView.clearSelection();
                break;
            }
            // Replaces the selection with the ids in lineIds.
            case "delete_line_choose_add": {
                JSONArray jsonArray = (JSONArray) data.get("lineIds");
                doodleView.clearSelection();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String itemId = (String) jsonArray.get(i);
                    doodleView.setSelectedId(itemId);
                }
                break;
            }
            case "all_award":
                awardAll();
                break;
            // single_award needs peerId in data.
            case "single_award":
                awardSingle(data.getString("peerId"));
                break;
            default:
                break;
        }


    }

    /**
     * Builds the outgoing message for one event name, with page and progress, and broadcasts it;
     * an unknown name sends nothing.
     */
    public void sendMessageAndUpUi(String arg) throws JSONException {
        Log.i(tag, "sendMessageAndUpUi: " + arg);
        RtcRoomClient roomClient = RtcRoomClient.getInstance();


        // 发送
        switch (arg) {
            case "show_content_change": {
                JSONObject msg = PlayerMessageFactory.getInstance().showContentChange(lessonInfo.currentPager, getProgressValue());
                RtcRoomClient.getInstance().sendMessage(msg, "");
                break;
            }

            case "all_award": {
                JSONObject msg = PlayerMessageFactory.getInstance().allAward(lessonInfo.currentPager, getProgressValue());
                RtcRoomClient.getInstance().sendMessage(msg, "");
                break;
            }
            case "single_award": {
                // The award target is selectedPeerId.
                JSONObject msg = PlayerMessageFactory.getInstance().singleAward(lessonInfo.currentPager, getProgressValue(), selectedPeerId);
                RtcRoomClient.getInstance().sendMessage(msg, "");
                break;
            }
            case "player_seek_to_value": {
                JSONObject msg = PlayerMessageFactory.getInstance().seekToValue(lessonInfo.currentPager, getProgressValue());
                RtcRoomClient.getInstance().sendMessage(msg, "");
                break;
            }
            //暂停播放或播放视频

            case "media_controll": {
                JSONObject msg = PlayerMessageFactory.getInstance().mediaControl(lessonInfo.currentPager, getProgressValue(), mpvMedia.isPlaying());
                RtcRoomClient.getInstance().sendMessage(msg, "");
                break;
            }

            //选择要删除的画笔
            case "delete_line_choose_add": {
                JSONArray jsonArray = new JSONArray();
                List<Stroke> drawlist = doodleView.getDrawDataList();
                for (Stroke item:
                        drawlist) {
                    if(item.selected){
                        jsonArray.put(item.id);
                    }
                }
                // Level 3 makes the tool button delete the chosen strokes, as checked in
                // onLessonClicked.
                setToolBackground(3);
                // The message is built from the whole stroke list and own userId.
                JSONObject msg = PlayerMessageFactory.getInstance().deleteChooseAdd(lessonInfo.currentPager, getProgressValue(), userId, drawlist);
                roomClient.sendMessage(msg, "");
                break;
            }

            //取消选择删除画笔
            case "delete_line_choose_cancel": {
                JSONObject msg = PlayerMessageFactory.getInstance().deleteChooseCancel(lessonInfo.currentPager, getProgressValue(),userId);
                roomClient.sendMessage(msg, "");
                // Back to the plain delete level 2.
                setToolBackground(2);
                break;
            }

            // 删除选择线条
            case "delete_line": {
                JSONObject msg = PlayerMessageFactory.getInstance().deleteLine(lessonInfo.currentPager, getProgressValue(),userId);
                roomClient.sendMessage(msg, "");
                break;
            }
        }

    }

    /**
     * Broadcasts the latest stroke with the doodle view's size; it runs each second while drawing
     * and once at the end. An empty list sends nothing.
     */
    public void sendDrawMessage() {
        // 取出最后一条绘制数据直接进行发送
        List<Stroke> list = doodleView.getDrawDataList();
        if (list.size() == 0) {
            return;
        }
        Stroke item = list.get(list.size() - 1);
        JSONObject msg = null;
        try {
            msg = PlayerMessageFactory.getInstance().addLine(lessonInfo.currentPager, getProgressValue(), item.id, doodleView.getWidth(), doodleView.getHeight(), item);
        } catch (JSONException e) {
            Log.e(tag, "sendDrawMessage: 解析错误" + e.toString());
            e.printStackTrace();
        }
        Log.i(tag, "sendDrawMessage: " + msg.toString());
        RtcRoomClient.getInstance().sendMessage(msg, "");
    }
    // ########################## Message处理 End ##################################################
}
