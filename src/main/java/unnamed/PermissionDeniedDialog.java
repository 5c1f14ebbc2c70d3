/*
 * Shows a fixed-size, non-cancelable dialog saying that permissions were refused, with a button
 * that opens the app's system settings and a close button. Opening settings leaves the dialog on
 * screen, so only the close button removes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrorix.childrenthinking.R;

/**
 * @description: 禁止读写权限弹窗
 */
public class PermissionDeniedDialog {

    private Context context;
    private AlertDialog dialog;
    private TextView closeButton;
    private TextView titleView;
    private TextView jumpToSettingsButton;
    private String logTag = "trh" + this.getClass().getSimpleName();

    public PermissionDeniedDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        // show must come before setupWindow: the custom layout replaces the AlertDialog's own
        // content only after it has been shown, and the view lookups depend on that layout.
        dialog.show();
        setupWindow();
    }

    private void bindViews(Window window) {
        closeButton = window.findViewById(R.id.c_tv_close);
        titleView = window.findViewById(R.id.tv);
        jumpToSettingsButton = window.findViewById(R.id.tv_junmp_2_setting);
    }

    private void setupWindow() {
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_permissions_never_ask);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dpToPx(267.0F);
        params.width = DensityUtil.dpToPx(450.0F);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(window);
        // Listeners are bound after bindViews because they attach to the views it found.
        bindListeners();
    }

    private void bindListeners() {
        jumpToSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettingsUtil.openAppSettings(context);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Nulls the dialog after closing so a second close tap does nothing and the instance cannot
     * reopen.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
