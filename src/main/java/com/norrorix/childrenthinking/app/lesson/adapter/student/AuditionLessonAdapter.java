/*
 * Shows a list of audition-lesson rows, each inflated from recycle_lesson_audition_item.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, and these hand off to the typed
 * helpers createLessonViewHolder and bindViewHolder. The holder's bind fills the date text and
 * wires the enter button. A tap shows a toast carrying the row position, then runs the
 * ActionListener given to setIntoLessonListener, if one is set.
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

public class AuditionLessonAdapter extends RecyclerView.Adapter {

    /**
     * Fixed row count returned by getItemCount. Nothing in this class changes it, so the list
     * always has exactly positions 0 and 1.
     */
    private int itemCount = 2;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Read at tap time, not at bind time, so a listener set after rows are bound still fires for
     * rows already on screen.
     */
    private ActionListener listener;

    public AuditionLessonAdapter(Context context) {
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
    public AuditionLessonViewHolder createLessonViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        return new AuditionLessonViewHolder(inflater.inflate(R.layout.recycle_lesson_audition_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLessonViewHolder is the only source of holders for this
        // adapter.
        bindViewHolder((AuditionLessonViewHolder) holder, position);
    }

    public void bindViewHolder(@NonNull AuditionLessonViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class AuditionLessonViewHolder extends RecyclerView.ViewHolder {

        private TextView enterButton;
        private ImageView cover;
        private TextView lessonName;
        private TextView startState;
        private LinearLayout priceLayout;
        private TextView dateText;
        private TextView timeText;
        private LinearLayout dateLayout;

        public AuditionLessonViewHolder(View view) {
            super(view);

            cover = view.findViewById(R.id.iv_lesson);
            lessonName = view.findViewById(R.id.tv_lesson_name);
            startState = view.findViewById(R.id.tv_is_start);
            priceLayout = view.findViewById(R.id.ll_price);
            dateText = view.findViewById(R.id.tv_date);
            dateLayout = view.findViewById(R.id.ll_date);
            timeText = view.findViewById(R.id.tv_time);
            enterButton = view.findViewById(R.id.btn_into_lesson);
        }

        /**
         * Writes position plus 200 into the date view. The int sum is formed before the
         * empty-string concatenation, so position 1 shows "201", not "12001".
         */
        public void bind(int position) {

            //设置假数据
            dateText.setText(position+200+"");

            // The click listener is replaced on every bind, so a recycled holder reports its new
            // position rather than the old one.
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the toast ends with that
                    // row's index, e.g. "1" for the second row.
                    Toast.makeText(context, "进入试听课"+position, Toast.LENGTH_SHORT).show();

                    //事件监听
                    if (listener!=null){
                        listener.run();
                    }
                }
            });
        }
    }
}
