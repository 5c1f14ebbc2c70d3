package com.norrorix.childrenthinking.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrorix.childrenthinking.R;
import com.othershe.library.NiceImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds every view MainActivity uses and wires its click handlers, and unbind() undoes both. Every
 * id is required, so the layout must contain each one with the view type given in the cast.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Fields view to view8 hold only the clickable views, in binding order, so that unbind() can
     * detach their listeners. Their numbers do not match the local variable names in the
     * constructor.
     */
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // The text after the id names the field and handler being bound, so a failed lookup can
        // report which binding is missing.
        View view = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.v1 = view;
        View view2 = Utils.findRequiredView(source, R.id.c_tv_user_name, "field 'cTvUserName' and method 'onViewClicked'");
        target.cTvUserName = Utils.castView(view2, R.id.c_tv_user_name, "field 'cTvUserName'", TextView.class);
        // Local view2 is kept in field view, and each later clickable view is shifted the same
        // way.
        this.view = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
        target.tvStarAmount = Utils.findRequiredViewAsType(source, R.id.tv_star_amount, "field 'tvStarAmount'", TextView.class);
        // v1 to v4 stay plain View, so no type is checked for them.
        View view3 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.v2 = view3;
        View view4 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
        target.v3 = view4;
        View view5 = Utils.findRequiredView(source, R.id.c_tv_check, "field 'cTvCheck' and method 'onViewClicked'");
        target.cTvCheck = Utils.castView(view5, R.id.c_tv_check, "field 'cTvCheck'", TextView.class);
        this.view2 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.c_iv_check, "field 'cIvCheck' and method 'onViewClicked'");
        target.cIvCheck = Utils.castView(view6, R.id.c_iv_check, "field 'cIvCheck'", ImageView.class);
        this.view3 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
        target.tvSetting = Utils.castView(view7, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        this.view4 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.c_iv_setting, "field 'cIvSetting' and method 'onViewClicked'");
        target.cIvSetting = Utils.castView(view8, R.id.c_iv_setting, "field 'cIvSetting'", ImageView.class);
        this.view5 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
        target.v4 = view9;
        target.rbLatelyLesson = Utils.findRequiredViewAsType(source, R.id.rb_lately_lesson, "field 'rbLatelyLesson'", RadioButton.class);
        target.rbAllLesson = Utils.findRequiredViewAsType(source, R.id.rb_all_lesson, "field 'rbAllLesson'", RadioButton.class);
        target.rgLesson = Utils.findRequiredViewAsType(source, R.id.rg_lesson, "field 'rgLesson'", RadioGroup.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.tvLessonDate = Utils.findRequiredViewAsType(source, R.id.tv_lesson_date, "field 'tvLessonDate'", TextView.class);
        target.tvLessonProgress = Utils.findRequiredViewAsType(source, R.id.tv_lesson_progress, "field 'tvLessonProgress'", TextView.class);
        target.llLessonTitle = Utils.findRequiredViewAsType(source, R.id.ll_lesson_title, "field 'llLessonTitle'", LinearLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        View view10 = Utils.findRequiredView(source, R.id.c_tv_custom_lesson, "field 'cTvCustomLesson' and method 'onViewClicked'");
        target.cTvCustomLesson = Utils.castView(view10, R.id.c_tv_custom_lesson, "field 'cTvCustomLesson'", TextView.class);
        this.view6 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.groupNoData = Utils.findRequiredViewAsType(source, R.id.group_no_data, "field 'groupNoData'", Group.class);
        View view11 = Utils.findRequiredView(source, R.id.c_iv_head, "field 'cIvHead' and method 'onViewClicked'");
        target.cIvHead = Utils.castView(view11, R.id.c_iv_head, "field 'cIvHead'", NiceImageView.class);
        this.view7 = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        // This button calls the no-argument onViewClicked overload, unlike every other click here,
        // so its handler gets no View and cannot switch on the id.
        View view12 = Utils.findRequiredView(source, R.id.btn_huoquxueshengyinxi, "field 'btnHuoquxueshengyinxi' and method 'onViewClicked'");
        target.btnHuoquxueshengyinxi = Utils.castView(view12, R.id.btn_huoquxueshengyinxi, "field 'btnHuoquxueshengyinxi'", Button.class);
        this.view8 = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llDebug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'llDebug'", LinearLayout.class);
    }

    /**
     * A second call throws IllegalStateException, because target is checked first and nulled
     * before anything else.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Dropping the activity's references to its views means a retained activity object no
        // longer keeps the view tree reachable.
        target.v1 = null;
        target.cTvUserName = null;
        target.ivStar = null;
        target.tvStarAmount = null;
        target.v2 = null;
        target.v3 = null;
        target.cTvCheck = null;
        target.cIvCheck = null;
        target.tvSetting = null;
        target.cIvSetting = null;
        target.v4 = null;
        target.rbLatelyLesson = null;
        target.rbAllLesson = null;
        target.rgLesson = null;
        target.tvOrder = null;
        target.tvLessonName = null;
        target.tvClass = null;
        target.tvLessonDate = null;
        target.tvLessonProgress = null;
        target.llLessonTitle = null;
        target.ivNoData = null;
        target.cTvCustomLesson = null;
        target.groupNoData = null;
        target.cIvHead = null;
        target.rl = null;
        target.srl = null;
        target.btnHuoquxueshengyinxi = null;
        target.llDebug = null;
        // Each anonymous listener captures target, so detaching the listeners also drops those
        // references to the activity.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
        this.view5.setOnClickListener(null);
        this.view5 = null;
        this.view6.setOnClickListener(null);
        this.view6 = null;
        this.view7.setOnClickListener(null);
        this.view7 = null;
        this.view8.setOnClickListener(null);
        this.view8 = null;
    }
}
