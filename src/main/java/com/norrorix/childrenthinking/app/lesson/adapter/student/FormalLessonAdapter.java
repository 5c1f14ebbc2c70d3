/*
 * Shows a list of formal-lesson rows, each inflated from recycle_lesson_formal_item.
 * RecyclerView's create and bind callbacks hand off to typed helpers that build a
 * FormalLessonViewHolder and call its bind. bind writes the price and start-state texts and
 * attaches an enter-button handler. The handler toasts the row position and then runs the
 * ActionListener registered through setIntoLessonListener, when present.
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

public class FormalLessonAdapter extends RecyclerView.Adapter {

    /**
     * Returned by getItemCount and never changed here, so the list always shows two rows.
     */
    private int itemCount = 2;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Checked for null only when the button is tapped, so registering it before or after binding
     * both work.
     */
    private ActionListener listener;

    public FormalLessonAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setIntoLessonListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLessonViewHolder(parent, viewType);
    }

    @NonNull
    public FormalLessonViewHolder createLessonViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new FormalLessonViewHolder(inflater.inflate(R.layout.recycle_lesson_formal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe only while createLessonViewHolder is the sole producer of holders for this adapter.
        bindViewHolder((FormalLessonViewHolder) holder, position);
    }

    public void bindViewHolder(@NonNull FormalLessonViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class FormalLessonViewHolder extends RecyclerView.ViewHolder {

        private TextView enterButton;
        private ImageView cover;
        private TextView lessonName;
        private TextView totalHours;
        private TextView startState;
        private TextView alreadyHours;
        private TextView remainHours;
        private LinearLayout priceLayout;
        private TextView priceText;
        private LinearLayout dateLayout;
        private TextView dateText;
        private LinearLayout timeLayout;
        private TextView timeText;

        public FormalLessonViewHolder(View view) {
            super(view);

            cover = view.findViewById(R.id.iv_lesson);
            lessonName = view.findViewById(R.id.tv_lesson_name);
            totalHours = view.findViewById(R.id.tv_total_hours);
            startState = view.findViewById(R.id.tv_is_start);
            alreadyHours = view.findViewById(R.id.tv_already_hours);
            remainHours = view.findViewById(R.id.tv_remain_hours);
            priceLayout = view.findViewById(R.id.ll_price);
            priceText = view.findViewById(R.id.tv_price);
            dateLayout = view.findViewById(R.id.ll_date);
            dateText = view.findViewById(R.id.tv_date);
            timeLayout = view.findViewById(R.id.ll_time);
            timeText = view.findViewById(R.id.tv_time);
            enterButton = view.findViewById(R.id.btn_into);
        }

        /**
         * Price text is the fixed prefix followed by the position, e.g. position 0 gives "无价0".
         * The start state gets the same text on every row.
         */
        public void bind(int position) {


            //设置假数据
            priceText.setText("无价"+position);


            startState.setText("已开始");

            // Setting a new listener on each bind replaces the one from any earlier binding of
            // this recycled holder.
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast message ends with the position captured at bind time.
                    Toast.makeText(context, "点击进入该课程" + position, Toast.LENGTH_SHORT).show();

                    //事件监听
                    if (listener != null) {
                        // Runs once per tap. Tapping with no listener set only shows the toast.
                        listener.run();
                    }
                }
            });
        }
    }

}
