/*
 * Backs a RecyclerView with one row layout and an in-memory list. Each holder is inflated from
 * layoutId, and binding hands the row's item to the subclass's three-argument onBindViewHolder.
 * refresh replaces the list and loadMore appends to it, and each is followed by a full
 * notifyDataSetChanged.
 */
package com.norrorix.childrenthinking.base.BaseAdapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单一布局的列表适配器：refresh 替换数据，loadMore 追加数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int layoutId;
    /**
     * Holds a copy of the constructor's collection, so later changes to that collection do not
     * reach the adapter; a subclass that edits this list directly must send its own notify call.
     */
    protected final List<T> list;
    private AdapterView.OnItemClickListener listener;

    public BaseRecyclerAdapter(Collection<T> collection, @LayoutRes int layoutId) {
        this.list = new ArrayList<>(collection);
        this.layoutId = layoutId;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is passed by value here, so holders created before setOnItemClickListener
        // keep the earlier listener, which may be null.
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        holder.setPosition(position);
        onBindViewHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void refresh(Collection<T> collection) {
        list.clear();
        list.addAll(collection);
        notifyDataSetChanged();
    }

    public void loadMore(Collection<T> collection) {
        list.addAll(collection);
        notifyDataSetChanged();
    }
}
