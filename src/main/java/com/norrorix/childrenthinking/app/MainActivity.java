/*
 * Drives the student home screen: it loads the logged-in user's profile, shows the name and
 * avatar, and lists scheduled lessons in a pull-to-refresh list where a row can open the live
 * lesson inside its time window. initView reads the stored user info and the first-run flag.
 * initData builds the list adapter, asks for the profile, then asks for a schedule page.
 * initListeners wires refresh, load-more and the recent/all tab switch, each gated on userProfile
 * having been loaded. A user-started device check goes through MainPermissionHelper and the
 * permission callbacks, and MainHandler pauses the shared RTC room three seconds after each
 * resume.
 */
package com.norrorix.childrenthinking.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.bean.QueryClassRoomInfoBean;
import com.norrorix.childrenthinking.app.bean.QueryClassScheduleBean;
import com.norrorix.childrenthinking.app.bean.QueryUserProfileBean;
import com.norrorix.childrenthinking.app.lesson.activity.LiveLessonActivity;
import com.norrorix.childrenthinking.base.BaseActivity;
import com.norrorix.childrenthinking.base.BaseAdapter.BaseRecyclerAdapter;
import com.norrorix.childrenthinking.base.BaseAdapter.SmartViewHolder;
import com.othershe.library.NiceImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ActivityStackManager;
import unnamed.AppInfo;
import unnamed.ClassRoomInfoRequest;
import unnamed.ClassScheduleRequest;
import unnamed.DeviceCheckDialog;
import unnamed.MainPermissionHelper;
import unnamed.PermissionUtils;
import unnamed.PermissionDeniedDialog;
import unnamed.PermissionRequest;
import unnamed.ProfileEditDialog;
import unnamed.RequestCallback;
import unnamed.RtcRoomClient;
import unnamed.SpUtils;
import unnamed.ToastUtil;
import unnamed.UserInfo;
import unnamed.UserInfoStore;
import unnamed.UserProfileRequest;

public class MainActivity extends BaseActivity {

    /**
     * Log tag shared by every log call in this class, including those inside the adapter and
     * request callbacks.
     */
    String TAG = "trh" + MainActivity.class.getSimpleName();
    /**
     * Read from preferences in initView and then stored as false, so it is true only on the first
     * initView that finds no stored value.
     */
    boolean isFirstMain = true;

