/*
 * Lists class choices from a list of SelectClassBean, showing each bean's class, date and time
 * texts. The row count is the list size, and bind reads the bean at the given position. When an
 * OnItemClickListener is registered, bindViewHolder makes the whole row clickable and reports its
 * position to that listener.
 */
package com.norrorix.childrenthinking.app.lesson.adapter.student;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.bean.SelectClassBean;

import java.util.List;

public class SelectClassAdapter extends RecyclerView.Adapter {

  private Context context;                                       //上下问管理
  /**
   * Held by reference, not copied, so changes to the caller's list show up in getItemCount and
   * bind. RecyclerView is only told of changes through its own notify calls.
   */
  private List<SelectClassBean> classes;                         //显示的课程信息
  /**
   * Checked when a row is bound, not when it is tapped. A listener set after rows are bound
   * reaches them only once they are bound again.
   */
  private OnItemClickListener onItemClickListener = null;        //item点击的监听被控件获取的监听

  /**
   * @param context 上下文管理
   * @param classes 课程集合
   */
  public SelectClassAdapter(Context context, List<SelectClassBean> classes) {
    this.context = context;
    this.classes = classes;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createClassViewHolder(parent, viewType);
  }

  /**
   * 创建一个布局进行使用
   *
   * @return 根据布局创建的 SelectClassViewHolder
   */
  public SelectClassViewHolder createClassViewHolder(ViewGroup parent, int viewType) {

    // The row is inflated without a parent, and the adapter's context is passed on to the holder.
    return new SelectClassViewHolder(context, View.inflate(context, R.layout.recycle_select_class_item, null));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Valid because createClassViewHolder is the only holder factory in this adapter.
    bindViewHolder((SelectClassViewHolder) holder, position);
  }

  /**
   * 把传递进来的视图holder 和内容进行绑定
   */
  public void bindViewHolder(SelectClassViewHolder holder, int position) {
    //得到数据并给V赋值
    holder.bind(position);
    //添加点击事件
    if (onItemClickListener != null)
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reports the position the row had when it was bound.
          onItemClickListener.onItemClick(position);
        }
      });
  }


  @Override
  public int getItemCount() {
    // Row count follows the list size, so an empty list shows no rows.
    return classes.size();
  }

  //item点击事件的回调类
  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  //item点击方法   实例化之后为item添加点击方法
  public void setOnItemClickListener(SelectClassAdapter.OnItemClickListener listener) {
    this.onItemClickListener = listener;
  }

  /**
   * item的视图管理类
   */
  class SelectClassViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView classNameView;
    private TextView timeView;
    private TextView dateView;

    public SelectClassViewHolder(Context context, View view) {
      super(view);
      this.context = context;
      classNameView = view.findViewById(R.id.tv_class_name);
      timeView = view.findViewById(R.id.tv_time);
      dateView = view.findViewById(R.id.tv_date);
    }

    //给item中的控件添加内容
    public void bind(int position) {

      // position comes from RecyclerView and lies in 0 to size minus 1, so get does not go out of
      // range while the list and the adapter stay in step.
      SelectClassBean bean = classes.get(position);

      classNameView.setText(bean.classNumber);
      dateView.setText(bean.dateNumber);
      timeView.setText(bean.timeNumber);
    }
  }


}
