/*
 * Shows a drop-down list of classes under an anchor view as soon as it is constructed. The list is
 * filled locally with twenty generated entries; tapping one shows a toast with its class number,
 * logs it, and closes the popup.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.adapter.student.SelectClassAdapter;
import com.norrorix.childrenthinking.app.lesson.bean.SelectClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 选择班级的弹窗
 */
public class SelectClassPopup {

    Context context;
    private List<SelectClassBean> classList;
    private String logTag = "trh" + this.getClass().getSimpleName();

    public SelectClassPopup(Context context, View view) {
        this.context = context;
        showPopup(view);
    }

    private void showPopup(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.select_class_dialog, null, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_selector);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list must exist before the adapter is created, since the adapter receives this same
        // list and click positions index into it.
        loadClasses();
        SelectClassAdapter classAdapter = new SelectClassAdapter(context, classList);
        recyclerView.setAdapter(classAdapter);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes focus and key input, such as back, from the window below.
        popupWindow.setFocusable(true);
        // Anchored directly below view with no offset, sized by WRAP_CONTENT to its content.
        popupWindow.showAsDropDown(view, 0, 0);
        classAdapter.setOnItemClickListener(new SelectClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position comes from the adapter and is used directly against classList, so both
                // must hold the same items in the same order.
                SelectClassBean classBean = classList.get(position);
                Toast.makeText(context, "onClickItem: " + classBean.classNumber, Toast.LENGTH_SHORT).show();
                Log.i(logTag, "onClickItem: " + classBean.classNumber);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Builds twenty entries whose class names end in the indices 0 to 19; every entry gets the
     * same date and time text.
     */
    private void loadClasses() {
        classList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            SelectClassBean classBean = new SelectClassBean();
            classBean.classNumber = "大风车334班" + i;
            classBean.dateNumber = "2019/5/3";
            classBean.timeNumber = "17：00";
            classList.add(classBean);
        }
    }
}
