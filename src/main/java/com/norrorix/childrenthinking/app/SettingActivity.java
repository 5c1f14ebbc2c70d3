/*
 * Settings screen whose rows change meaning with a stored identity value. When identity is 1, the
 * order and password rows open TeacherAccountActivity and a DeviceCheckDialog, and the exit row is
 * hidden. For any other value they open the order list and a ModifyPasswordDialog, and exit is
 * shown. The screen also shows the app version and the size of a cache folder on external storage,
 * and it opens the agreement and policy pages. identity is read in initView and used by initData
 * and by every tap.
 */
package com.norrorix.childrenthinking.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.base.BaseActivity;

import unnamed.ActivityStackManager;
import unnamed.AppInfo;
import unnamed.ClearCacheDialog;
import unnamed.DeviceCheckDialog;
import unnamed.ExitDialog;
import unnamed.FileSizeUtils;
import unnamed.ModifyPasswordDialog;
import unnamed.SpUtils;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.c_iv_back)
    ImageView cIvBack;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.c_ll_view_order)
    LinearLayout cLlViewOrder;
    @BindView(R.id.c_ll_modify_password)
    LinearLayout cLlModifyPassword;
    @BindView(R.id.c_ll_clear)
    LinearLayout cLlClear;
    @BindView(R.id.c_ll_exit)
    LinearLayout cLlExit;
    @BindView(R.id.c_tv_version)
    TextView cTvVersion;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_password)
    TextView tvPassword;

    /**
     * Built in onCreate as the external storage root plus the app folder plus "/cache"; both the
     * size label and the clear dialog use it.
     */
    private String cachePath;
    /**
     * Starts at 2, which takes the non-1 branch everywhere, until initView replaces it with the
     * stored value.
     */
    int identity = 2;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().push(this);
        cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppInfo.getAppFolder() + "/cache";
        // Runs after cachePath is assigned, because it measures that folder and writes the result
        // into tvClear.
        updateCacheSize();
    }

    private void updateCacheSize() {
        // The label is fixed text followed by FileSizeUtils' formatted size of cachePath; the
        // clear dialog's onConfirm calls this again so the label follows the deletion.
        tvClear.setText("清除缓存  " + FileSizeUtils.getFormattedSize(cachePath));
    }

    @Override
    public void initView() {
        // Replaces the default 2 with the value saved under the key "identity".
        identity = SpUtils.getInt(context, "identity");
        cTvVersion.setText(AppInfo.getVersionName());
    }

    @Override
    public void initData() {
        // Only the value 1 selects this branch; the labels are swapped so that each row describes
        // what onViewClicked will do for the same identity.
        if (identity == 1) {
            cLlExit.setVisibility(View.GONE);
            tvOrder.setText("账户设置");
            tvPassword.setText("硬件检测");
        } else {
            cLlExit.setVisibility(View.VISIBLE);
            tvOrder.setText("查看订单");
            tvPassword.setText("修改密码");
        }
    }

    @Override
    public void initListeners() {

    }

    /**
     * c_tv_version is listed but has no case below, so a tap on the version text does nothing.
     */
    @OnClick({R.id.c_iv_back, R.id.c_ll_view_order, R.id.c_ll_modify_password, R.id.c_ll_clear, R.id.c_ll_exit, R.id.c_tv_version, R.id.c_tv_policy, R.id.c_tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_iv_back:
                finish();
                break;
            case R.id.c_ll_view_order:
                if (identity == 1) {
                    TeacherAccountActivity.start(context);
                } else {
                    OrderActivity.start(context);
                }
                break;
            case R.id.c_ll_modify_password:
                if (identity == 1) {
                    new DeviceCheckDialog(context);
                } else {
                    new ModifyPasswordDialog(context);
                }
                break;
            case R.id.c_ll_clear:
                // updateCacheSize runs only from the onConfirm callback, so the label is refreshed
                // only after a confirmed clear.
                new ClearCacheDialog(context, cachePath, new ClearCacheDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateCacheSize();
                    }
                });
                break;
            case R.id.c_ll_exit:
                new ExitDialog(context);
                break;

            case R.id.c_tv_agreement:
                // The boolean picks the page: false opens the agreement and true opens the policy.
                AgreementActivity.start(context,false);
                break;
            case R.id.c_tv_policy:
                AgreementActivity.start(context,true);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
