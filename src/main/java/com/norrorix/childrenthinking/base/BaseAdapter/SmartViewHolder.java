package com.norrorix.childrenthinking.base.BaseAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private int position = RecyclerView.NO_POSITION;
    private final AdapterView.OnItemClickListener itemClickListener;

    public SmartViewHolder(View view, AdapterView.OnItemClickListener itemClickListener) {
        super(view);
        this.itemClickListener = itemClickListener;
        view.setOnClickListener(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener == null) {
            return;
        }
        // The live adapter position is preferred. While it is NO_POSITION, for example during a
        // layout pass, the position stored by setPosition is used instead, where NO_POSITION means
        // it was never set. There is no AdapterView parent, so null is passed.
        int position = getAdapterPosition();
        if (position >= 0) {
            itemClickListener.onItemClick(null, view, position, getItemId());
        } else if (this.position > RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(null, view, this.position, getItemId());
        }
    }

    //id 为 0 时返回整个条目的 View
    public View getView(int id) {
        return id == 0 ? itemView : itemView.findViewById(id);
    }
}
