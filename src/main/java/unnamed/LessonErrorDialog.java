/*
 * Shows a fixed-size lesson warning dialog over an Activity, choosing its text and buttons from an
 * integer type. Types 0 and 1 show a single acknowledge button with a countdown that closes the
 * dialog by itself. Type 2 shows confirm and cancel, where confirm runs the optional
 * ConfirmCallback and then finishes the Activity. The constructor shows the dialog, then initUI
 * replaces its content, binds views, attaches listeners and applies the type; other types leave
 * the layout as inflated.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrorix.childrenthinking.R;

/**
 * 0:上课前五分钟才能开始，
 * 1:开课十五分钟后才能结课
 */

public class LessonErrorDialog {

    private Activity activity;
    private AlertDialog dialog;

    private TextView tvContent;
    private TextView tvKnow;
    private TextView tvConfirm;
    private TextView tvCancel;
    private String tag = "dev" + getClass().getSimpleName();
    private int type = 0;

    public LessonErrorDialog(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        dialog = new AlertDialog.Builder(activity).create();
        // show() comes before initUI because an AlertDialog installs its own content when first
        // shown, which would replace the custom layout set in initUI.
        dialog.show();
        initUI();
    }

    public LessonErrorDialog(Activity activity, int type, ConfirmCallback confirmCallback) {
        this.activity = activity;
        this.type = type;
        this.confirmCallback = confirmCallback;
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        initUI();
    }

    private void bindViews(Window parent) {
        tvContent = parent.findViewById(R.id.tv_content);
        tvKnow = parent.findViewById(R.id.tv_know);
        tvConfirm = parent.findViewById(R.id.tv_confirm);
        tvCancel = parent.findViewById(R.id.tv_cancel);
    }

    private void initUI() {
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_teacher_lesson_error);

        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dpToPx(150);
        params.width = DensityUtil.dpToPx(300);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Views must be bound before setListeners and the type switch, which both dereference
        // them.
        bindViews(window);

        setListeners();
        switch (type) {
            case 0:
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);
                tvContent.setText("上课前五分钟才能开始上课");
                countdownHandler.sendEmptyMessage(1);
                break;
            case 1:
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);
                tvContent.setText("开课后需要在15分钟后才能结课");
                countdownHandler.sendEmptyMessage(1);
                break;
            case 2://结课 课时不满规定课时
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvKnow.setVisibility(View.GONE);
                tvContent.setText("本次课还未满规定课时");
                break;
            default:
                break;
        }
    }

    /**
     * Starts at 10 and the first tick runs at once, so the button first reads 9s. It then counts
     * down each second until it reads 0s and the dialog closes, about nine seconds after showing.
     */
    private int countdown = 10;
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdown--;
            tvKnow.setText("我知道了（" + countdown + "s）");
            if (countdown > 0) {
                sendEmptyMessageDelayed(1, 1000);
            } else {
                // Drops any pending messages for this handler before closing.
                removeCallbacksAndMessages(null);
                dismiss();
            }
        }
    };

    public interface ConfirmCallback {
        void onConfirm();
    }

    private void setListeners() {

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag, "onClick: 确定");
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
                // The callback runs before the Activity is finished, so it executes while the
                // Activity has not yet been told to finish.
                activity.finish();
                dismiss();
            }
        });

        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private LessonErrorDialog.ConfirmCallback confirmCallback;

    /**
     * Nulling the dialog makes later calls do nothing, including the countdown's own call after a
     * button has already closed it.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
