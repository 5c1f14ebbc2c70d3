/*
 * Shows a non-cancelable sign-out confirmation. Confirming stores a signed-out flag and closes
 * every tracked activity; cancelling only closes the dialog.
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
 * 设置页面退出登录弹出框
 *
 */
public class ExitDialog {
    private AlertDialog dialog;
    private TextView cancelText, confirmText;
    private Context context;
    private String logTag = "trh" + getClass().getSimpleName();

    public ExitDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        // show() comes before initDialog so the custom content replaces the layout AlertDialog
        // creates on first show.
        dialog.show();
        initDialog();
    }

    private void bindViews(Window window) {
        cancelText = window.findViewById(R.id.tv_cancel);
        confirmText = window.findViewById(R.id.tv_confirm);
    }

    private void initDialog() {
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_setting_exit);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dpToPx(230f);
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
                // The preference key "user_statue" is set to false before the activities are
                // finished.
                SpUtils.put(context, "user_statue", false);
                Log.i(logTag, "onClick: 确定");
                dismiss();
                // The dialog is dismissed first, so it does not outlive the activities being
                // finished.
                ActivityStackManager.getInstance().finishAll();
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
        // Nulling the field makes later calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
