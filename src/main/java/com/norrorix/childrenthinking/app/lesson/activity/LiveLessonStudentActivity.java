/*
 * Runs the student side of a live lesson: it joins a real-time room, shows each courseware page as
 * a video or as web content, and replays the teacher's drawings on a local doodle canvas. Every
 * command is posted to MessageHandler and handled on the main thread by handleRemoteCmd, whether
 * it comes from the room listener or is built by an on-screen button. handleRemoteCmd first reads
 * the sync page and refreshes the visible views, then acts on the event. Courseware detail arrives
 * asynchronously, and its downloader reports each finished resource, which can restart the
 * draining of queued commands. The doodle canvas is built only after the first layout pass gives
 * its container a size, and remote points are scaled from the sender's board size to that size.
 */
package com.norrorix.childrenthinking.app.lesson.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodleView;

import com.alibaba.fastjson.JSON;
import com.gcssloop.widget.RCRelativeLayout;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.bean.QueryCoursewareDetailBean;
import com.norrorix.childrenthinking.app.lesson.bean.DoodleBean;
import com.norrorix.childrenthinking.app.lesson.bean.st_message.doodle.DrawMessage;
import com.norrorix.childrenthinking.app.lesson.bean.st_message.doodle.Single_video;
import com.norrorix.childrenthinking.app.lesson.bean.st_message.media_player.Media_controll;
import com.norrorix.childrenthinking.app.lesson.bean.st_message.media_player.Player_seek_to_value;
import com.norrorix.childrenthinking.app.lesson.fragment.DoodleToolFragment;
import com.norrorix.childrenthinking.app.lesson.other.VideoPlayer.MyMediaPlayerView;
import com.norrorix.childrenthinking.custom_view.CustomView1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;

import unnamed.CoursewareDetailRequest;
import unnamed.CoursewareDownloader;
import unnamed.DoodleOnTouchGestureListener;
import unnamed.DoodleController;
import unnamed.DoodleManager;
import unnamed.DoodleItem;
import unnamed.BitmapUtils;
import unnamed.ColorUtils;
import unnamed.ImmersiveUtils;
import unnamed.RoomRoles;
import unnamed.PenMode;
import unnamed.RequestCallback;
import unnamed.RoomCallbacks;
import unnamed.RtcRoomEvents;
import unnamed.RtcRoomClient;
import unnamed.ShapeType;
import unnamed.TextItem;
import unnamed.ToastUtil;
import unnamed.WebContainer;

/**
 * Screen for a student in a live lesson. It also listens to the doodle toolbar fragment it adds,
 * so the toolbar's tool, shape, colour and size choices arrive in the callbacks at the end of the
 * class.
 */
public class LiveLessonStudentActivity extends AppCompatActivity implements DoodleToolFragment.DoodleToolListener {


