/*
 * Keeps up to four students on a shared stage view and arranges their tiles there. init hands over
 * the student map, display order, seats and stage, and must run before any other call, because
 * those calls dereference them. joinStage, leaveStage, showAll and hideAll change each
 * StudentView's on-stage flag and the count. layoutStage then clears the seats, places them for
 * that count, and uses moveStudent to move item views between home parent layouts and seats.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton. release() drops it, so the next getInstance() starts empty and needs
 * init again.
 */
public class StageLayoutManager {
    /**
     * 学生View显示控制
     */

    private static StageLayoutManager instance;
    // -- core data -------------------------------------------------------------------------
    int onStageCount = 0;//讲台上学生数
    RelativeLayout stageLayout;//讲台
    /**
     * Cases 2 to 4 of layoutStage use indexes 0 to 3 and case 1 uses index 4, so the list needs at
     * least five seats.
     */
    List<RelativeLayout> seatLayouts = new ArrayList<>();//讲台座位
    List<RelativeLayout> spareLayouts = new ArrayList<>();
    Map<String, StudentView> studentViews = new HashMap<>();//学生视图
    private Map<String, Object> extras = new HashMap<>();
    /**
     * Set only by showAll and cleared only by hideAll; isShowingAll reports it.
     */
    private boolean locked = false;//是否锁定讲台
    private Map<String, Object> attributes = new HashMap<>();
    /**
     * Filled once by the global-layout listener in setupStage; both stay 0 until the stage has
     * been laid out.
     */
    int stageHeight, stageWidth;
    /**
     * layoutOrder looks up and dereferences every id in this list, so each must be a key of
     * studentViews; its order fixes which seat each staged student gets.
     */
    List<String> studentOrder = new ArrayList<>();

    private StageLayoutManager() {
    }

    public static StageLayoutManager getInstance() {
        if (instance == null)
            instance = new StageLayoutManager();
        return instance;
    }