    @BindView(R.id.c_tv_check)
    TextView cTvCheck;
    @BindView(R.id.c_iv_check)
    ImageView cIvCheck;
    @BindView(R.id.c_tv_custom_lesson)
    TextView cTvCustomLesson;
    @BindView(R.id.group_no_data)
    Group groupNoData;
    @BindView(R.id.c_tv_user_name)
    TextView cTvUserName;
    @BindView(R.id.c_iv_head)
    NiceImageView cIvHead;
    /**
     * True selects the recent tab: refresh sends 1 instead of 0 as the schedule flag, and
     * load-more ends at once. Kept across recreation through the saved instance state.
     */
    private boolean isLatelyLesson = true;
    @BindView(R.id.rb_lately_lesson)
    RadioButton rbLatelyLesson;
    @BindView(R.id.rb_all_lesson)
    RadioButton rbAllLesson;
    @BindView(R.id.rg_lesson)
    RadioGroup rgLesson;
    /**
     * Child index chosen in the profile dialog, handed back to the next dialog that opens and kept
     * across recreation.
     */
    private int currentChild = 0;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.c_iv_setting)
    ImageView cIvSetting;
    @BindView(R.id.ll_debug)
    LinearLayout llDebug;
    @BindView(R.id.btn_huoquxueshengyinxi)
    Button btnHuoquxueshengyinxi;
    @BindView(R.id.tv_star_amount)
    TextView tvStarAmount;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.tv_lesson_date)
    TextView tvLessonDate;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.tv_lesson_progress)
    TextView tvLessonProgress;
    @BindView(R.id.ll_lesson_title)
    LinearLayout llLessonTitle;
    @BindView(R.id.rl)
    RecyclerView rl;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    /**
     * Set to true by a refresh that returns at least one lesson; nothing shown here sets it back.
     */
    private boolean hasClassData = false;
    /**
     * One-based page of the all-lessons list: refresh resets it to 1, load-more raises it before
     * asking, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Created with the activity and held as a field so onResume can queue messages on it and later
     * code can remove them.
     */
    MainHandler handler = new MainHandler(this);

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Stores identity 2 in preferences on every creation, and registers this activity with the
     * stack manager only when the stack is empty, so a later instance is not pushed again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        SpUtils.putInt(context, "identity", 2);
        if (ActivityStackManager.getInstance().isEmpty()) {
            ActivityStackManager.getInstance().push(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The defaults true and 0 match the field initialisers, so a bundle without these keys
        // leaves the screen as newly created.
        isLatelyLesson = savedInstanceState.getBoolean("isLatelyLesson", true);
        currentChild = savedInstanceState.getInt("currentChild", 0);
        Log.i(TAG, "onRestoreInstanceState:currentChildId: " + currentChild + "isLatelyLesson:" + isLatelyLesson);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isLatelyLesson", isLatelyLesson);
        outState.putInt("currentChild", currentChild);
    }

    @Override
    public void initView() {
        // The stored login phone is the key into the user store; a missing user is only logged,
        // and the adapter checks userInfo for null before reading it.
        userInfo = UserInfoStore.getInstance().getUserInfo(SpUtils.getString(context, "login_phone"));
        if (userInfo == null) {
            Log.e(TAG, "getIntentData: 没有用户数据");
        }
        // Read first and cleared straight after, so the next initView sees false.
        isFirstMain = SpUtils.getBoolean(context, "first_main", true);
        SpUtils.put(context, "first_main", false);
    }

    @Override
    public void initData() {
        // The adapter starts with the lessons list. Each bind fills one row from a schedule item
        // and decides, from the planned start and end times, whether tapping its status button may
        // enter the classroom.
        rl.setAdapter(lessonAdapter = new BaseRecyclerAdapter<QueryClassScheduleBean.DataBeanX.DataBean>(lessons, R.layout.recycler_child_main) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final QueryClassScheduleBean.DataBeanX.DataBean item, int position) {
                int status = item.getStatus();
                LinearLayout llLessonTitle = (LinearLayout) holder.getView(R.id.ll_lesson_title);
                TextView tvOrder = (TextView) holder.getView(R.id.tv_order);
                TextView tvLessonName = (TextView) holder.getView(R.id.tv_lesson_name);
                TextView tvClass = (TextView) holder.getView(R.id.tv_class);
                TextView tvLessonDate = (TextView) holder.getView(R.id.tv_lesson_date);
                TextView tvLessonProgress = (TextView) holder.getView(R.id.tv_lesson_progress);
                // Text picked by status index (0, 1 or 2). The switch below replaces it for these
                // three statuses.
                tvLessonProgress.setText(statusNames[status]);
                tvOrder.setText((position + 1) + "");
                tvLessonName.setText(item.getCourseware_name());
                tvClass.setText(item.getClass_name());
                String starttime = item.getPlanstarttime();
                // The planned start is split on its space into a date part and a time part. A time
                // part of 09:30:00 is shown as 09:30 through substring(0, 5).
                final String[] s = starttime.split(" ");
                String date = s[0];
                String time = s[1];
                tvLessonDate.setText(date);
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dayOfWeek = "";
                boolean isJoinable = false;
                try {
                    Date startDate = dateFormat.parse(starttime);
                    Calendar c = Calendar.getInstance();
                    c.setTime(startDate);
                    // Calendar gives 1 for Sunday through 7 for Saturday, so subtracting 1 indexes
                    // weekNames, which starts with Sunday. For example, Wednesday is 4, giving
                    // index 3.
                    int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;
                    if (day_of_week<0)day_of_week=0;
                    dayOfWeek = weekNames[day_of_week];
                    long currentTimeMillis = System.currentTimeMillis();
                    long timeInMillis = c.getTimeInMillis();
                    Log.i(TAG, "onBindViewHolder: current:" + currentTimeMillis + "start:" + timeInMillis);
                    Log.i(TAG, "onBindViewHolder: " + ((currentTimeMillis - timeInMillis) / 1000.0 / 60));

                    Date parse = dateFormat.parse(item.getPlanendtime());
                    Calendar c2 = Calendar.getInstance();
                    c2.setTime(parse);
                    Log.i(TAG, "onBindViewHolder: calEnd.getTimeInMillis()" + c2.getTimeInMillis());
                    // Before the start, the row is joinable only within 30 minutes. A start 20
                    // minutes away gives 1,200,000 ms / 1000 / 60 = 20, so it is joinable; 45
                    // minutes away is not.
                    if (timeInMillis > currentTimeMillis) {
                        //提前半小时
                        isJoinable = (timeInMillis - currentTimeMillis) / 1000.0 / 60 <= 30;
                        Log.i(TAG, "onBindViewHolder: 提前半小时" + isJoinable);
                    }
                    //迟到进入（还没有下课 和开始时间小于当前时间）
                    if (c2.getTimeInMillis() > currentTimeMillis && timeInMillis < currentTimeMillis) {
                        isJoinable = true;
                        Log.i(TAG, "onBindViewHolder: 迟到进入" + isJoinable);
                    }

                    String userPhone = SpUtils.getString(context, "login_phone");

                    Log.i(TAG, "onBindViewHolder: userPhone" + userPhone);
                    Log.i(TAG, "onBindViewHolder:userInfo.getPhone() " + (userInfo != null ? userInfo.getPhone() : null));
                    //测试账号始终可进入
                    if ("10000000001".equals(userPhone)) {
                        isJoinable = true;
                        Log.i(TAG, "onBindViewHolder: caocaocaoc otrh");
                    }
                    if ("10000000002".equals(userPhone)) {
                        isJoinable = true;
                    }
                    if ("10000000003".equals(userPhone)) {
                        isJoinable = true;
                    }
                    if ("10000000004".equals(userPhone)){
                        isJoinable = true;
                    }
                    if ("10000000005".equals(userPhone)){
                        isJoinable = true;
                    }
                    Log.i(TAG, "onBindViewHolder: isJoinable：" + isJoinable);


                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the click listener below can read it.
                final boolean joinable = isJoinable;
                tvLessonDate.setText(date + " " + time.substring(0, 5) + "\n" + dayOfWeek);
                // Status 0 shows black text and clears the title's click listener. Statuses 1 and
                // 2 show red text and the enter-classroom label. Any other status shows a toast on
                // every bind of that row.
                switch (item.getStatus()) {
                    case 0:
                        tvLessonProgress.setBackgroundResource(R.drawable.shape_rect_cffffffff_radius10);
                        tvLessonProgress.setText("未学习");
                        llLessonTitle.setOnClickListener(null);
                        tvLessonProgress.setTextColor(Color.BLACK);
                        tvOrder.setTextColor(Color.BLACK);
                        tvLessonName.setTextColor(Color.BLACK);
                        tvClass.setTextColor(Color.BLACK);
                        tvLessonDate.setTextColor(Color.BLACK);
                        tvLessonProgress.setTextColor(Color.BLACK);
                        break;
                    case 1:
                    case 2:
                        tvLessonProgress.setBackgroundResource(R.drawable.shape_rect_radius10_cf85415_margin_6);
                        tvLessonProgress.setText("进入教室");
                        tvLessonProgress.setTextColor(Color.WHITE);
                        tvOrder.setTextColor(Color.RED);
                        tvLessonName.setTextColor(Color.RED);
                        tvClass.setTextColor(Color.RED);
                        tvLessonDate.setTextColor(Color.RED);
                        break;
                    default:
                        ToastUtil.show(context, "网络异常T");
                        break;
                }
                tvLessonProgress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a status above 0 within the join window requests classroom info,
                        // so other rows ignore the tap.
                        if (item.getStatus() > 0 && joinable) {
                            Log.i(TAG, "onClick: 进入到学生直播间");
                            // Classroom info is requested by the lesson id, and the live lesson
                            // starts only from the success callback.
                            new ClassRoomInfoRequest(item.getId(), context, new RequestCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    QueryClassRoomInfoBean classRoomInfo = JSON.parseObject(response, QueryClassRoomInfoBean.class);
                                    String version_android = classRoomInfo.getData().getData().getVersion_android();
                                    String appVersionName = AppInfo.getVersionName();
                                    // A version mismatch only shows a toast; entry into the lesson
                                    // still goes ahead.
                                    if (!appVersionName.equals(version_android)) {
                                        ToastUtil.show(context, "不是最新的应用，请升级应用");
                                    }

                                    // Pauses any existing room and drops the pause queued by
                                    // onResume, so that delayed message does not fire after the
                                    // lesson screen opens.
                                    RtcRoomClient instance = RtcRoomClient.getInstance();
                                    if (instance != null) {
                                        instance.pauseRoom();
                                    }
                                    handler.removeMessages(0);
                                    String trim = cTvUserName.getText().toString().trim();
                                    // The lesson screen gets the room data, the schedule item and
                                    // the name currently shown on screen.
                                    LiveLessonActivity.start(context, classRoomInfo.getData().getData(), item, cTvUserName.getText().toString());
                                }

                                @Override
                                public void onFailure(String message) {
                                    Log.e(TAG, "onErrorListener: ");
                                    ToastUtil.show(context, "无法获取到房间号" + message);
                                }
                            });
                        }
                    }
                });
            }
        });
        // Sets a vertical list layout and the classic refresh header and footer; a drag rate of
        // 1.0 moves the content one-to-one with the finger.
        rl.setLayoutManager(new LinearLayoutManager(context));
        srl.setRefreshHeader(new ClassicsHeader(context));
        srl.setRefreshFooter(new ClassicsFooter(context));
        srl.setDragRate(1.0F);
        // userProfile is assigned only here, so refresh, load-more and the profile dialog do
        // nothing until this succeeds with child data.
        new UserProfileRequest(context, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                userProfile = JSON.parseObject(response, QueryUserProfileBean.class);
                QueryUserProfileBean.DataBeanX.DataBean data = userProfile.getData().getData();
                if (data != null) {
                    //获取数据
                    rgLesson.check(isLatelyLesson ? R.id.rb_lately_lesson : R.id.rb_all_lesson);
                    showUserInfo(data);
                } else {
                    // No child data: nothing to show and no id to ask lessons for, so userProfile
                    // stays unset as before the reply.
                    userProfile = null;
                    return;
                }
                // Asks page 1 with flag 0, the same flag as the all-lessons tab. The reply only
                // decides whether the no-data group shows; it does not fill the list.
                new ClassScheduleRequest(2, userProfile.getData().getData().getId(), 0, 1, 7, context, new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        List<QueryClassScheduleBean.DataBeanX.DataBean> allLessons = JSON.parseObject(response, QueryClassScheduleBean.class).getData().getData();
                        if (allLessons.size() > 0) groupNoData.setVisibility(View.GONE);
                        else groupNoData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtil.show(context, "查询课程出错" + message);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(context, "查询信息出错" + message);
            }
        });
        // Runs the permission check at start-up with needPermission false, so checkPermissions
        // opens no device check dialog from this call.
        MainPermissionHelper.checkAndRequest(this);
    }

    public void setCurrentChild(int childIndex) {
        currentChild = childIndex;
    }

    /**
     * Shows the profile name and loads the avatar with Glide from the upload base path joined with
     * the image name.
     */
    private void showUserInfo(QueryUserProfileBean.DataBeanX.DataBean data) {
        //身份展示
        cTvUserName.setText(data.getUname());
        Glide.with(context).load("https://api.lessons.example/uploads/" + data.getHeadimg()).into(cIvHead);
    }

    UserInfo userInfo;
    QueryUserProfileBean userProfile;
    /**
     * Last schedule reply loaded by a refresh.
     */
    QueryClassScheduleBean classSchedule;
    /**
     * The same list object is handed to the adapter at construction. Refresh points this field at
     * the reply's list and passes it to lessonAdapter.refresh.
     */
    List<QueryClassScheduleBean.DataBeanX.DataBean> lessons = new ArrayList<>();
    BaseRecyclerAdapter<QueryClassScheduleBean.DataBeanX.DataBean> lessonAdapter;
    @Override
    public void initListeners() {
        // Refresh always restarts at page 1 with page size 7, sending flag 1 for the recent tab
        // and 0 for all lessons.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                if (userProfile != null) {
                    page = 1;
                    new ClassScheduleRequest(2, userProfile.getData().getData().getId(), isLatelyLesson ? 1 : 0, page, 7, context, new RequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                            classSchedule = JSON.parseObject(response, QueryClassScheduleBean.class);
                            lessons = classSchedule.getData().getData();
                            // Rows hide the no-data group; an empty reply leaves its visibility as
                            // it was.
                            if (classSchedule.getData().getData().size() > 0) {
                                hasClassData = true;
                                groupNoData.setVisibility(View.GONE);
                            }
                            lessonAdapter.refresh(lessons);
                            refreshlayout.finishRefresh();
                            // Clears a no-more-data state left by an earlier load-more, so the
                            // all-lessons list can page again.
                            refreshlayout.resetNoMoreData();
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtil.show(context, "查询课程出错" + message);
                            refreshlayout.finishRefresh();
                        }
                    });
                }
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // The recent tab is a single page, so load-more ends at once without a request.
                if (isLatelyLesson) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is raised before the request, for example from 1 to 2, and lowered
                // again only on failure.
                page++;
                if (userProfile != null) {
                    new ClassScheduleRequest(2, userProfile.getData().getData().getId(), 0, page, 7, context, new RequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                            QueryClassScheduleBean.DataBeanX data = JSON.parseObject(response, QueryClassScheduleBean.class).getData();
                            List<QueryClassScheduleBean.DataBeanX.DataBean> rows = data.getData();
                            lessonAdapter.loadMore(rows);
                            // A count below 7, the page size sent with the request, ends paging.
                            // For example, a count of 5 shows no more data, while a count of 7
                            // lets the next load-more ask for the following page.
                            if (data.getCount() < 7) {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtil.show(context, "查询课程出错" + message);
                            // the page was not loaded: the next load-more asks for it again
                            page--;
                            refreshlayout.finishLoadMore();
                        }
                    });
                }
            }
        });
        // Switching tabs updates isLatelyLesson, cancels OkHttp calls tagged with this context,
        // and ends any refresh or load-more at once as failed, so autoRefresh can start a fresh
        // first-page load with the new flag.
        rgLesson.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.i(TAG, "onCheckedChanged: 切换了");
                switch (checkedId) {
                    case R.id.rb_lately_lesson:
                        isLatelyLesson = true;
                        Log.i(TAG, "onCheckedChanged: 近期");
                        break;

                    case R.id.rb_all_lesson:
                        isLatelyLesson = false;
                        Log.i(TAG, "onCheckedChanged: 全部");
                        break;
                }
                OkHttpUtils.getInstance().cancelTag(context);
                srl.finishRefresh(0, false);
                srl.finishLoadMore(0, false,false);
                srl.autoRefresh();
            }
        });
    }

    /**
     * Name and avatar taps open the profile dialog. The check taps start a user-requested
     * permission and device check. The settings taps open SettingActivity.
     */
    @OnClick({R.id.c_tv_user_name,R.id.c_tv_custom_lesson,R.id.c_iv_head, R.id.c_tv_check, R.id.c_iv_check, R.id.tv_setting, R.id.c_iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_iv_head:
            case R.id.c_tv_user_name:
                // Until the profile request in initData has loaded userProfile, the tap does
                // nothing. The dialog is kept in profileDialog so onActivityResult can pass it an
                // avatar path.
                if (userProfile == null) break;
                profileDialog = new ProfileEditDialog(activity, userProfile.getData().getData(), currentChild, new ProfileEditDialog.OnProfileActionListener() {
                    @Override
                    public void onOptionSelected(int childIndex) {
                        Log.i(TAG, "OnQueryLessonListener: currentChild:" + childIndex);
                        setCurrentChild(childIndex);
                        cTvUserName.setText(userProfile.getData().getData().getUname());
                        Glide.with(context).load("https://api.lessons.example/uploads/" + userProfile.getData().getData().getHeadimg()).into(cIvHead);
                    }

                    @Override
                    public void onClose() {
                        cTvUserName.setText(userProfile.getData().getData().getUname());
                        Glide.with(context).load("https://api.lessons.example/uploads/" + userProfile.getData().getData().getHeadimg()).into(cIvHead);
                    }
                });
                break;
            case R.id.c_tv_custom_lesson:
                ToastUtil.show(this, " 暂无定制课程，请等待老师安排课程。");
                break;
            case R.id.c_tv_check:
            case R.id.c_iv_check:
                // Marks the check as asked for by the user, so checkPermissions or the permission
                // result may open the device check dialog.
                needPermission = true;
                MainPermissionHelper.checkAndRequest(this);
                break;
            case R.id.tv_setting:
            case R.id.c_iv_setting:
                SettingActivity.start(context);
                break;
        }
    }

    /**
     * Latest profile dialog, kept so onActivityResult can pass it the chosen avatar path.
     */
    ProfileEditDialog profileDialog;
    /**
     * Set only by the check taps, and cleared by checkPermissions when its branch runs and by
     * onRequestPermissionsResult.
     */
    boolean needPermission = false;

    /**
     * The five permissions whose grant checkPermissions tests.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The dialog opens only when needPermission is set. With it false, nothing opens whether or
     * not the permissions are held, and the flag ends false in every case.
     */
    public void checkPermissions() {
        Log.i(TAG, "NeedsPermission: ");
        if (PermissionUtils.hasSelfPermissions(context, permissions) || needPermission) {
            Log.i(TAG, "NeedsPermission: ");
            // A check the user asked for with the permissions already held opens here; after a
            // request, onRequestPermissionsResult opens it (and has cleared the flag).
            if (needPermission) new DeviceCheckDialog(context);
            needPermission = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        needPermission = false;
        MainPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        Log.i(TAG, "onRequestPermissionsResult: ");
        if (requestCode != 0) {
            Boolean hasAllPermissions = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasAllPermissions = false;
                    new PermissionDeniedDialog(context);
                    break;
                } else {
                    Log.i(TAG, "权限设置成功onRequestPermissionsResult: " + i);
                }

            }
            if (hasAllPermissions) {
                new DeviceCheckDialog(context);
            }
        }

    }

    /**
     * Proceeds with the request straight away without showing any rationale.
     */
    public void onShowRationale(PermissionRequest permissionRationale) {
        permissionRationale.proceed();

        Log.i(TAG, "OnShowRationale: ");
    }

    /**
     * Denial here is only logged; the denied dialog comes from onRequestPermissionsResult.
     */
    public void onPermissionDenied() {
        Log.i(TAG, "OnPermissionDenied: ");
    }

    public void onNeverAskAgain() {
        Log.i(TAG, "OnNeverAskAgain: ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 is handled, and it carries the "imagePath" extra.
        // profileDialog must be set by then, which happens when the profile dialog opens.
        if (requestCode == 1) {
            if (resultCode == 2) {
                String result = (String) data.getSerializableExtra("imagePath");
                profileDialog.setAvatarPath(result);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Static, holding the activity only weakly, so queued messages do not keep a destroyed
     * activity alive. Message 0 pauses the RTC client singleton if one exists.
     */
    static class MainHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = activityRef.get();
            // Once the activity has been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {
                RtcRoomClient instance = RtcRoomClient.getInstance();
                if (instance != null) {
                    instance.pauseRoom();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sunday first, to match DAY_OF_WEEK minus 1.
     */
    String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",};
    /**
     * Indexed by lesson status 0 to 2.
     */
    String[] statusNames = {"未开始", "进行中", "已结束"};

    @OnClick(R.id.btn_huoquxueshengyinxi)
    public void onViewClicked() {
    }
}
