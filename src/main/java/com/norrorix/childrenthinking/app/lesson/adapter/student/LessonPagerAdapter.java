/*
 * Pages through three lesson lists, each page inflated from recycle_lesson_lesson and holding a
 * nested RecyclerView with id rv_lesson. getItemViewType returns the position itself, so page 0
 * gets a FormalPageViewHolder, page 1 a RetakePageViewHolder and page 2 an AuditionPageViewHolder.
 * Each page's bind creates a fresh child adapter, sets it on the nested list and registers a
 * listener that only logs. The page then gets a vertical LinearLayoutManager.
 */
package com.norrorix.childrenthinking.app.lesson.adapter.student;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrorix.childrenthinking.R;

import unnamed.ActionListener;
import unnamed.LogUtils;

public class LessonPagerAdapter extends RecyclerView.Adapter {

    /**
     * Log tag shared by all three inner holders, e.g. "trhLessonPagerAdapter" for this class.
     */
    private String tag = "trh" + this.getClass().getSimpleName();

    /**
     * Three pages, matching the three view types 0 to 2 handled in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int itemCount = 3;
    private int currentViewType = 0;
    private Context context;
    private final LayoutInflater inflater;

    public LessonPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType equals the page position (see getItemViewType), so these three branches map
        // pages 0, 1 and 2 to their holder classes.
        if (viewType == 0) {
            return new FormalPageViewHolder(inflater.inflate(R.layout.recycle_lesson_lesson, parent, false));
        }
        if (viewType == 1) {
            return new RetakePageViewHolder(inflater.inflate(R.layout.recycle_lesson_lesson, parent, false));
        }
        if (viewType == 2) {
            return new AuditionPageViewHolder(inflater.inflate(R.layout.recycle_lesson_lesson, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The casts rely on view type and position being equal. If getItemViewType returned
        // anything else, a holder of the wrong class could arrive here and the cast would throw
        // ClassCastException.
        if (position == 0) {
            ((FormalPageViewHolder) holder).bind();
        }
        if (position == 1) {
            ((RetakePageViewHolder) holder).bind();
        }
        if (position == 2) {

            ((AuditionPageViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every page its own view type, so RecyclerView never reuses
        // one page's holder for another page.
        currentViewType = position;
        return currentViewType;
    }

    class FormalPageViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private FormalLessonAdapter adapter;

        public FormalPageViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv_lesson);
        }

        public void bind() {
            // A new child adapter is built on every bind, replacing the previous one and its
            // listener. The child's row count is fixed, so rebinding restores the same rows.
            adapter = new FormalLessonAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setIntoLessonListener(new ActionListener() {
                @Override
                public void run() {

                    // Logs under the shared tag whenever a formal row's enter button is tapped.
                    LogUtils.info(tag, "intoLessonListener: FormalLessonViewHolder");
                }
            });
            // Vertical and not reversed, so rows run top to bottom inside the page.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    class RetakePageViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private RetakeLessonAdapter adapter;

        public RetakePageViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv_lesson);
        }

        public void bind() {
            // Same steps as the formal page, but with the retake-lesson row adapter.
            adapter = new RetakeLessonAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setIntoLessonListener(new ActionListener() {
                @Override
                public void run() {
                    LogUtils.info(tag, "RetakeLessonViewHolder intoLessonListener: ");
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    class AuditionPageViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private AuditionLessonAdapter adapter;

        public AuditionPageViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv_lesson);
        }

        public void bind() {
            // Same steps again, with the audition-lesson row adapter.
            adapter = new AuditionLessonAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setIntoLessonListener(new ActionListener() {
                @Override
                public void run() {
                    LogUtils.info(tag, "AuditionLessonViewHolder intoLessonListener: ");
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }
}