    /**
     * Bundle key under which doodleParams is saved and read back across instance-state saves.
     */
    private static final String KEY_DOODLE_PARAMS = "key_doodle_params";
    @BindView(R.id.svr_my)
    SurfaceViewRenderer svrMy;
    @BindView(R.id.svr_teacher)
    SurfaceViewRenderer svrTeacher;
    @BindView(R.id.gl_others_stu_live)
    GridLayout glOthersStuLive;
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.stu_signal_net_statue)
    CustomView1 stuSignalNetStatue;
    @BindView(R.id.stu_signal_volume)
    CustomView1 stuSignalVolume;
    @BindView(R.id.tea_signal_net_statue)
    CustomView1 teaSignalNetStatue;
    @BindView(R.id.tea_signal_volume)
    CustomView1 teaSignalVolume;
    @BindView(R.id.doodle_container)
    FrameLayout doodleContainer;
    @BindView(R.id.gl_others_stu)
    GridLayout glOthersStu;
    @BindView(R.id.mpv_media)
    MyMediaPlayerView mpvMedia;
    @BindView(R.id.rl_web)
    RelativeLayout rlWeb;
    @BindView(R.id.rl_right_doodle)
    RCRelativeLayout rlRight;
    @BindView(R.id.svr_big_stage)
    SurfaceViewRenderer svrBigStage;
    @BindView(R.id.ll_student_bottom_statue)
    LinearLayout llStudentBottomStatue;
    @BindView(R.id.ll_bottom_statue_tea)
    LinearLayout llBottomStatueTea;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.tv_star_amount)
    TextView tvStarAmount;
    @BindView(R.id.v_right)
    View vRight;
    @BindView(R.id.btn_line)
    Button btnLine;
    @BindView(R.id.btn_undo)
    Button btnUndo;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_text)
    Button btnText;
    @BindView(R.id.btn_shape)
    Button btnShape;
    @BindView(R.id.btn_eraser)
    Button btnEraser;
    @BindView(R.id.btn_seek_to)
    Button btnSeekTo;
    @BindView(R.id.sv_test)
    ScrollView svTest;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.c_iv_exit)
    ImageView cIvExit;
    @BindView(R.id.tv_lesson_time)
    TextView tvLessonTime;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    /**
     * Current indices into DoodleBean's tables. sizeIndex and colorIndex are written both by the
     * toolbar callbacks and by incoming draw messages, and they are read whenever a stroke is
     * styled or text is placed.
     */
    private int penIndex = 0;
    private int colorIndex = 0;
    private int sizeIndex = 0;
    private int toolIndex = 0;

    private Activity hostActivity;
    private DoodleView doodleView;
    private DoodleController doodleController;

    private DoodleManager doodleManager;

    /**
     * Pixel size of doodleContainer. It is filled in by the first global layout pass and is the
     * target size when remote points are scaled; both values stay 0 until then.
     */
    private float canvasWidth;
    private float canvasHeight;

    int starCount = 0;

    /**
     * Set only when the courseware detail request succeeds; refreshView returns early while it is
     * null.
     */
    QueryCoursewareDetailBean coursewareDetail;
    private Map<String, MediaStream> streamMap = new HashMap<>();
    /**
     * Page and type from the last parsed sync block. currentPage selects the courseware resource
     * and is written into every command the buttons build.
     */
    private int currentPage = 0;
    private int currentType = 0;
    /**
     * Ratios of the local canvas size to the sender's board size, recomputed for each draw
     * message.
     */
    private double scaleX;
    private double scaleY;
    /**
     * True after a single_video command with isBig 1. While it is true, the big-stage renderer
     * covers the courseware views.
     */
    private boolean isBigVideo = false;
    private DoodleParams doodleParams;
    private DoodleOnTouchGestureListener touchGestureListener;
    private String stuNameMap;
    /**
     * FIFO of commands waiting for their page to download. MessageHandler polls one per message 0,
     * and the download listener only peeks at the head.
     */
    private Queue<String> pendingCommands = new LinkedList<>();
    /**
     * Created in the courseware request callback, so it is null until the response arrives;
     * onDestroy checks for that.
     */
    CoursewareDownloader coursewareDownloader;
    WebContainer webLoader;

    /**
     * 存储最后加载的页码
     */
    int lastLoadedPage = -1;


    /**
     * Created together with the activity on the main thread, so every message it handles runs
     * there.
     */
    MessageHandler handler = new MessageHandler(this);

    int sceneIndex = 0;

    private int skipCount = 0;
    int loadIndex = 0;
    private String stuPeerId;
    private String teaName;
    private String teaPeerId;
    Context context;
    private String roomId;
    private String coursewareId;


    /**
     * Holds only a weak reference to the activity, so queued messages do not keep a finished
     * activity alive, and messages that arrive after it is collected are dropped. Message 0 drains
     * pendingCommands; message 1 carries one command string in obj.
     */
    static class MessageHandler extends Handler {

        WeakReference<LiveLessonStudentActivity> activityRef;

        MessageHandler(LiveLessonStudentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveLessonStudentActivity host = activityRef.get();
            if (host == null) {
                return;
            }
            if (msg.what == 0) {
                // Removing pending 0 messages first keeps at most one drain step queued. Each step
                // handles one command and posts another 0 while commands remain, so a queue of
                // three needs three passes through the looper.
                removeMessages(0);
                host.handleRemoteCmd(host.pendingCommands.poll());
                if (host.pendingCommands.size() > 0) {
                    sendEmptyMessage(0);
                }

            }
            if (msg.what == 1) {
                // Message 1 handles the command in obj at once, without going through
                // pendingCommands.
                String data = (String) msg.obj;
                Log.i("trh+Doodle", "handleMessage: "+data);
                host.handleRemoteCmd(data);
            }
        }


    }

    private void noop() {
    }


    /**
     * 根据远程触发的命令，解析同步信息，根据同步的状态，刷新页面上的各个控件的状态
     *
     * @param cmd 远程触发的命令
     */
    private void handleRemoteCmd(final String cmd) {
        Log.i("trh+Doodle", "handlerRemoteCmd: 命令" + cmd);
        try {
            // The sync block is parsed and the views are refreshed before the event is read. So
            // every event moves the courseware to the sent page, even live_sync or
            // show_content_change, whose cases do nothing further. A command without data.sync
            // throws here, and the catch below skips it entirely.
            parseSync(cmd);
            refreshView();
            // The text is parsed again as a plain JSONObject only to read the event name; each
            // case then maps the same text to its own bean with fastjson.
            JSONObject wrapper = new JSONObject(cmd);
            String event = wrapper.getString("event");
            switch (event) {
                case "draw":
                    DrawMessage drawMessage = JSON.parseObject(cmd, DrawMessage.class);
                    drawMessage.getData();
                    drawRemoteMessage(drawMessage);
                    break;
                case "live_sync":
                    Log.i("trh+Doodle", "handlerRemoteCmd: 同步");

                    break;
                case "player_seek_to_value":
                    Player_seek_to_value player_seek_to_value = JSON.parseObject(cmd, Player_seek_to_value.class);
                    // Playback starts before the seek. The target is the player's duration times
                    // value: a duration of 120000 with value 0.51 gives seekTo(61200).
                    mpvMedia.play();
                    mpvMedia.seekTo((int) (mpvMedia.getDuration() * player_seek_to_value.getData().getValue()));
                    break;
                case "media_controll":
                    if (JSON.parseObject(cmd, Media_controll.class).getData().isIsplay()) {
                        mpvMedia.play();
                    } else {
                        mpvMedia.pause();
                    }
                    break;
                case "show_content_change":

                    break;
                case "single_operations":
                    // The granted operator's peerId is only read and logged here; the buttons that
                    // send this event set the operator on the room client themselves.
                    String peerId = wrapper.getJSONObject("data").getString("peerId");
                    Log.i("trh+Doodle", "handleMessage: 被授权操作人的id:" + peerId);


                    break;
                case "single_video":

                    // isBig 1 turns the big stage on and any other value turns it off. refreshView
                    // runs a second time because the call at the top ran before the flag changed.
                    if (JSON.parseObject(cmd, Single_video.class).getData().getIsBig() == 1) {
                        isBigVideo = true;
                    } else {
                        isBigVideo = false;
                    }
                    refreshView();
                    break;
            }
        } catch (JSONException e) {
            // An org.json parse error or a missing field ends handling of this command with a
            // printed stack trace; the command is not retried.
            e.printStackTrace();
        }
    }

    /**
     * rlRight is hidden on every refresh. The method returns without touching the courseware views
     * when the courseware has not arrived, or the page is out of range or not yet downloaded.
     * While the big video is on, the page is still loaded but stays hidden behind it.
     * lastLoadedPage keeps a repeated sync for the same page from reloading the video or web
     * content.
     */
    private void refreshView() {
        rlRight.setVisibility(View.GONE);
        // The big stage hides both courseware views. The else branch only hides the stage and
        // leaves the courseware views to the page logic below.
        if (isBigVideo) {
            svrBigStage.setVisibility(View.VISIBLE);
            mpvMedia.setVisibility(View.GONE);
            rlWeb.setVisibility(View.GONE);
        } else {
            svrBigStage.setVisibility(View.GONE);

        }
        if (coursewareDetail == null) {
            return;
        }
        List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> courseware_resource = coursewareDetail.getData().getData().getCourseware_resource();
        if (courseware_resource == null || currentPage < 0 || currentPage >= courseware_resource.size()) {
            return;
        }
        // While the page's resource is still downloading, the views stay as they were;
        // onResourceReady can later restart the queued commands.
        if (!coursewareDownloader.isFinished(currentPage)) {
            return;
        }
        // Type 1 resources play from their downloaded local file in the video player; every other
        // type is shown in the web container.
        if (courseware_resource.get(currentPage).getType() == 1) {
            if (!isBigVideo) {
                svrBigStage.setVisibility(View.GONE);
                rlWeb.setVisibility(View.GONE);
                mpvMedia.setVisibility(View.VISIBLE);
            }
            if (currentPage != lastLoadedPage && coursewareDownloader.isFinished(currentPage)) {
                mpvMedia.setVideoPath(coursewareDownloader.getPath(currentPage));
                lastLoadedPage = currentPage;
            }
        } else {
            if (!isBigVideo) {
                svrBigStage.setVisibility(View.GONE);
                mpvMedia.setVisibility(View.GONE);
                rlWeb.setVisibility(View.VISIBLE);
            }
            if (currentPage != lastLoadedPage) {
                // The resource url is appended to the upload base and followed by roomId and
                // stuPeerId as extra parameters.
                webLoader.loadUrl("https://api.kidclass.example/uploads/" + courseware_resource.get(currentPage).getUrl() + "&roomId=" + roomId + "&peerId=" + stuPeerId);
                lastLoadedPage = currentPage;
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the doodle parameters so a recreated activity can read them back under
        // KEY_DOODLE_PARAMS.
        outState.putParcelable(KEY_DOODLE_PARAMS, doodleParams);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        // The read-back value replaces the doodleParams that onCreate took from doodleManager,
        // because restore runs after onCreate.
        doodleParams = (DoodleParams) savedInstanceState.getParcelable(KEY_DOODLE_PARAMS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removes the window's own background drawable, so only the layout's views paint the
        // screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        hostActivity = this;
        context = this;
        ImmersiveUtils.setFullScreen(hostActivity);
        // The doodle manager is created from the application context and receives the saved
        // state before the layout is set.
        doodleManager = new DoodleManager(hostActivity.getApplicationContext(), null);
        doodleManager.onCreate(savedInstanceState);
        doodleParams = doodleManager.getParams();

        // Keeps the screen on while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersiveUtils.setFullScreen(this);
        setContentView(R.layout.activity_live_lesson_student);
        // Must come after setContentView so the @BindView fields find their views; before this
        // line they are all null.
        ButterKnife.bind(this);
        final AudioManager mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // In-call mode with the speakerphone on sends room audio to the loudspeaker.
        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        mAudioManager.setSpeakerphoneOn(true);
        // Room and user details come from the launching intent's extras; a missing extra is null
        // here and is passed on as null.
        stuNameMap = getIntent().getStringExtra("stuNameMap");
        stuPeerId = getIntent().getStringExtra("stuPeerId");
        teaName = getIntent().getStringExtra("teaName");
        teaPeerId = getIntent().getStringExtra("teaPeerId");
        roomId = getIntent().getStringExtra("roomId");
        coursewareId = getIntent().getStringExtra("coursewareId");

        Log.i("trh+Doodle", "onCreate: 房间信息  teaPeerId" + teaPeerId + "roomId:" + roomId);
        webLoader = new WebContainer(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The web container is added to rlWeb and fills it in both directions.
        webLoader.attachTo(rlWeb, layoutParams);
        // The request is asynchronous; coursewareDetail and coursewareDownloader are only assigned
        // once the response arrives.
        new CoursewareDetailRequest(context, coursewareId, new RequestCallback() {
            @Override
            public void onSuccess(final String response) {
                // The response is mapped onto the bean. Its resource list gives the downloader one
                // entry per page index, which refreshView checks with isFinished and getPath.
                coursewareDetail = JSON.parseObject(response, QueryCoursewareDetailBean.class);
                final List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> data = coursewareDetail.getData().getData().getCourseware_resource();
                coursewareDownloader = new CoursewareDownloader(context, data, new CoursewareDownloader.DownloadListener() {
                    @Override
                    public void onResourceReady(int index) {
                        // On each finished resource, the oldest queued command's sync is re-read
                        // without removing the command. If that command's page is now downloaded,
                        // the handler gets a fresh message 0 to drain the queue. With an empty
                        // queue nothing happens.
                        if (pendingCommands.size() > 0) {
                            String cmd = pendingCommands.peek();
                            try {
                                parseSync(cmd);
                                if (coursewareDownloader.isFinished(currentPage)) {
                                    if (pendingCommands.size() > 0) {
                                        handler.removeMessages(0);
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                coursewareDownloader.start();
            }

            @Override
            public void onFailure(String message) {

                // A failed request only shows and logs the message. coursewareDetail stays null,
                // so refreshView keeps skipping the courseware views.
                ToastUtil.show(context, message);
                Log.i("trh+Doodle", "onErrorListener: " + message);
            }
        });
        tvStudentName.setText(stuNameMap);
        tvTeacherName.setText(teaName);
        // initRtc binds the renderers that were bound to fields above and joins the room.
        initRtc();

        // The container has no size before its first layout, so the canvas is built in a global
        // layout listener. The listener removes itself on its first call, so setupDoodle runs
        // once.
        doodleContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login_head);
                        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.pink);
                        canvasWidth = doodleContainer.getWidth();
                        canvasHeight = doodleContainer.getHeight();
                        doodleManager.setOffset(canvasWidth, canvasHeight);
                        // The two drawables are blended into one bitmap at the canvas size, and
                        // that bitmap becomes the doodle background.
                        Bitmap blendBitmap = BitmapUtils.blendBitmaps(bitmap, bg, canvasWidth, canvasHeight);
                        setupDoodle(blendBitmap);
                        doodleContainer.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        Log.i("trh+Doodle", "onGlobalLayout: sj" + (System.currentTimeMillis() - CheckActivity.lastClickTime) / 1000);
                    }
                });
        Log.i("trh+Doodle", "onCreate: sj:" + (System.currentTimeMillis() - CheckActivity.lastClickTime) / 1000);
        noop();
    }

    /**
     * Binds the three video renderers to one shared EGL context, then joins the room as a student,
     * with the name and role options.
     */
    private void initRtc() {
        EglBase rootEglBase = EglBase.create();
        svrMy.init(rootEglBase.getEglBaseContext(), null);
        svrMy.setMirror(true);
        svrTeacher.init(rootEglBase.getEglBaseContext(), null);
        svrTeacher.setMirror(true);
        svrBigStage.init(rootEglBase.getEglBaseContext(), null);
        svrBigStage.setMirror(true);

        rtcManager = RtcRoomClient.getInstance();
        RoomCallbacks.ConnectionParams room = new RoomCallbacks.ConnectionParams("www.kidclass.example", 3210, roomId, stuPeerId);
        HashMap<String, Object> opts = new HashMap<>();
        opts.put("name", stuNameMap);
        opts.put("role", RoomRoles.ROLE_STUDENT);
        // setListener runs before join, so RoomListener is in place when the room starts
        // delivering events.
        rtcManager.setListener(new RoomListener());
        rtcManager.join(getApplicationContext(), rootEglBase, room, opts);


    }

    /**
     * Reads data.sync.page and data.sync.type; a missing field throws JSONException. The page is
     * assigned first, so a missing type still leaves the page updated.
     */
    private void parseSync(String data) throws JSONException {
        JSONObject syncJson = new JSONObject(data).getJSONObject("data").getJSONObject("sync");
        currentPage = syncJson.getInt("page");
        currentType = syncJson.getInt("type");
    }


    /**
     * Hands the blended bitmap to the manager, then takes its controller, view and touch listener
     * from it. The tool fragment is added into rl_right_doodle only afterwards, so
     * doodleController is already set when the fragment arrives.
     */
    private void setupDoodle(Bitmap doodleBitmap) {
        doodleManager.setBitmap(doodleBitmap);
        doodleController = doodleManager.getDoodleController();
        doodleView = doodleManager.getDoodleView();
        doodleContainer.addView(doodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        touchGestureListener = doodleManager.getTouchListener();
        getSupportFragmentManager().beginTransaction().add(R.id.rl_right_doodle, new DoodleToolFragment()).commit();

        // Items cannot be selected by touch. The style listener reads sizeIndex and colorIndex
        // each time a stroke is styled, so toolbar choices apply from the next stroke on.
        touchGestureListener.setItemSelectable(false);
        touchGestureListener.setOnApplyStyleListener(new DoodleOnTouchGestureListener.OnApplyStyleListener() {
            @Override
            public void applyDoodleStyle(DoodleView doodleView) {
                doodleView.setSize(DoodleBean.allSize[sizeIndex]);
                doodleView.setColor(new DoodleColor(DoodleBean.allColor[colorIndex]));
            }
        });
    }

    /**
     * The exit icon finishes the activity, and onDestroy then leaves the room.
     */
    @OnClick(R.id.c_iv_exit)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.btn_line, R.id.btn_undo, R.id.btn_clear, R.id.btn_media_controll_play, R.id.btn_media_controll_stop, R.id.btn_single_video, R.id.btn_premise, R.id.btn_no_premise, R.id.btn_pre, R.id.btn_next,R.id.btn_seek_to})
    public void onViewClicked(View view) {
        // Stars, undo and clear act locally. Every other button builds a command in the room's
        // JSON format and posts it as message 1, so it runs through handleRemoteCmd just like a
        // room message. Each built command carries currentPage in its sync, so only pre and next
        // change the page.
        Message message = handler.obtainMessage();
        switch (view.getId()) {
            case R.id.btn_line:
                starCount++;
                // The counter is shown as "X" plus the count, e.g. X3 after three taps.
                tvStarAmount.setText("X" + starCount);
                break;
            case R.id.btn_undo:
                doodleController.undo();
                break;
            case R.id.btn_clear:
                doodleController.clear();
                break;
            case R.id.btn_media_controll_play:

                message.obj = " {\"data\":{\"isplay\":true,\"sync\":{\"page\":" + currentPage + ",\"type\":0}},\"event\":\"media_controll\"}";
                message.what = 1;
                handler.sendMessage(message);


                break;
            case R.id.btn_media_controll_stop:

                message.obj = " {\"data\":{\"isplay\":false,\"sync\":{\"page\":" + currentPage + ",\"type\":0}},\"event\":\"media_controll\"}";
                message.what = 1;
                handler.sendMessage(message);

                break;
            case R.id.btn_seek_to:

                message.obj = "{\"data\":{\"sync\":{\"page\":"+currentPage+",\"type\":0},\"value\":0.51},\"event\":\"player_seek_to_value\"}";
                message.what = 1;
                handler.sendMessage(message);

                break;
            case R.id.btn_single_video:

                message.obj = "{\n" +
                        "    \"data\": {\n" +
                        "        \"sync\": {\n" +
                        "            \"page\": "+currentPage+",\n" +
                        "            \"type\": 0\n" +
                        "        },\n" +
                        "        \"isBig\": 1,\n" +
                        "        \"peerId\": \""+stuPeerId+"\"\n" +
                        "    },\n" +
                        "    \"event\": \"single_video\"\n" +
                        "}";
                message.what = 1;
                handler.sendMessage(message);


                break;

            case R.id.btn_premise:
                message.obj = "{\n" +
                        "    \"data\": {\n" +
                        "        \"peerId\": \""+stuPeerId+"\",\n" +
                        "        \"sync\": {\n" +
                        "            \"page\": "+currentPage+",\n" +
                        "            \"type\": 0\n" +
                        "        }\n" +
                        "    },\n" +
                        "    \"event\": \"single_operations\"\n" +
                        "}";
                message.what = 1;
                handler.sendMessage(message);
                 // Besides the local command, the room client is told this student is the
                 // operator. The no-permission button hands the operator back to teaPeerId, while
                 // its command carries peerId "0".
                 rtcManager.setOperator(stuPeerId);

                break;
            case R.id.btn_no_premise:

                message.obj = "{\n" +
                        "    \"data\": {\n" +
                        "        \"peerId\": \"0\",\n" +
                        "        \"sync\": {\n" +
                        "            \"page\": "+currentPage+",\n" +
                        "            \"type\": 0\n" +
                        "        }\n" +
                        "    },\n" +
                        "    \"event\": \"single_operations\"\n" +
                        "}";
                message.what = 1;
                handler.sendMessage(message);
                 rtcManager.setOperator(teaPeerId);
                break;

            case R.id.btn_pre:
                // The previous page never goes below 0: currentPage 3 gives 2, and 1 or 0 both
                // give 0.
                message.obj = "{\"data\":{\"sync\":{\"page\":"+(currentPage - 1 > 0 ? currentPage - 1 : 0)+",\"type\":0}},\"event\":\"show_content_change\"}";
                message.what = 1;
                handler.sendMessage(message);
                break;
            case R.id.btn_next:

                // The next page is capped at 8: currentPage 4 gives 5, and 8 gives 8.
                message.obj = "{\"data\":{\"sync\":{\"page\":"+(currentPage + 1 < 9 ? currentPage + 1 : 8)+",\"type\":0}},\"event\":\"show_content_change\"}";
                message.what = 1;
                handler.sendMessage(message);
                break;
        }

    }

    /**
     * Obtained in initRtc during onCreate and left in onDestroy.
     */
    RtcRoomClient rtcManager;


    /**
     * Applies the message's style and converts its points from the sender's board to local pixels.
     * It then places text at the first point, or draws the points as a stroke or shape; data that
     * fails validation is ignored.
     */
    private void drawRemoteMessage(DrawMessage drawMessage) {
        DrawMessage.DataBean data = drawMessage.getData();
        if (!hasValidDrawData(data)) {
            return;
        }
        applyDrawStyle(data);
        // Example: a 1200 x 800 canvas and a board size of [600, 400] give scaleX 2.0 and scaleY
        // 2.0, so a point (100, 50) becomes (200, 100).
        scaleX = canvasWidth / data.getHbsize().get(0);
        scaleY = canvasHeight / data.getHbsize().get(1);
        scalePoints(data);
        if (data.getShape().equals("text")) {
            // The text size is four times the current pen size. The item is selected and then
            // deselected around a refresh, and edit mode is switched off afterwards.
            TextItem textItem = new TextItem(doodleController, data.getText(), DoodleBean.allSize[sizeIndex] * 4, new DoodleColor(DoodleBean.allColor[colorIndex]), data.getPointlist().get(0).get(0), data.getPointlist().get(0).get(1));
            doodleController.addItem(textItem);
            touchGestureListener.setSelectedItem(textItem);
            doodleController.refresh();
            doodleView.setEditMode(false);
            touchGestureListener.setSelectedItem(null);
        } else {
            drawPoints(data.getPointlist());
        }
    }

    /**
     * Accepts only data with a shape, a board size of at least two non-null values, and a
     * non-empty point list. Every point in that list must have non-null x and y, so one bad point
     * rejects the whole message.
     */
    private boolean hasValidDrawData(DrawMessage.DataBean data) {
        if (data == null || data.getShape() == null || data.getHbsize() == null || data.getHbsize().size() < 2
                || data.getHbsize().get(0) == null || data.getHbsize().get(1) == null) {
            return false;
        }
        List<List<Float>> pointlist = data.getPointlist();
        if (pointlist == null || pointlist.isEmpty()) {
            return false;
        }
        for (List<Float> point : pointlist) {
            if (point == null || point.size() < 2 || point.get(0) == null || point.get(1) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 应用接受命令中的绘制样式
     *
     * @param data 接受消息
     */
    private void applyDrawStyle(DrawMessage.DataBean data) {
        // A line value outside the size table keeps the previous sizeIndex; for example, -1 or
        // allSize.length changes nothing.
        int line = data.getLine();
        if (line >= 0 && line < DoodleBean.allSize.length) {
            sizeIndex = line;
        }
        // The brush is the default pen, and only eraser and text replace it below. An unknown
        // shape name keeps the controller's previous shape.
        doodleController.setPen(PenMode.BRUSH);
        switch (data.getShape()) {
            case "line":
                doodleController.setShape(DoodleBean.allShape[3]);

                break;
            case "rect":
                doodleController.setShape(DoodleBean.allShape[1]);
                break;
            case "ellipse":
                doodleController.setShape(DoodleBean.allShape[2]);
                break;
            case "curve":
                doodleController.setShape(DoodleBean.allShape[0]);
                break;
            case "fillRect":
                doodleController.setShape(DoodleBean.allShape[4]);
                break;
            case "fillEllipse":
                doodleController.setShape(DoodleBean.allShape[5]);
                break;
            case "eraser":
                // The eraser draws freehand with allShape[0], the same slot as curve.
                doodleController.setShape(DoodleBean.allShape[0]);
                doodleController.setPen(PenMode.ERASER);
                break;
            case "text":
                doodleController.setPen(PenMode.TEXT);
                break;
        }

        doodleController.setSize(DoodleBean.allSize[sizeIndex]);
        //设置颜色
        int color = ColorUtils.parseColor(data.getColor());

        // The parsed colour is looked up in the palette so the toolbar index follows it. A colour
        // not in the palette leaves colorIndex unchanged, but the exact colour is still set on the
        // controller below.
        for (int i = 0; i < DoodleBean.allColor.length; i++) {
            if (color == DoodleBean.allColor[i]) {
                colorIndex = i;
                break;
            }
        }

        doodleController.setColor(new DoodleColor(color));
        doodleController.setSize(DoodleBean.allSize[sizeIndex]);
    }

    /**
     * 将远程画板坐标系中的绘制点缩放到本地画板的坐标系
     *
     * @param hbData 接受消息
     */
    private void scalePoints(DrawMessage.DataBean hbData) {
        List<List<Float>> pointlist = hbData.getPointlist();
        for (int i = 0; i < pointlist.size(); i++) {
            // Each point is replaced by a new two-element list. The message's own list therefore
            // holds local coordinates afterwards, and any values past x and y are dropped.
            List<Float> point = new ArrayList<>(2);
            point.add((float) (scaleX * pointlist.get(i).get(0)));
            point.add((float) (scaleY * pointlist.get(i).get(1)));
            pointlist.set(i, point);
        }

    }


    /**
     * 远程的绘制点数据交给此方法，实现画图
     *
     * @param drawPoints 远程点数据
     */
    public void drawPoints(List<List<Float>> drawPoints) {
        doodleView.setEditMode(false);
        Path path = new Path();
        Log.i("trh+Doodle", "myDraw: " + drawPoints);
        // toX and toY convert the already scaled point into the doodle view's own coordinates
        // before it is used.
        path.moveTo(doodleView.toX(drawPoints.get(0).get(0)), doodleView.toY(drawPoints.get(0).get(1)));
        DoodleItem doodleItem;
        // Hand-writing builds a path item. Other shapes build a shape item that starts as a
        // zero-size shape at the first point.
        if (doodleView.getShape() == ShapeType.HAND_WRITE) {
            doodleItem = DoodleItem.fromPath(doodleView, path);
            Log.i("trh+Doodle", "myDraw: 手绘");

        } else {
            Log.i("trh+Doodle", "myDraw: 画图形");
            doodleItem = DoodleItem.fromShape(
                    doodleView,
                    doodleView.toX(drawPoints.get(0).get(0)),
                    doodleView.toY(drawPoints.get(0).get(1)),
                    doodleView.toX(drawPoints.get(0).get(0)),
                    doodleView.toY(drawPoints.get(0).get(1)));
        }
        // With optimized drawing, the item is marked while it is drawn and reported as finished
        // after the loop; otherwise it is added directly.
        if (doodleView.isOptimizeDrawing()) {
            doodleView.markItemToOptimizeDrawing(doodleItem);
        } else {
            doodleView.addItem(doodleItem);
        }
        // For hand-writing, each further point extends the path, and the view refreshes after
        // every segment. For shapes the loop leaves after its first pass, and a one-point list
        // never enters it, so the shape stays zero-size.
        for (int i = 1; i < drawPoints.size(); i++) {
            if (doodleView.getShape() == ShapeType.HAND_WRITE) {
                path.lineTo(doodleView.toX(drawPoints.get(i).get(0)), doodleView.toY(drawPoints.get(i).get(1)));
                doodleItem.updatePath(path);
                doodleView.refresh();

            } else {
                // 图形只需要起点和第二个点
                doodleItem.updateShape(
                        doodleView.toX(drawPoints.get(0).get(0)),
                        doodleView.toY(drawPoints.get(0).get(1)),
                        doodleView.toX(drawPoints.get(1).get(0)),
                        doodleView.toY(drawPoints.get(1).get(1))
                );
                break;
            }
        }
        if (doodleItem != null) {
            if (doodleView.isOptimizeDrawing()) {
                doodleView.notifyItemFinishedDrawing(doodleItem);
            }
        }
        // The final refresh draws the finished item in both branches.
        doodleView.refresh();
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i("trh+Doodle", "onStart: sj" + (System.currentTimeMillis() - CheckActivity.lastClickTime));
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // coursewareDownloader is null until the courseware detail request succeeds.
        if (coursewareDownloader != null) {
            coursewareDownloader.cancel();
        }
        // Every destroy leaves the room, whether or not the courseware request succeeded.
        rtcManager.leave();

    }


    /**
     * Room messages go to the handler as message 1, so they run on the main thread like the debug
     * buttons' commands.
     */
    class RoomListener implements RtcRoomEvents.Listener {
        @Override
        public void onMessage(JSONObject message) {
            // The JSON is turned back into text because handleRemoteCmd and the beans parse from
            // strings.
            handler.obtainMessage(1, message.toString()).sendToTarget();
        }

        /**
         * Only onMessage has a body; peer, stream, room, property and AI events are received and
         * ignored.
         */
        @Override
        public void onPeerJoined(String peerId) {
        }

        @Override
        public void onPeerLeft(String peerId) {
        }

        @Override
        public void onRoomReady() {
        }

        @Override
        public void onStreamAdded(String peerId, MediaStream stream) {
        }

        @Override
        public void onPeerConnected(String peerId) {
        }

        @Override
        public void onUserMessage(String from, JSONObject message) {
        }

        @Override
        public void onAiAction(String event, JSONObject message) {
        }

        @Override
        public void onPropertyChanged(String peerId, JSONObject properties) {
        }

        @Override
        public void onRoomInfo(String event, JSONObject data) {
        }
    }

    /*---------------------------- 画板工具栏（DoodleToolFragment）的回调 ----------------------------*/

    @Override
    public void clear() {
        // Toolbar clear and undo act directly on the controller, just like the on-screen buttons.
        doodleController.clear();
    }

    @Override
    public void undo() {
        doodleController.undo();
    }

    @Override
    public void onShapeChanged(int shapeIndex) {
        // shapeIndex is used directly as an index, so it must be within DoodleBean.allShape.
        doodleController.setShape(DoodleBean.allShape[shapeIndex]);
    }

    /** Colour and size are applied from their indices when a stroke starts (applyDoodleStyle). */
    @Override
    public void onColorChanged(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    @Override
    public void onSizeChanged(int sizeIndex) {
        // The line value of the next remote draw message can also overwrite this, when that value
        // is in range.
        this.sizeIndex = sizeIndex;
    }

    @Override
    public void onToolChanged(int toolIndex) {
        // toolIndex is used directly as an index, so it must be within DoodleBean.allTool; the pen
        // it selects stays until a remote draw message resets it to brush.
        doodleController.setPen(DoodleBean.allTool[toolIndex]);
    }

}
