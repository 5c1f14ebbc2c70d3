/*
 * Shows a list of retake-course rows, each inflated from recycle_retake_course_content_item.
 * RecyclerView's create and bind callbacks go through typed helpers to a RetakeCourseViewHolder.
 * Its bind writes the total-hours text and wires the retroactive button. A tap builds a
 * SubscribeLessonDialog for the row's position and toasts that position.
 */
package com.norrorix.childrenthinking.app.lesson.adapter.student;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrorix.childrenthinking.R;

import unnamed.SubscribeLessonDialog;

public class RetakeCourseAdapter extends RecyclerView.Adapter {

    /**
     * Fixed count returned by getItemCount, giving positions 0 and 1.
     */
    private int itemCount = 2;

    private LayoutInflater inflater;
    private Context context;

    public RetakeCourseAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCourseViewHolder(parent, viewType);
    }

    @NonNull
    public RetakeCourseViewHolder createCourseViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, since
        // RecyclerView attaches it itself.
        return new RetakeCourseViewHolder(inflater.inflate(R.layout.recycle_retake_course_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createCourseViewHolder is the only place holders are made.
        bindViewHolder((RetakeCourseViewHolder) holder, position);
    }

    public void bindViewHolder(@NonNull RetakeCourseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class RetakeCourseViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView lessonName;
        private TextView missingDate;
        private TextView numberTotalHours;
        private TextView alreadyOvertime;
        private LinearLayout totalHoursLayout;
        private TextView totalHours;
        private LinearLayout missingHoursLayout;
        private TextView numberMissingHours;
        private TextView retroactiveButton;

        public RetakeCourseViewHolder(View view) {
            super(view);

            cover = view.findViewById(R.id.iv_lesson);
            lessonName = view.findViewById(R.id.tv_lesson_name);
            missingDate = view.findViewById(R.id.tv_missing_date);
            numberTotalHours = view.findViewById(R.id.tv_number_total_hours);
            alreadyOvertime = view.findViewById(R.id.tv_already_overtime);
            totalHoursLayout = view.findViewById(R.id.ll_total_hours);
            totalHours = view.findViewById(R.id.tv_total_hours);
            missingHoursLayout = view.findViewById(R.id.ll_missing_hours);
            numberMissingHours = view.findViewById(R.id.tv_number_missing_hours);
            retroactiveButton = view.findViewById(R.id.btn_retroactive_lesson);
        }

        /**
         * The total-hours view gets position plus 200 as text. The int sum comes first, so
         * position 0 shows "200".
         */
        public void bind(int position) {

            //设置假数据
            totalHours.setText(position+200+"");

            // The listener is replaced on each bind, so a recycled holder carries only its current
            // position.
            retroactiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is given the context and the tapped position. The adapter keeps
                    // no reference to it.
                    new SubscribeLessonDialog(context, position);
                    // Toast text ends with the same position passed to the dialog, e.g. "1" for
                    // the second row.
                    Toast.makeText(context, "显示第几个窗口"+position, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
