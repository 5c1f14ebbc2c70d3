/*
 * Opens a non-cancelable, light-themed date picker that starts from a date set by initDate, and
 * hands the chosen date to a listener as text. initDate should be called before showDialog;
 * otherwise the picker starts at year 0, month 0, day 0.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerHelper {

    private Context context;
    private OnDateSelectedListener listener;
    private int year;
    private int month;
    private int day;

    String logTag="trh"+this.getClass().getSimpleName();

    public DatePickerHelper(Context context, OnDateSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }


    public void showDialog() {
        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Picker months are zero-based, so a month index of 2 is written as 3; the parts
                // are not zero-padded, giving text shaped like Y-3-5.
                String text = "" + year + "-" + (month + 1) + "-" + dayOfMonth;
                Log.i(logTag, "onDateSet: "+text);
                if (listener != null) {
                    listener.onDateSelected(text);
                }
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(context, android.app.DatePickerDialog.THEME_HOLO_LIGHT
                , pickerListener, year, month, day);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void initDate(int year,int month,int day) {
        // The arguments are offsets from today, not a date: initDate(0, 1, 0) lands one month
        // ahead, and Calendar rolls an overflowing month into the next year.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR,year);
        calendar.add(Calendar.MONTH,month);
        calendar.add(Calendar.DATE,day);
        this.year = calendar.get(Calendar.YEAR);
        Log.i("wxy","year"+this.year);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DATE);
    }

    private Calendar calendar;


    public interface OnDateSelectedListener {

        void onDateSelected(String date);
    }
}
