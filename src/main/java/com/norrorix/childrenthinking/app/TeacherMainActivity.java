/*
 * Shows a teacher's lesson schedule in a pull-to-refresh list and lets the teacher join or reset a
 * lesson's live room. Swipe refresh, tab switches and load-more all call ClassScheduleRequest and
 * feed the parsed lessons into one shared adapter. The isLatelyLesson flag picks between a single
 * recent list and a paged full list, whose page is tracked in pageIndex. Each row works out from
 * the planned start and end times whether the lesson is joinable now, and colours the row to
 * match. A delayed handler message pauses the RtcRoomClient singleton three seconds after each
 * resume; joining a room cancels that message before opening the live lesson.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.bean.QueryClassRoomInfoBean;
import com.norrorix.childrenthinking.app.bean.QueryClassScheduleBean;
import com.norrorix.childrenthinking.app.lesson.activity.LiveLessonActivity;
import com.norrorix.childrenthinking.base.BaseActivity;
import com.norrorix.childrenthinking.base.BaseAdapter.BaseRecyclerAdapter;
import com.norrorix.childrenthinking.base.BaseAdapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppInfo;
import unnamed.ClassRoomInfoRequest;
import unnamed.ClassScheduleRequest;
import unnamed.DeviceCheckDialog;
import unnamed.PermissionUtils;
import unnamed.PermissionDeniedDialog;
import unnamed.RequestCallback;
import unnamed.RestartRoomRequest;
import unnamed.RtcRoomClient;
import unnamed.SpUtils;
import unnamed.TeacherPermissionHelper;
import unnamed.PermissionRequest;
import unnamed.ToastUtil;

/**
 * Views come from the ButterKnife binding class below, so the bound fields stay null until binding
 * has run, and they are null again after unbind.
 */
public class TeacherMainActivity extends BaseActivity {


