/*
 * Shows a non-cancelable dialog that displays the given error message, with one confirm button
 * that closes it.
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
 * 登录错误弹出框
 */
public class LoginErrorDialog {
    private AlertDialog dialog;
    private TextView confirmText, contentText;
    private Context context;
    String message;
    private String logTag = "trh" + getClass().getSimpleName();

    public LoginErrorDialog(Context context, String message) {
        this.message = message;
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        initDialog();
    }

    private void bindViews(Window window) {
        confirmText = window.findViewById(R.id.tv_confirm);
        contentText = window.findViewById(R.id.tv_content);
    }

    private void initDialog() {
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login_error);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dpToPx(267f);
        params.width = DensityUtil.dpToPx(350f);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(window);
        // The text is set after bindViews, because contentText exists only once the custom layout
        // is installed.
        contentText.setText(message);
        bindListeners();
    }

    private void bindListeners() {
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "onClick: 确定");
                // Confirming only closes the dialog; no callback is reported to the caller.
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // After this, dismiss calls do nothing, and the object cannot be shown again.
            dialog = null;
        }
    }
}
