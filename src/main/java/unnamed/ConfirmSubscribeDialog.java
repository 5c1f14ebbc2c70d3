/*
 * Shows a fixed-size custom confirmation dialog as soon as it is constructed; its single confirm
 * button logs the tap and closes it. The dialog stays cancelable, so back or an outside touch can
 * also close it without going through dismiss.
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
 * @description: 确定预约的dialog
 */
public class ConfirmSubscribeDialog {

    private Context context;
    private AlertDialog dialog;
    private TextView confirmButton;
    private String logTag = "trh" + this.getClass().getSimpleName();

    public ConfirmSubscribeDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // show comes before setupWindow so the custom layout set on the window replaces the
        // content the AlertDialog installs when first shown, and the later view lookups find its
        // views.
        dialog.show();
        setupWindow();
    }

    private void bindViews(Window window) {
        confirmButton = window.findViewById(R.id.tv_confirm);
    }

    private void setupWindow() {
        Window window = dialog.getWindow();
        window.setContentView(R.layout.confirm_subscribe_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dpToPx(197.0F);
        params.width = DensityUtil.dpToPx(333.0F);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(window);
        bindListeners();

    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "onClick: 确定");
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the reference makes later dismiss calls no-ops; the instance cannot be
            // shown again afterwards.
            dialog = null;
        }
    }
}
