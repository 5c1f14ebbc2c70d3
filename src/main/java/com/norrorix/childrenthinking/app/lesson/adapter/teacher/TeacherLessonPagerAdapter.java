/*
 * Feeds a RecyclerView with three fixed pages, each holding its own vertical lesson list backed by
 * FormalLessonAdapter, RetakeLessonAdapter or AuditionLessonAdapter. A page's view type is its
 * position, so onCreateViewHolder picks the holder class from the type, and onBindViewHolder can
 * cast by position to that same class. Every holder inflates the same layout and differs only in
 * the inner adapter it installs when bound.
 */
package com.norrorix.childrenthinking.app.lesson.adapter.teacher;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.adapter.student.AuditionLessonAdapter;
import com.norrorix.childrenthinking.app.lesson.adapter.student.FormalLessonAdapter;
import com.norrorix.childrenthinking.app.lesson.adapter.student.RetakeLessonAdapter;

public class TeacherLessonPagerAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Set to 3 in the constructor, which limits positions to 0, 1 and 2, the only values handled
     * when creating and binding.
     */
    private int itemCount;
    private LayoutInflater inflater;
    /**
     * Holds the last position passed to getItemViewType.
     */
    private int viewType;

    public TeacherLessonPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemCount = 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Here viewType equals the page position; for example, type 1 builds the retake page
        // holder.
        if(viewType==0){
            return new TeacherLessonPagerAdapter.FormalLessonHolder(inflater.inflate(R.layout.recycle_lesson_lesson, parent, false));
        }else if(viewType==1){
            return new TeacherLessonPagerAdapter.RetakeLessonHolder(inflater.inflate(R.layout.recycle_lesson_lesson, parent, false));
        }else if(viewType==2){
            return new TeacherLessonPagerAdapter.AuditionLessonHolder(inflater.inflate(R.layout.recycle_lesson_lesson, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast holds because a holder bound at position 2 was created for view type 2, and
        // that type always builds an AuditionLessonHolder.
        if(position==0){
            ((FormalLessonHolder)holder).bind();
        }
        if(position==1){
            ((RetakeLessonHolder)holder).bind();
        }
        if(position==2){
            ((AuditionLessonHolder)holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        this.viewType=position;
        return viewType;
    }



    /**
     * An inner, non-static holder, so bind can use the outer context; the nested list is looked up
     * once, in the constructor.
     */
    class FormalLessonHolder extends RecyclerView.ViewHolder{
        private RecyclerView recyclerView;
        public FormalLessonHolder(View view) {
            super(view);
            recyclerView=view.findViewById(R.id.rv_lesson);
        }

        public void bind() {
            // A new inner adapter is created on every bind, replacing the instance set the last
            // time this page was bound.
            recyclerView.setAdapter(new FormalLessonAdapter(context));
            recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        }
    }
    class RetakeLessonHolder extends RecyclerView.ViewHolder{
        private RecyclerView recyclerView;
        public RetakeLessonHolder(View view) {
            super(view);
            recyclerView=view.findViewById(R.id.rv_lesson);
        }

        public void bind() {
            recyclerView.setAdapter(new RetakeLessonAdapter(context));
            recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        }
    }
    class AuditionLessonHolder extends RecyclerView.ViewHolder{
        private RecyclerView recyclerView;
        public AuditionLessonHolder(View view) {
            super(view);
            recyclerView=view.findViewById(R.id.rv_lesson);
        }

        public void bind() {
            recyclerView.setAdapter(new AuditionLessonAdapter(context));
            recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));

        }
    }
}