    @BindView(R.id.c_v1)
    View cV1;
    @BindView(R.id.c_iv_setting)
    ImageView cIvSetting;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.rb_lately_lesson)
    RadioButton rbLatelyLesson;
    @BindView(R.id.rb_all_lesson)
    RadioButton rbAllLesson;
    @BindView(R.id.rg_lesson)
    RadioGroup rgLesson;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.rl)
    RecyclerView rl;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Selects the list mode. When true, refresh asks for recent lessons and load-more stops at
     * once. When false, the full list is fetched page by page.
     */
    private boolean isLatelyLesson = true;
    /**
     * Number of the last page loaded in full-list mode. A successful refresh resets it to 1, and
     * each load-more moves it forward before its request is sent.
     */
    private int pageIndex = 1;


    /**
     * Runtime permissions the device check depends on; checkPermissions tests the whole set at
     * once.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Request code matched in onRequestPermissionsResult; other codes are only passed on to
     * TeacherPermissionHelper.
     */
    private static final int REQUEST_CODE = 0;
    boolean permissionGranted = false;

    /**
     * Shows the device check dialog when PermissionUtils.hasSelfPermissions returns true for the
     * requested set; nothing is shown otherwise.
     */
    public void checkPermissions() {
        if (PermissionUtils.hasSelfPermissions(context,  permissions)) {
            Log.i(tag, "NeedsPermission: ");
            new DeviceCheckDialog(context);
        }
    }

    /**
     * The permissions parameter hides the field of the same name, so the loop runs over the
     * permissions the system reported for this request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets every result first, whatever the request code; the device-check handling
        // below only applies to REQUEST_CODE.
        TeacherPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        if (requestCode == REQUEST_CODE){
            boolean granted = true;
            // The first denied entry shows the denial dialog and ends the loop, so at most one
            // dialog appears. If the arrays are empty, as when a request is interrupted, the loop
            // does not run and granted stays true.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    new PermissionDeniedDialog(context);
                    break;
                }
                Log.i(tag, "权限设置成功onRequestPermissionsResult: " + i);
            }
            if (granted) {
                new DeviceCheckDialog(context);

            }
        }
    }

    /**
     * Continues the request straight away without showing any rationale to the user.
     */
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    public void onPermissionDenied() {
        new PermissionDeniedDialog(context);
    }

    public void onNeverAskAgain() {
        new PermissionDeniedDialog(context);
    }



    /**
     * Launches this activity from any Context with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TeacherMainActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_main;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The tab choice falls back to the recent-lessons tab when the bundle holds no saved
        // value.
        isLatelyLesson = savedInstanceState.getBoolean("isLatelyLesson",true);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("isLatelyLesson", isLatelyLesson);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores 1 under "identity"; initView writes the same value again.
        SpUtils.putInt(context, "identity", 1);
    }

    @Override
    public void initView() {
        SpUtils.putInt(context, "identity", 1);

    }

    QueryClassScheduleBean schedule;
    BaseRecyclerAdapter<QueryClassScheduleBean.DataBeanX.DataBean> lessonAdapter;
    @Override
    public void initData() {
        // The adapter starts on the current lessons list. Each refresh then replaces both the
        // field and the adapter contents.
        lessonAdapter = new BaseRecyclerAdapter<QueryClassScheduleBean.DataBeanX.DataBean>(lessons,R.layout.recycler_teacher_main) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final QueryClassScheduleBean.DataBeanX.DataBean data, int position) {
                LinearLayout lesson_title = (LinearLayout) holder.getView(R.id.ll_lesson_title);
                TextView tvOrder = (TextView) holder.getView(R.id.tv_order);
                TextView tvLessonName = (TextView) holder.getView(R.id.tv_lesson_name);
                TextView tvClassName = (TextView) holder.getView(R.id.tv_class_name);
                TextView tvLessonDate = (TextView) holder.getView(R.id.tv_lesson_date);
                TextView tvLessonProgress = (TextView) holder.getView(R.id.tv_lesson_progress);
                // The status value is used directly as an index into lessonStatusNames, so it must
                // be 0, 1 or 2.
                tvLessonProgress.setText(lessonStatusNames[data.getStatus()]);
                TextView tvResetRoom = (TextView) holder.getView(R.id.tv_reset_room);
                TextView tvJoinRoom = (TextView) holder.getView(R.id.tv_join_room);


                // Shows a 1-based row number, so position 0 is displayed as "1".
                tvOrder.setText(position + 1 + "");
                tvClassName.setText(data.getClass_name());
                String starttime =data.getPlanstarttime();
                // Expects the planned start time in the form "date time" with a single space. Part
                // 0 becomes the date line, and part 1 supplies the clock time.
                String[] startSplit = starttime.split(" ");
                String starttimeFormat = startSplit[0];
                String starttimetime = startSplit[1];
                tvClassName.setText(data.getClass_name());
                tvLessonDate.setText(starttimeFormat);
                tvLessonName.setText(data.getCourseware_name());

                // The pattern must match the server time strings, which are parsed in the device's
                // default time zone. If either start or end fails to parse, the catch below skips
                // the rest of the binding for that row.
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                        Date startDate = simpleDateFormat.parse(starttime);
                        Calendar calStart = Calendar.getInstance();
                        calStart.setTime(startDate);
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                        // subtracting 1 gives an index 0–6 into weekDayNames, whose first entry
                        // goes with Sunday.
                        int dayOfWeek = calStart.get(Calendar.DAY_OF_WEEK) - 1;
                        if (dayOfWeek < 0) {
                            dayOfWeek = 0;
                        }
                        String dayOfWeekName = weekDayNames[dayOfWeek];
                        // substring(0, 5) keeps hours and minutes, so "09:30:00" is shown as
                        // "09:30" on the same line as the date, with the weekday name below it.
                        tvLessonDate.setText(starttimeFormat + " " + starttimetime.substring(0, 5) +
                                "\n" + dayOfWeekName);
                        long nowTime = System.currentTimeMillis();
                        long beginTime = calStart.getTimeInMillis();

                        Log.i(tag, "onBindViewHolder: current:" + nowTime + "start:" + beginTime);

                        Log.i(tag, "onBindViewHolder: " + (double) (nowTime - beginTime)/1000/60 );
                        Date endDate = simpleDateFormat.parse(data.getPlanendtime());
                        Calendar calEnd = Calendar.getInstance();
                        calEnd.setTime(endDate);
                        Log.i(tag, "onBindViewHolder: calEnd.getTimeInMillis()"+calEnd.getTimeInMillis());
                        boolean isJoinable = false;
                        // A lesson that has not started is joinable from 30 minutes before its
                        // start. With a start at 10:00, it is joinable at 9:40 (20 minutes ahead)
                        // but not at 9:20 (40 minutes ahead).
                        if (beginTime > nowTime) {
                            isJoinable = (double) (beginTime - nowTime)/1000/60 <= 30;
                            Log.i(tag, "onBindViewHolder: 提前半小时"+isJoinable);
                        }
                        // A lesson that has started is joinable until its planned end. Once now
                        // passes the end, both checks fail and the row turns black.
                        if (calEnd.getTimeInMillis() > nowTime && beginTime < nowTime){
                            isJoinable = true;
                            Log.i(tag, "onBindViewHolder: 迟到进入"+isJoinable);
                        }

                        String phone = SpUtils.getString(context, "login_phone");
                        Log.i(tag, "onBindViewHolder: userPhone" + phone);
                        // these accounts may always join
                        if ("10000000005".equals(phone)){
                            Log.i(tag, "onBindViewHolder: caocaocaoc otrh");
                            isJoinable = true;
                        }

                        if ("10000000003".equals(phone)){
                            isJoinable = true;
                        }

                        if ("10000000002".equals(phone)){
                            isJoinable = true;
                        }

                        if ("10000000001".equals(phone)){
                            isJoinable = true;
                        }

                        if ("10000000004".equals(phone)){
                            isJoinable = true;
                        }
                        Log.i(tag, "onBindViewHolder: isJoinable："+isJoinable);
                        // Red marks a joinable row and black marks the rest. Both branches set
                        // every text colour, because recycled rows keep the colours from the last
                        // time they were bound.
                        if (isJoinable){
                            tvLessonProgress.setTextColor(Color.RED);
                            tvOrder.setTextColor(Color.RED);
                            tvLessonName.setTextColor(Color.RED);
                            tvClassName.setTextColor(Color.RED);
                            tvLessonDate.setTextColor(Color.RED);
                            tvLessonProgress.setTextColor(Color.RED);
                        }else {
                            // Only non-joinable rows clear the title's click listener; the reset
                            // and join buttons are wired below either way.
                            lesson_title.setOnClickListener(null);
                            tvLessonProgress.setTextColor(Color.BLACK);
                            tvOrder.setTextColor(Color.BLACK);
                            tvLessonName.setTextColor(Color.BLACK);
                            tvClassName.setTextColor(Color.BLACK);
                            tvLessonDate.setTextColor(Color.BLACK);
                            tvLessonProgress.setTextColor(Color.BLACK);
                        }


                        tvResetRoom.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resetting takes two steps: first the classroom info is fetched
                                // by lesson id to get the room number, then the restart request
                                // runs on that room.
                                ClassRoomInfoRequest request = new ClassRoomInfoRequest(data.getId(), context, new RequestCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        QueryClassRoomInfoBean classRoomInfoBean = JSON.parseObject(result, QueryClassRoomInfoBean.class);
                                        RestartRoomRequest restartRoomRequest = new RestartRoomRequest(context, classRoomInfoBean.getData().getData().getRoom_no(), new RequestCallback() {
                                            @Override
                                            public void onSuccess(String result) {
                                                ToastUtil.show(context, "已成功重置" + data.getClass_name());
                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                ToastUtil.show(context, error);

                                            }
                                        });
                                        // Four preference keys are built from teacher uid +
                                        // courseware number + a suffix. Each is first overwritten
                                        // with an empty string and then removed. This runs as soon
                                        // as the room info arrives, without waiting for the
                                        // restart result.
                                        String teacherUid = data.getTeacher_uid();
                                        String coursewareNo = data.getCourseware_no();
                                        String syncKey = teacherUid + coursewareNo + "sync";
                                        String muteKey = teacherUid + coursewareNo + "mutes";
                                        String coursewareKey = teacherUid + coursewareNo + "courseware";
                                        String keyLessonInfo = teacherUid + coursewareNo + "keyLessonInfo";
                                        SpUtils.putString(context, muteKey, "");
                                        SpUtils.putString(context, syncKey, "");
                                        SpUtils.putString(context, coursewareKey, "");
                                        SpUtils.putString(context, keyLessonInfo, "");
                                        SpUtils.remove(context, keyLessonInfo);
                                        SpUtils.remove(context, coursewareKey);
                                        SpUtils.remove(context, muteKey);
                                        SpUtils.remove(context, syncKey);

                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        ToastUtil.show(context, "无法获取到房间号" + error);
                                    }
                                });

                            }
                        });
                        tvJoinRoom.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i(tag, "onClick: 进入到老师直播间");
                                // Joining fetches the classroom info by lesson id again, because
                                // the room data passed to LiveLessonActivity comes from that
                                // response.
                                ClassRoomInfoRequest request = new ClassRoomInfoRequest(data.getId(), context, new RequestCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        QueryClassRoomInfoBean classRoomInfoBean = JSON.parseObject(result, QueryClassRoomInfoBean.class);

                                        // A version mismatch only shows a toast; the join still
                                        // goes ahead.
                                        String version = classRoomInfoBean.getData().getData().getVersion_android();
                                            if (!AppInfo.getVersionName().equals(version)) {
                                                ToastUtil.show(context, "不是最新的应用，请升级应用");
                                            }
                                            // Pauses the existing RTC client, if there is one,
                                            // before the live lesson starts.
                                            RtcRoomClient manager = RtcRoomClient.getInstance();
                                            if (manager != null){
                                                manager.pauseRoom();
                                            }

                                        // Cancels the delayed message 0 posted in onResume, so
                                        // that its pauseRoom call cannot fire after the live
                                        // lesson has opened.
                                        handler.removeMessages(0);
                                        LiveLessonActivity.start(context,classRoomInfoBean.getData().getData(), data,data.getTeacher_name());
                                        }

                                    @Override
                                    public void onFailure(String error) {
                                        Log.e(tag, "onErrorListener: ");
                                        ToastUtil.show(context, "无法获取到房间号" + error);
                                    }
                                });
                            }
                        });
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
            }
        };
        rl.setAdapter(lessonAdapter);
        rl.setLayoutManager(new LinearLayoutManager(context));

        srl.setRefreshHeader(new ClassicsHeader(context));
//设置上拉加载更多
        srl.setRefreshFooter(new ClassicsFooter(context));

        srl.setDragRate(1);
        // The no-data panel is hidden here, and no code in this class shows it again.
        llNoData.setVisibility(View.GONE);
        // Selects the tab that matches the restored mode before the change listener is installed.
        rgLesson.check(isLatelyLesson ? R.id.rb_lately_lesson : R.id.rb_all_lesson);
        TeacherPermissionHelper.checkAndRequest(this);
    }

    /**
     * Replaced as a whole by each successful refresh. Load-more adds pages through the adapter
     * rather than to this list.
     */
    List<QueryClassScheduleBean.DataBeanX.DataBean> lessons = new ArrayList<>();
    String[] weekDayNames = new String[]{"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Indexed by lesson status: 0, 1 and 2 map to the three entries in order.
     */
    String[] lessonStatusNames = new String[]{"未开始", "进行中", "已结束"};

    @Override
    public void initListeners() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
                // Always asks for page 1 with a size argument of 7; the third argument is 1 in
                // recent mode and 0 in full-list mode.
                new ClassScheduleRequest(1, 0,
                        isLatelyLesson ? 1 : 0, 1, 7, context, new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        pageIndex = 1;
                        schedule = JSON.parseObject(result, QueryClassScheduleBean.class);
                        // Keeps a reference to the new list in the field so that it matches what
                        // the adapter shows.
                        lessons = schedule.getData().getData();
                        lessonAdapter.refresh(lessons);
                        refreshLayout.finishRefresh();
                        // Turns load-more back on after an earlier "no more data" state, so that
                        // paging can start again from page 2.
                        refreshLayout.resetNoMoreData();
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.show(context, "查询课程出错" + error);
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Recent mode is a single unpaged list, so load-more ends at once and the footer
                // shows no more data.
                if (isLatelyLesson) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Moves to the next page before sending the request. A successful refresh sets it
                // back to 1.
                pageIndex++;
                new ClassScheduleRequest(1, 0, 0,
                        pageIndex, 7, context, new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        QueryClassScheduleBean.DataBeanX pageData = JSON.parseObject(result, QueryClassScheduleBean.class).getData();
                        List<QueryClassScheduleBean.DataBeanX.DataBean> dataList = pageData.getData();
                        lessonAdapter.loadMore(dataList);

                        // A count below the page size of 7 marks the last page; for example, a
                        // count of 5 stops further loading.
                        if (pageData.getCount() < 7) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.show(context, "查询课程出错" + error);
                        // the page was not loaded: the next load-more asks for it again
                        pageIndex--;
                        refreshLayout.finishLoadMore();
                    }
                });


            }
        });

        // On a tab change, the listener stores the mode, cancels OkHttp calls tagged with this
        // context, and force-finishes any refresh or load-more in progress as failed, with no
        // delay. Then it starts a new refresh, so responses for the old tab do not land in the
        // list.
        rgLesson.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_lately_lesson:
                        isLatelyLesson = true;
                        Log.i(tag, "onCheckedChanged: 近期");
                        break;
                    case R.id.rb_all_lesson:
                        isLatelyLesson = false;
                        Log.i(tag, "onCheckedChanged: 全部");
                        break;
                }
                OkHttpUtils.getInstance().cancelTag(context);
                srl.finishRefresh(0, false);
                srl.finishLoadMore(0, false, false);
                srl.autoRefresh();
            }
        });
        // Starts the first load in whatever mode isLatelyLesson holds at this point.
        srl.autoRefresh();
        // RadioGroup only notifies the listener when the checked id changes. If the full-list tab
        // was checked, this switch cancels the refresh above and starts another one in recent
        // mode.
        rgLesson.check(R.id.rb_lately_lesson);

    }

    public void onDataLoaded() {

    }

    public void onDataCleared() {

    }

    /**
     * Both the settings icon and the c_v1 view open the settings screen.
     */
    @OnClick({R.id.c_iv_setting, R.id.c_v1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_iv_setting:
            case R.id.c_v1:
                SettingActivity.start(context);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules message 0 three seconds later, which pauses the RTC client.
        // Joining a room removes it, and destroying the activity clears it.
        handler.sendEmptyMessageDelayed(0, 3000);


    }
    /**
     * One handler per activity instance; its pending messages are cleared in onDestroy.
     */
    MainHandler handler = new MainHandler(this);

    /**
     * Static nested class with a weak reference, so a delayed message does not keep a destroyed
     * activity in memory. If the activity has already been collected, the message is dropped.
     */
    static class MainHandler extends Handler {
        WeakReference<TeacherMainActivity> activityRef;

        MainHandler(TeacherMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TeacherMainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
                // Only message 0 is handled; other message codes do nothing.
                if (msg.what == 0) {
                    RtcRoomClient manager = RtcRoomClient.getInstance();
                    if (manager != null) {
                        manager.pauseRoom();
                    }
                }
            }
        }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending message and callback, including a delayed pause that has not fired
        // yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }



}