    private void setupStage() {
        // A view has no size until it is laid out while visible. So the listener reads the size on
        // the first pass, hides the stage until layoutStage shows it, and removes itself so this
        // runs only once.
        stageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                stageHeight = stageLayout.getHeight();
                stageWidth = stageLayout.getWidth();
                stageLayout.setVisibility(View.GONE);
                stageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.i("GoStage", "onGlobalLayout: stageHeight:" + stageHeight + "  stageWidth:" + stageWidth);
            }
        });
        stageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i("GoStage", "onTouch: 消耗事件");
                // Returning true consumes every touch on the stage, so views beneath it receive
                // none.
                return true;
            }
        });
    }

    /**
     * Seats up to four students who are not leaving and unseats the rest. While locked, leaveStage
     * refuses unless force is true.
     */
    public boolean showAll() {
        locked = true;
        // The count is rebuilt from scratch; which students get the four places depends on the
        // map's iteration order, and students marked leaving are always unseated.
        onStageCount = 0;
        for (Map.Entry<String, StudentView> entry : studentViews.entrySet()) {
            if (!entry.getValue().isLeaving() && onStageCount < 4) {
                entry.getValue().setOnStage(true);
                onStageCount++;
            } else {
                entry.getValue().setOnStage(false);
            }

        }
        layoutStage();
        return true;
    }

    public boolean hideAll() {
        locked = false;
        onStageCount = 0;
        for (Map.Entry<String, StudentView> entry : studentViews.entrySet()) {
            entry.getValue().setOnStage(false);
        }
        layoutStage();
        return true;
    }

    /**
     * 加入到讲台
     */
    public boolean joinStage(StudentView studentView, boolean force) {
        // Rejects a student already seated or a full stage of four, leaving count and layout
        // untouched.
        if (studentView.isOnStage())
            return false;
        if (onStageCount >= 4)
            return false;
        onStageCount++;
        studentView.setAwardCount(2);
        studentView.setOnStage(true);
        layoutStage();
        return true;
    }

    /**
     * 控制讲台布居
     * 根据人数来改变布居中的内容
     */
    private void layoutStage() {
        // Every seat is emptied first because moveStudent will not place a view into a layout that
        // already has a child.
        for (RelativeLayout seatLayout : seatLayouts) {
            seatLayout.setVisibility(View.VISIBLE);
            seatLayout.removeAllViews();
        }
        //被加入到讲台中的学生展示站位文字
        for (String studentId : studentViews.keySet()) {
            StudentView studentView = studentViews.get(studentId);
            if (studentView.isOnStage()) {
                studentView.setPositionVisibility(View.INVISIBLE);
            } else {
                studentView.setPositionVisibility(View.VISIBLE);
            }
        }

        //显示背景图片
        if (stageLayout.getVisibility() == View.GONE) {
            stageLayout.setVisibility(View.VISIBLE);
        }
        switch (onStageCount) {
            case 0://1个人都没有的情况下
                stageLayout.setVisibility(View.GONE);
                for (String studentId : studentViews.keySet()) {
                    StudentView studentView = studentViews.get(studentId);
                    if (studentView.getParentLayout() != null && studentView.getParentLayout().getChildCount() == 0) {
                        moveStudent(studentView, studentView.getFrameLayout(), studentView.getParentLayout());
                    }
                }
                break;
            case 1://1个人在讲台的时候
                for (String studentId : studentViews.keySet()) {
                    StudentView studentView = studentViews.get(studentId);
                    if (studentView.isOnStage()) {
                        studentView.setFrameLayout(seatLayouts.get(4));
                        moveStudent(studentView, studentView.getParentLayout(), studentView.getFrameLayout());
                    } else {
                        moveStudent(studentView, studentView.getFrameLayout(), studentView.getParentLayout());
                    }
                }
                break;
            case 2://2人在讲台的时候
                for (int i = 0; i < onStageCount; i++) {
                    RelativeLayout layout = seatLayouts.get(i);
                    layout.setVisibility(View.VISIBLE);
                    // Example with a stage of 800 by 600: seat 0 goes to (0, 150) and seat 1 to
                    // (400, 150), a row a quarter of the way down.
                    layout.setX((float) ((i % 2) * (stageWidth / 2.0)));
                    layout.setY((float) (stageHeight / 4.0 * 1));
                }
                layoutOrder();
                break;
            case 3:
                // Three students: seat 0 sits on the top edge at a third of the width, and seats 1
                // and 2 sit side by side at half height. For 800 by 600 that gives (266.7, 0), (0,
                // 300) and (400, 300).
                RelativeLayout topLayout = seatLayouts.get(0);
                topLayout.setX((float) (stageWidth / 3.0));
                topLayout.setY(0);
                topLayout.setVisibility(View.VISIBLE);
                for (int j = 1; j < onStageCount; j++) {
                    RelativeLayout layout = seatLayouts.get(j);
                    layout.setVisibility(View.VISIBLE);
                    layout.setX((float) (((j - 1) % 2) * (stageWidth / 2.0)));
                    layout.setY((float) (stageHeight / 2.0 * 1));
                }
                layoutOrder();
                break;
            case 4:
                for (int j = 0; j < onStageCount; j++) {
                    RelativeLayout layout = seatLayouts.get(j);
                    layout.setVisibility(View.VISIBLE);
                    layout.setX((float) ((j % 2) * (stageWidth / 2.0)));
                    // Integer division j / 2 picks the row, so four seats form a 2 by 2 grid; with
                    // 800 by 600, seat 3 lands at (400, 300).
                    layout.setY((float) ((j / 2) * (stageHeight / 2.0)));
                }
                layoutOrder();
                break;
        }
    }


    private void layoutOrder() {
        // idx only advances for seated students, so they fill seats 0, 1, 2 and onward in
        // studentOrder order with no gaps.
        int idx = 0;
        for (String studentId : studentOrder) {
            StudentView studentView = studentViews.get(studentId);
            if (studentView.isOnStage()) {
                studentView.setFrameLayout(seatLayouts.get(idx++));
                moveStudent(studentView, studentView.getParentLayout(), studentView.getFrameLayout());
            } else {
                moveStudent(studentView, studentView.getFrameLayout(), studentView.getParentLayout());
            }

        }
    }

    //清空原布局和目标布局，然后把该学生的view添加到目标布局
    private void moveStudent(StudentView student, RelativeLayout fromLayout, RelativeLayout toLayout) {
        // A target that already holds a view is left alone, which keeps a seated tile from being
        // re-added and an occupied seat from being overwritten.
        if (toLayout.getChildCount() > 0)
            return;
        // Clearing the old layout detaches the item view from its previous parent; addView throws
        // IllegalStateException if the child still has one.
        fromLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        toLayout.removeAllViews();
        toLayout.addView(student.getItemView(), params);
        // Background levels change only for layouts tagged student_layout: 1 for the layout left
        // and 3 for the one entered.
        markInactive(fromLayout);
        markActive(toLayout);
    }

    private void markActive(RelativeLayout layout) {
        if (layout.getTag() == null)
            return;
        if (layout.getTag().equals("student_layout"))
            layout.getBackground().setLevel(3);
    }

    private void markInactive(RelativeLayout layout) {
        if (layout.getTag() == null)
            return;
        if (layout.getTag().equals("student_layout"))
            layout.getBackground().setLevel(1);
    }

    /**
     * 离开讲台
     */
    public boolean leaveStage(StudentView studentView, boolean force) {
        // A locked stage ignores non-forced leaves; the count guard keeps onStageCount from going
        // negative.
        if (!force && locked)
            return false;
        if (!studentView.isOnStage())
            return false;
        if (onStageCount <= 0)
            return false;
        onStageCount--;
        studentView.setOnStage(false);
        layoutStage();
        return true;
    }


    public void release() {
        instance = null;
    }

    public void init(Context context, Map<String, StudentView> studentViews,
                     List<String> studentOrder, List<RelativeLayout> seatList, RelativeLayout stageLayout) {
        // The caller's collections are stored by reference, not copied, so later changes the
        // caller makes to them show up here.
        this.studentViews = studentViews;
        this.studentOrder = studentOrder;
        this.seatLayouts = seatList;
        this.stageLayout = stageLayout;
        setupStage();
    }

    public boolean isShowingAll() {
        return locked;
    }
}
