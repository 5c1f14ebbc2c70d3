/*
 * Shows a list of retake-lesson rows, each inflated from recycle_lesson_retake_item.
 * RecyclerView's callbacks delegate to createLessonViewHolder and bindViewHolder, and these build
 * and fill a RetakeLessonViewHolder. bind writes the date text and attaches an enter-button
 * handler. The handler toasts the row position and then runs the ActionListener from
 * setIntoLessonListener, if non-null.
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

import unnamed.ActionListener;

public class RetakeLessonAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount returns this unchanged value, so two rows are shown.
     */
    private int itemCount = 2;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Looked up on each tap, so it can be set or replaced at any time and the next tap uses the
     * current value.
     */
    private ActionListener listener;

    public RetakeLessonAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setIntoLessonListener(ActionListener listener){
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLessonViewHolder(parent, viewType);
    }

    @NonNull
    public RetakeLessonViewHolder createLessonViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row layout specific to retake lessons. attachToRoot is false because RecyclerView
        // attaches rows itself.
        return new RetakeLessonViewHolder(inflater.inflate(R.layout.recycle_lesson_retake_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is valid as long as createLessonViewHolder is the only holder factory here.
        bindViewHolder((RetakeLessonViewHolder) holder, position);
    }

    public void bindViewHolder(@NonNull RetakeLessonViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class RetakeLessonViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView lessonName;
        private LinearLayout priceLayout;
        private TextView dateText;
        private LinearLayout dateLayout;
        private TextView timeText;
        private LinearLayout timeLayout;
        private TextView totalHours;
        private TextView enterButton;
        private TextView startState;

        public RetakeLessonViewHolder(View view) {
            super(view);

            cover = view.findViewById(R.id.iv_lesson);
            lessonName = view.findViewById(R.id.tv_lesson_name);
            priceLayout = view.findViewById(R.id.ll_price);
            dateText = view.findViewById(R.id.tv_date);
            dateLayout = view.findViewById(R.id.ll_date);
            // The time text here is bound to tv_number_time, while the audition and formal rows
            // use tv_time.
            timeText = view.findViewById(R.id.tv_number_time);
            timeLayout = view.findViewById(R.id.ll_time);
            totalHours = view.findViewById(R.id.tv_total_hours);
            enterButton = view.findViewById(R.id.btn_into_lesson);
            startState = view.findViewById(R.id.tv_is_start);
        }

        /**
         * Date text is position plus 200, computed as an int before becoming a string, e.g.
         * position 1 gives "201".
         */
        public void bind(int position) {

            //设置假数据
            dateText.setText(position+200+"");

            // Re-registered on every bind, so a recycled holder drops the handler from its
            // previous position.
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toast text ends with the captured position.
                    Toast.makeText(context, "进入补课"+position, Toast.LENGTH_SHORT).show();

                    //事件监听
                    if (listener!=null){
                        // Without a listener, a tap only shows the toast.
                        listener.run();
                    }
                }
            });
        }
    }
}
