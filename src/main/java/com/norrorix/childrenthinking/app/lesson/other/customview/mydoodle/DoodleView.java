/*
 * Keeps every stroke in one list that local drawing, remote lines and selection all share. A touch
 * either builds a new Stroke point by point or, in edit mode, turns a drag into a padded box that
 * selects the strokes it overlaps. Remote strokes arrive through addLine or setPaths and go
 * through putLine, which finds or creates a stroke by lineId and rescales its points. addPoint
 * keeps each stroke's Path and bounds in step with its points, and onDraw paints them all with one
 * shared paint. Touches are ignored until setDrawEnabled(true) is called.
 */
package com.norrorix.childrenthinking.app.lesson.other.customview.mydoodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norrorix.childrenthinking.app.lesson.bean.st_message.LiveSyncBean;
import com.norrorix.childrenthinking.app.lesson.bean.st_message.doodle.Add_line;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BoundsRect;
import unnamed.DensityUtil;
import unnamed.Stroke;

/**
 * 课堂白板：画笔模式下手指画线，删除模式下框选笔迹（选中的 Stroke 标记为 selected），
 * 也显示远端发来的笔迹（坐标按本地画板与 hbsize 的比例缩放）
 */
public class DoodleView extends View {

    /**
     * The start and end callbacks bracket one local stroke, and the selection pair reports the
     * result of a box drawn in edit mode.
     */
    public interface OnDrawListener {
        void onLinesSelected(List<Stroke> strokes);

        void onSelectionCancelled();

        void onDrawStart(Stroke stroke);

        void onDrawEnd(Stroke stroke);
    }

