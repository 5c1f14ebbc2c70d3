/*
 * Connects a MainActivity to the views of its inflated layout. The constructor looks up each id
 * under the given root view, casts it to the field's type, stores it on the activity, and wires
 * the clickable views to the activity's onViewClicked handlers. The binding keeps the activity and
 * each clickable view so that unbind() can reverse all of it in one call. Construction must happen
 * on the UI thread once the layout exists, and unbind() may run only once, because a second call
 * throws.
 */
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
 * One instance serves one bound activity, and it holds no references after unbind() has run.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind() sets it to null, and that null is how a
     * repeated unbind() is detected.
     */
    private MainActivity target;

    /**
     * The clickable views, kept only so that unbind() can detach their listeners.
     */
    private View cTvUserNameView;
    private View cTvCheckView;
    private View cIvCheckView;
    private View tvSettingView;
    private View cIvSettingView;
    private View cTvCustomLessonView;
    private View cIvHeadView;
    private View btnHuoquxueshengyinxiView;

    /**
     * findRequiredView and the cast helpers throw IllegalStateException, naming the field from the
     * description string, when an id is absent under source or its view has a different class, so
     * a layout edit that drops or retypes one of these ids fails here at startup.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Fields declared as plain View, such as v1 to v4, need no cast.
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        // A clickable view is found once as View and then cast for the field, so the same object
        // is both the typed field and the listener host kept for unbind().
        View cTvUserNameView = Utils.findRequiredView(source, R.id.c_tv_user_name, "field 'cTvUserName' and method 'onViewClicked'");
        target.cTvUserName = Utils.castView(cTvUserNameView, R.id.c_tv_user_name, "field 'cTvUserName'", TextView.class);
        this.cTvUserNameView = cTvUserNameView;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main thread
        // has re-enabled it, and that flag is shared by every such listener, so a fast double tap
        // reaches the handler once; the anonymous class captures the final target parameter.
        cTvUserNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Seven of the eight handlers forward the tapped view, which lets MainActivity
                // choose an action by its id.
                target.onViewClicked(v);
            }
        });
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
        target.tvStarAmount = Utils.findRequiredViewAsType(source, R.id.tv_star_amount, "field 'tvStarAmount'", TextView.class);
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
        View cTvCheckView = Utils.findRequiredView(source, R.id.c_tv_check, "field 'cTvCheck' and method 'onViewClicked'");
        target.cTvCheck = Utils.castView(cTvCheckView, R.id.c_tv_check, "field 'cTvCheck'", TextView.class);
        this.cTvCheckView = cTvCheckView;
        cTvCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // c_tv_check and c_iv_check each get their own listener, and MainActivity can tell them
        // apart only by id.
        View cIvCheckView = Utils.findRequiredView(source, R.id.c_iv_check, "field 'cIvCheck' and method 'onViewClicked'");
        target.cIvCheck = Utils.castView(cIvCheckView, R.id.c_iv_check, "field 'cIvCheck'", ImageView.class);
        this.cIvCheckView = cIvCheckView;
        cIvCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvSettingView = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
        target.tvSetting = Utils.castView(tvSettingView, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        this.tvSettingView = tvSettingView;
        tvSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cIvSettingView = Utils.findRequiredView(source, R.id.c_iv_setting, "field 'cIvSetting' and method 'onViewClicked'");
        target.cIvSetting = Utils.castView(cIvSettingView, R.id.c_iv_setting, "field 'cIvSetting'", ImageView.class);
        this.cIvSettingView = cIvSettingView;
        cIvSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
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
        View cTvCustomLessonView = Utils.findRequiredView(source, R.id.c_tv_custom_lesson, "field 'cTvCustomLesson' and method 'onViewClicked'");
        target.cTvCustomLesson = Utils.castView(cTvCustomLessonView, R.id.c_tv_custom_lesson, "field 'cTvCustomLesson'", TextView.class);
        this.cTvCustomLessonView = cTvCustomLessonView;
        cTvCustomLessonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // groupNoData is a ConstraintLayout Group, whose visibility setting applies to every view
        // it references in the layout.
        target.groupNoData = Utils.findRequiredViewAsType(source, R.id.group_no_data, "field 'groupNoData'", Group.class);
        View cIvHeadView = Utils.findRequiredView(source, R.id.c_iv_head, "field 'cIvHead' and method 'onViewClicked'");
        // The head image is cast to NiceImageView, so the layout must declare that class or a
        // subclass for the cast to pass.
        target.cIvHead = Utils.castView(cIvHeadView, R.id.c_iv_head, "field 'cIvHead'", NiceImageView.class);
        this.cIvHeadView = cIvHeadView;
        cIvHeadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RecyclerView.class);
        // The binding only stores the SmartRefreshLayout and sets no listener on it.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        View btnHuoquxueshengyinxiView = Utils.findRequiredView(source, R.id.btn_huoquxueshengyinxi, "field 'btnHuoquxueshengyinxi' and method 'onViewClicked'");
        target.btnHuoquxueshengyinxi = Utils.castView(btnHuoquxueshengyinxiView, R.id.btn_huoquxueshengyinxi, "field 'btnHuoquxueshengyinxi'", Button.class);
        this.btnHuoquxueshengyinxiView = btnHuoquxueshengyinxiView;
        btnHuoquxueshengyinxiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other handlers, this one calls the parameterless onViewClicked
                // overload, so a tap on this button does not pass through the one-argument
                // handler.
                target.onViewClicked();
            }
        });
        target.llDebug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'llDebug'", LinearLayout.class);
    }

    /**
     * Clears in a fixed order: first the target reference, so a second call throws, then every
     * view field on the activity, then each stored listener host.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this.target before anything else leaves the binding marked as spent even if a
        // later step throws.
        this.target = null;
        // After these fields are nulled the activity no longer holds its view tree, and any later
        // use of a field fails fast with a NullPointerException.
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
        // Removing each listener drops the anonymous class that holds the activity, so the views
        // stop keeping it reachable.
        this.cTvUserNameView.setOnClickListener(null);
        this.cTvUserNameView = null;
        this.cTvCheckView.setOnClickListener(null);
        this.cTvCheckView = null;
        this.cIvCheckView.setOnClickListener(null);
        this.cIvCheckView = null;
        this.tvSettingView.setOnClickListener(null);
        this.tvSettingView = null;
        this.cIvSettingView.setOnClickListener(null);
        this.cIvSettingView = null;
        this.cTvCustomLessonView.setOnClickListener(null);
        this.cTvCustomLessonView = null;
        this.cIvHeadView.setOnClickListener(null);
        this.cIvHeadView = null;
        this.btnHuoquxueshengyinxiView.setOnClickListener(null);
        this.btnHuoquxueshengyinxiView = null;
    }
}
