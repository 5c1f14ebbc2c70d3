/*
 * Shows a fixed-size dialog for booking either a class insertion or a one-to-one lesson. A radio
 * group switches between a class-selection row and a date-and-time row. Tapping the date or time
 * row refreshes the current calendar values and opens a platform picker preset to now, whose
 * result is written only into the text views. Confirm opens a ConfirmSubscribeDialog and closes
 * this one, the quit icon closes it, and tapping the class text opens a SelectClassPopup. The
 * constructor shows the dialog before building its content.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.norrorix.childrenthinking.R;

import java.util.Calendar;

/**
 * 预约1v1 和 插班
 */

public class SubscribeLessonDialog {

    private Context context;
    private AlertDialog dialog;

    private ImageView ivQuit;
    private RadioGroup radioGroup;
    private RadioButton insertRadio;
    private RadioButton one2oneRadio;
    private LinearLayout llSelectClass;
    private TextView tvSelectClass;
    private LinearLayout llSelectDate;
    private RelativeLayout rlDate;
    private TextView tvYearNumber;
    private TextView tvYear;
    private TextView tvMonthNumber;
    private TextView tvMonth;
    private TextView tvDayNumber;
    private TextView tvDay;
    private RelativeLayout rlTime;
    private TextView tvHourNumber;
    private TextView tvSeparator;
    private TextView tvMinuteNumber;
    private TextView tvRemanentInsertTime;
    private TextView tvRemanentInsertTimeNumber;
    private TextView tvRemanentOne2OneTime;
    private TextView tvRemanentOne2OneTimeNumber;
    private TextView tvConfirm;
    private String tag = "dev" + getClass().getSimpleName();

    public SubscribeLessonDialog(Context context, int mode) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // Showing first matters: an AlertDialog installs its own content when first shown, so
        // setting the custom layout earlier would be overwritten.
        dialog.show();
        this.mode = mode;
        initUI();
    }

    private void bindViews(Window parent) {
        ivQuit = parent.findViewById(R.id.iv_quit);
        radioGroup = parent.findViewById(R.id.rg);
        insertRadio = parent.findViewById(R.id.insert);
        one2oneRadio = parent.findViewById(R.id.one2one);
        llSelectClass = parent.findViewById(R.id.ll_select_class);
        tvSelectClass = parent.findViewById(R.id.tv_select_class);
        llSelectDate = parent.findViewById(R.id.ll_select_date);
        rlDate = parent.findViewById(R.id.rl_date);
        tvYearNumber = parent.findViewById(R.id.tv_year_number);
        tvYear = parent.findViewById(R.id.tv_year);
        tvMonthNumber = parent.findViewById(R.id.tv_mouth_number);
        tvMonth = parent.findViewById(R.id.tv_mouth);
        tvDayNumber = parent.findViewById(R.id.tv_day_number);
        tvDay = parent.findViewById(R.id.tv_day);
        rlTime = parent.findViewById(R.id.rl_time);
        tvHourNumber = parent.findViewById(R.id.tv_hour_number);
        tvSeparator = parent.findViewById(R.id.tv_separator);
        tvMinuteNumber = parent.findViewById(R.id.tv_minute_number);
        tvRemanentInsertTime = parent.findViewById(R.id.tv_remanent_insert_time);
        tvRemanentInsertTimeNumber = parent.findViewById(R.id.tv_remanent_insert_time_number);
        tvRemanentOne2OneTime = parent.findViewById(R.id.tv_remanent_one_2_one_time);
        tvRemanentOne2OneTimeNumber = parent.findViewById(R.id.tv_remanent_one_2_one_time_number);
        tvConfirm = parent.findViewById(R.id.tv_confirm);
    }

    private int mode;

    private void initUI() {
        Log.i(tag, "initUI: " + mode);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.subscribe_lesson_dialog);

        WindowManager.LayoutParams params = window.getAttributes();
        // Height and width are fixed at DensityUtil.dpToPx of 294 and 333, so the dialog does not
        // wrap its content.
        params.height = DensityUtil.dpToPx(294);
        params.width = DensityUtil.dpToPx(333);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Binding must precede setListeners, which attaches handlers to every bound view and would
        // fail on unbound ones.
        bindViews(window);

        setListeners();
    }

    private void setListeners() {

        ivQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag, "onClick: 取消");
                Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        //确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag, "onClick: 确定");
                Toast.makeText(context, "确定", Toast.LENGTH_SHORT).show();
                // The next dialog is created before this one is dismissed; both use the same
                // Context.
                new ConfirmSubscribeDialog(context);
                dismiss();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Switching back and forth only toggles visibility; values already entered in the
                // hidden row stay in its text views.
                switch (checkedId) {
                    case R.id.insert:
                        Log.i(tag, "onCheckedChanged: insert");
                        llSelectClass.setVisibility(View.VISIBLE);
                        llSelectDate.setVisibility(View.GONE);
                        Toast.makeText(context, "insert", Toast.LENGTH_SHORT).show();
                        //选择班级
                        break;
                    case R.id.one2one:
                        Log.i(tag, "onCheckedChanged: one2one");
                        llSelectClass.setVisibility(View.GONE);
                        llSelectDate.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "one2one", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });

        rlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshed on every click, so the picker always opens on today's date rather than
                // on a date picked earlier.
                initDate();
                Toast.makeText(context, "显示日期", Toast.LENGTH_SHORT).show();
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int years, int months, int days) {
                        tvYearNumber.setText("" + years);
                        // Calendar and DatePicker months count from 0, so March arrives as 2 and
                        // is shown as 3.
                        tvMonthNumber.setText("" + (months + 1));
                        tvDayNumber.setText("" + days);
                    }
                };
                // These fields are filled by the initDate call above, which has to run before this
                // constructor reads them.
                new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, listener,
                        year, month, day).show();
            }
        });

        rlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the date row, the picker starts from the current time on every click, not
                // from the last chosen time.
                initTime();
                Toast.makeText(context, "显示时间", Toast.LENGTH_SHORT).show();
                TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hours, int minutes) {
                        Log.i("dev", "onTimeSet: " + hours+"h"+minutes+"m");
                        tvHourNumber.setText("" + hours);
                        // Numbers are shown without padding, so 9:05 appears as 9 and 5 in the two
                        // text views.
                        tvMinuteNumber.setText("" + minutes);
                    }
                };
                // hour and minute come from initTime; hour runs from 0 to 23, so at 2:30 pm the
                // picker opens at 14 and 30.
                new TimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, listener,
                        hour, minute, true).show();
            }
        });

        tvSelectClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped view, along with the Context, to SelectClassPopup.
                new SelectClassPopup(context, v);
                Toast.makeText(context, "显示班级下拉框", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by initDate and initTime; each call replaces it with a fresh Calendar for the current
     * moment.
     */
    private Calendar calendar;                      //日历对象
    /**
     * These are preset values for the pickers only; picked values are never written back here.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    private void initDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        Log.i("cal", "year" + year);
        month = calendar.get(Calendar.MONTH);
        // DAY_OF_MONTH starts at 1, unlike MONTH, which is why only the month needs the +1 when
        // displayed.
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initTime() {
        calendar = Calendar.getInstance();
        // the time picker runs in 24-hour mode
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        Log.i("cal", "year" + year);
        minute = calendar.get(Calendar.MINUTE);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Setting dialog to null makes later calls no-ops, so quit and confirm cannot dismiss
            // twice.
            dialog.dismiss();
            dialog = null;
        }
    }
}
