/*
 * Stand-in for the action sheet library the code calls PhotoPicker, which no registry serves: a
 * sheet that slides up from the bottom of the screen with an optional title and one row per
 * SheetItem; a tapped row closes the sheet and calls its listener. Only the members this app calls.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhotoPicker {

    private final Activity activity;
    private final Options options = new Options();

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public Options getOptions() {
        return options;
    }

    /** With firstIsCancel the first item is the cancel row, set apart below the others. */
    public void show(String title, boolean firstIsCancel, SheetItem... items) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) sheet.addView(row(title, Color.GRAY));
        for (int i = firstIsCancel ? 1 : 0; i < items.length; i++) sheet.addView(row(dialog, items[i]));
        if (firstIsCancel && items.length > 0) {
            sheet.addView(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(8));
            sheet.addView(row(dialog, items[0]));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        dialog.setCancelable(options.cancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(options.dimAmount / 10);
        dialog.show();
        sheet.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels);
        sheet.animate().translationY(0).setDuration(options.duration);
    }

    private TextView row(final Dialog dialog, final SheetItem item) {
        TextView row = row(item.title, Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                item.listener.onClick(item);
            }
        });
        return row;
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight(DensityUtil.dpToPx(50));
        return row;
    }

    /** How the sheet shows: cancelable by back and outside taps, dim behind in tenths, slide-in ms. */
    public static class Options {

        boolean cancelable = true;
        float dimAmount = 5;
        long duration = 300;

        public Options setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Options setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Options setDuration(long duration) {
            this.duration = duration;
            return this;
        }
    }
}
