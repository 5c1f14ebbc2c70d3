/*
 * Stand-in for the Doodle library's touch gesture listener (cn.hzw.doodle
 * DoodleOnTouchGestureListener), which no registry serves: a touch with the text pen reports the
 * point, any other pen draws a path or a shape on the board; it also holds the selected item.
 * Items are not selected, moved or scaled by touch here.
 */
package unnamed;

import android.graphics.Path;
import android.view.MotionEvent;

import cn.hzw.doodle.DoodleView;

public class DoodleOnTouchGestureListener {
    private final DoodleView doodle;
    private final SelectionListener listener;
    private OnApplyStyleListener styleListener;
    private SelectableItem selectedItem;
    private DoodleItem currentItem;
    private Path path;
    private float startX, startY;

    public DoodleOnTouchGestureListener(DoodleView doodle, SelectionListener listener) {
        this.doodle = doodle;
        this.listener = listener;
    }

    /** Whether selected items may be scaled: they never are in this stand-in. */
    public void setSupportScaleItem(boolean supportScaleItem) {
    }

    /** Whether a touch may select an item: none is selected by touch in this stand-in. */
    public void setItemSelectable(boolean selectable) {
    }

    public void setOnApplyStyleListener(OnApplyStyleListener styleListener) {
        this.styleListener = styleListener;
    }

    public SelectableItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SelectableItem item) {
        SelectableItem old = selectedItem;
        selectedItem = item;
        if (old != null && old != item) {
            listener.onSelectionChanged(doodle, old, false);
        }
        if (item != null && item != old) {
            listener.onSelectionChanged(doodle, item, true);
        }
    }

    boolean onTouchEvent(MotionEvent event) {
        float x = doodle.toX(event.getX());
        float y = doodle.toY(event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (doodle.isEditMode()) {
                return false;
            }
            if (doodle.getPen() == PenMode.TEXT) {
                listener.onTextClick(doodle, x, y);
                return true;
            }
            if (styleListener != null) {
                styleListener.applyDoodleStyle(doodle);
            }
            startX = x;
            startY = y;
            path = new Path();
            path.moveTo(x, y);
            currentItem = doodle.getShape() == ShapeType.HAND_WRITE ? DoodleItem.fromPath(doodle, path) : DoodleItem.fromShape(doodle, x, y, x, y);
            doodle.addItem(currentItem);
        } else if (currentItem != null) {
            if (doodle.getShape() == ShapeType.HAND_WRITE) {
                path.lineTo(x, y);
                currentItem.updatePath(path);
            } else {
                currentItem.updateShape(startX, startY, x, y);
            }
            doodle.refresh();
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                currentItem = null;
            }
        }
        return true;
    }

    public interface SelectionListener {
        void onSelectionChanged(DoodleController doodle, SelectableItem item, boolean selected);

        void onTextClick(DoodleController doodle, float x, float y);
    }

    public interface OnApplyStyleListener {
        void applyDoodleStyle(DoodleView doodleView);
    }
}
