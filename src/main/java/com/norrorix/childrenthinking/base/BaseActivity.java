/*
 * Gives each screen a common start-up: onCreate keeps the screen on, drops the title bar and goes
 * full-screen. It then inflates the layout from getLayoutId, binds ButterKnife fields, and calls
 * initView, initData and initListeners in that order, so later steps can use what earlier ones set
 * up. onDestroy releases the binding before the activity is torn down.
 */
package com.norrorix.childrenthinking.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.ImmersiveUtils;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();//获取布局id，设置布局使用

    protected abstract void initView();//初始化控件

    protected abstract void initData();//初始化数据

    protected abstract void initListeners();//初始化事件


    public String tag = "trh" + getClass().getSimpleName();
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static int REQUEST_PERMISSION_CODE = 1;
    public Context context;
    public Activity activity;
    public final int noValue = -999;
    //在onCreate以前调用
    public void beforeCreate() {
    }

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a subclass can act before the activity and its window are
        // set up.
        beforeCreate();
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The title feature has to be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 顶部的标题栏
        ImmersiveUtils.setFullScreen(this);
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it follows setContentView and comes before
        // initView, which can then use the bound fields.
        unbinder = ButterKnife.bind(this);
        context = this;
        activity = this;
        initView();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        // Clearing the reference makes a repeated call skip the unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //权限请求回调
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
