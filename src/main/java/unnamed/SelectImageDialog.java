/*
 * Shows a non-cancelable dialog at the bottom of the screen offering camera, file or cancel. The
 * first two report the choice through SelectImageListener, and all three then close the dialog.
 * Nothing else happens on a choice; acting on it is left to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.norrorix.childrenthinking.R;

/**
 * @description: 添加图片弹窗
 */
public class SelectImageDialog {

    private Context context;
    private AlertDialog dialog;
    private Button cameraButton;
    private Button fileButton;
    private Button cancelButton;
    /**
     * May be null; the camera and file buttons then only close the dialog, without notice.
     */
    private SelectImageListener listener;
    private String logTag = "trh" + this.getClass().getSimpleName();

    public SelectImageDialog(Context context, SelectImageListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new AlertDialog.Builder(context).create();
        // Back and outside touches do not close it, so one of the three buttons must be used.
        dialog.setCancelable(false);
        dialog.show();
        setupWindow();
    }

    private void bindViews(Window window) {
        cameraButton = window.findViewById(R.id.btn_camera);
        fileButton = window.findViewById(R.id.btn_file);
        cancelButton = window.findViewById(R.id.btn_cancel);
    }

    private void setupWindow() {
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dpToPx(267.0F);
        params.width = DensityUtil.dpToPx(450.0F);

        // Places the window at the bottom, centered horizontally, instead of the default center.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(window);
        bindListeners();
    }

    private void bindListeners() {
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                if (listener != null) {
                    listener.onCameraSelected();
                }
                dismiss();
            }
        });
        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFileSelected();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Clearing the reference makes repeated taps harmless; a dialog closed this way cannot be
     * shown again through this object.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Callbacks for the two choices; cancel has no callback.
     */
    public interface SelectImageListener {

        void onCameraSelected();

        void onFileSelected();
    }
}