    /**
     * Strokes are drawn in list order, so later strokes paint over earlier ones.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawEnabled = false;
    private boolean editMode = false;// 删除（选择）模式
    /**
     * Holds the stroke under the finger. It is non-null only between a DOWN outside edit mode and
     * the next UP.
     */
    private Stroke drawing;
    /**
     * The down point, used as one corner of the selection box on UP.
     */
    private float downX, downY;
    private OnDrawListener listener;

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every stroke shares this paint, so width, caps and joins are the same for all of them,
        // and only the color is set per stroke in onDraw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setListener(OnDrawListener listener) {
        this.listener = listener;
    }

    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show on the next redraw.
     */
    public List<Stroke> getDrawDataList() {
        return strokes;
    }

    public void clear() {
        strokes.clear();
        invalidate();
    }

    /**
     * Removes every selected stroke in one pass. The iterator's remove avoids the
     * ConcurrentModificationException that calling list.remove inside this loop would throw.
     */
    public void deleteSelected() {
        for (Iterator<Stroke> it = strokes.iterator(); it.hasNext(); ) {
            Stroke stroke = it.next();
            if (stroke.selected) {
                // removed is set on the Stroke object itself, so code that still holds it, such as
                // a listener that received it, can tell it is gone.
                stroke.removed = true;
                it.remove();
            }
        }
        invalidate();
    }

    /**
     * Adds to the current selection rather than replacing it, and every stroke with a matching id
     * is marked.
     */
    public void setSelectedId(String id) {
        for (Stroke stroke : strokes) {
            if (stroke.id.equals(id)) stroke.selected = true;
        }
        invalidate();
    }

    public void clearSelection() {
        for (Stroke stroke : strokes) stroke.selected = false;
        invalidate();
    }

    /**
     * 远端笔迹：同一 lineId 再次到达时替换原来的点
     */
    public void addLine(Add_line.DataBean line) {
        // Points are scaled by the view size at the moment of the call.
        putLine(line.getLineId(), line.getHbsize(), line.getPointlist());
    }

    /**
     * Replaces the whole board with the snapshot. All current strokes, local ones included, are
     * dropped before each path is added by lineId.
     */
    public void setPaths(List<LiveSyncBean.DataBean.PathsBean> paths) {
        strokes.clear();
        // Duplicate lineIds in the list merge into one stroke that keeps the last entry's points.
        for (int i = 0; paths != null && i < paths.size(); i++) {
            putLine(paths.get(i).getLineId(), paths.get(i).getHbsize(), paths.get(i).getPointlist());
        }
        invalidate();
    }

    private void putLine(String lineId, List<Double> hbsize, List<List<Double>> pointlist) {
        Stroke stroke = null;
        for (Stroke s : strokes) {
            // The scan continues after a match, so when ids repeat, the last matching stroke is
            // reused.
            if (s.id.equals(lineId)) stroke = s;
        }
        if (stroke == null) {
            stroke = new Stroke();
            stroke.id = lineId;
            // New strokes go to the end of the list, so a remote line appears above existing ones.
            strokes.add(stroke);
        }
        // Clearing the points makes the first addPoint below see size 1 and build a fresh Path and
        // bounds. A resent line therefore replaces its old points instead of extending them.
        stroke.points.clear();
        // Scale is view size over the sender's board size. For example, a 1000 x 500 view with
        // hbsize [500, 250] gives 2 on both axes. Before layout, width and height are 0, so every
        // point lands at the origin.
        double scaleX = getWidth() / hbsize.get(0), scaleY = getHeight() / hbsize.get(1);
        for (List<Double> point : pointlist) {
            addPoint(stroke, (float) (point.get(0) * scaleX), (float) (point.get(1) * scaleY));
        }
        invalidate();
    }

    /**
     * Depends on stroke.addPoint appending to points, so the first point sees a list of size 1.
     */
    private void addPoint(Stroke stroke, float x, float y) {
        stroke.addPoint(x, y);
        if (stroke.points.size() == 1) {
            stroke.path = new Path();
            stroke.path.moveTo(x, y);
            stroke.bounds = new BoundsRect(x, y, x, y);
        } else {
            stroke.path.lineTo(x, y);
            // Grows the box to include the new point, so bounds always cover the whole stroke,
            // which select relies on.
            stroke.bounds.rect.union(x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch fall through to views below and leaves strokes and
        // selection untouched.
        if (!drawEnabled) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // In edit mode no stroke is started, so drawing stays null and the UP is routed to
                // selection.
                if (!editMode) {
                    drawing = new Stroke();
                    addPoint(drawing, x, y);
                    strokes.add(drawing);
                    if (listener != null) listener.onDrawStart(drawing);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing != null) addPoint(drawing, x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (drawing != null) {
                    addPoint(drawing, x, y);
                    if (listener != null) listener.onDrawEnd(drawing);
                    drawing = null;
                } else {
                    // Pads the box on every side so a tap still selects. For example, with a 30 px
                    // slop, a tap at (100, 100) tests the box from (70, 70) to (130, 130).
                    float slop = DensityUtil.dpToPx(10);
                    select(new BoundsRect(Math.min(downX, x) - slop, Math.min(downY, y) - slop, Math.max(downX, x) + slop, Math.max(downY, y) + slop));
                }
                break;
        }
        // Redraws on every handled event, MOVE included, so a stroke grows as the finger moves.
        invalidate();
        return true;
    }

    /**
     * 选中与框选区域相交的笔迹；什么也没选中而之前有选中时为取消选择
     */
    private void select(BoundsRect area) {
        boolean hadSelection = false;
        List<Stroke> selected = new ArrayList<>();
        for (Stroke stroke : strokes) {
            // Read before the flag is overwritten, to know whether an earlier selection existed.
            hadSelection |= stroke.selected;
            // Every stroke's flag is overwritten, so a new box replaces the selection instead of
            // adding to it.
            stroke.selected = BoundsRect.overlaps(stroke.bounds, area);
            if (stroke.selected) selected.add(stroke);
        }
        // The selection still changes without a listener, and only the callbacks are skipped.
        if (listener == null) return;
        if (!selected.isEmpty()) {
            listener.onLinesSelected(selected);
        } else if (hadSelection) {
            // Fires only when something was selected before and the box hit nothing, so a tap on
            // empty space with no selection reports nothing.
            listener.onSelectionCancelled();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            // A stroke with no Path yet is skipped.
            if (stroke.path == null) continue;
            // Selection is the only thing that changes a stroke's color here.
            paint.setColor(stroke.selected ? Color.BLUE : Color.RED);
            canvas.drawPath(stroke.path, paint);
        }
    }
}
