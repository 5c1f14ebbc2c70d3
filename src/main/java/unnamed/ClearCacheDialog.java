/*
 * Shows a fixed-size, non-cancelable confirmation dialog that deletes the files under cachePath
 * when confirmed. It then notifies the optional listener and closes.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrorix.childrenthinking.R;

/**
 * 设置页面清理缓存弹出框
 */
public class ClearCacheDialog {
    private AlertDialog dialog;
    private TextView cancelText, confirmText;
    private Context context;
    private String logTag = "trh" + getClass().getSimpleName();
    private OnConfirmListener callback;
    String cachePath;

    public ClearCacheDialog(Context context, String filePath, OnConfirmListener listener) {
        this.context = context;
        this.cachePath = filePath;
        this.callback = listener;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        // Content is set after show() because AlertDialog builds its own layout when it is first
        // shown, and that layout would otherwise replace the custom one.
        dialog.show();
        initDialog();
    }

    private void bindViews(Window window) {
        cancelText = window.findViewById(R.id.tv_cancel);
        confirmText = window.findViewById(R.id.tv_confirm);
    }

    private void initDialog() {
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_setting_clear_cache);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dpToPx(267f);
        params.width = DensityUtil.dpToPx(350f);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(window);
        bindListeners();
    }

    private void bindListeners() {
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "onClick: 确定");
                // Files are deleted before the listener runs, so onConfirm sees the cache already
                // cleared. A null listener is skipped.
                FileSizeUtils.deleteFiles(cachePath);
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        // Nulling the field makes repeat calls do nothing, and this object cannot be shown again
        // afterwards.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
