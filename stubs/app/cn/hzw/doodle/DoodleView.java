/*
 * Stand-in for the Doodle library's board (cn.hzw.doodle DoodleView), which no registry serves: it
 * shows a picture fitted into the view and draws its items (paths, shapes, text) on a copy of it,
 * with undo and clear. No zoom.
 */
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DoodleController;
import unnamed.DoodleItem;
import unnamed.DoodleReadyListener;
import unnamed.ItemColor;
import unnamed.PenMode;
import unnamed.PenType;
import unnamed.Shape;
import unnamed.ShapeType;
import unnamed.TouchDetector;

public class DoodleView extends View implements DoodleController {
    private final Bitmap picture;
    private final boolean optimizeDrawing;
    private final DoodleReadyListener readyListener;
    private final TouchDetector touchDetector;
    private TouchDetector defaultTouchDetector;
    private final List<DoodleItem> items = new ArrayList<>();
    private Bitmap doodleBitmap;
    private boolean ready;
    private boolean editMode;
    private float scale = 1, translationX, translationY;
    private PenType pen = PenMode.BRUSH;
    private Shape shape = ShapeType.HAND_WRITE;
    private float size = 1;
    private ItemColor color = new DoodleColor(Color.RED);

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, DoodleReadyListener listener, TouchDetector touchDetector) {
        super(context);
        this.picture = bitmap;
        this.optimizeDrawing = optimizeDrawing;
        this.readyListener = listener;
        this.touchDetector = touchDetector;
        refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = Math.min(w / (float) picture.getWidth(), h / (float) picture.getHeight());
        translationX = (w - picture.getWidth() * scale) / 2;
        translationY = (h - picture.getHeight() * scale) / 2;
        if (!ready && readyListener != null) {
            ready = true;
            readyListener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(translationX, translationY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(doodleBitmap, 0, 0, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchDetector detector = touchDetector != null ? touchDetector : defaultTouchDetector;
        return detector != null && detector.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(TouchDetector touchDetector) {
        defaultTouchDetector = touchDetector;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void setPen(PenType pen) {
        this.pen = pen;
    }

    @Override
    public PenType getPen() {
        return pen;
    }

    @Override
    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public Shape getShape() {
        return shape;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setColor(ItemColor color) {
        this.color = color;
    }

    @Override
    public ItemColor getColor() {
        return color;
    }

    /** Zoom, scale limits and drawing outside the picture do not exist in this stand-in. */
    @Override
    public void setZoomerScale(float scale) {
    }

    @Override
    public void setDoodleMinScale(float scale) {
    }

    @Override
    public void setDoodleMaxScale(float scale) {
    }

    @Override
    public void setIsDrawableOutside(boolean drawableOutside) {
    }

    @Override
    public float getUnitSize() {
        // Fixed at 1 in this stub, while the library's board works out its unit from how the
        // picture is fitted in the view.
        return 1;
    }

    @Override
    public void addItem(DoodleItem item) {
        items.add(item);
        refresh();
    }

    @Override
    public boolean undo() {
        if (items.isEmpty()) {
            return false;
        }
        items.remove(items.size() - 1);
        refresh();
        return true;
    }

    @Override
    public void clear() {
        items.clear();
        refresh();
    }

    /** Redraws the items on a fresh copy of the picture. */
    @Override
    public void refresh() {
        doodleBitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(doodleBitmap);
        for (DoodleItem item : items) {
            item.draw(canvas, picture);
        }
        invalidate();
    }

    /** View x to picture x. */
    public float toX(float touchX) {
        return (touchX - translationX) / scale;
    }

    /** View y to picture y. */
    public float toY(float touchY) {
        return (touchY - translationY) / scale;
    }

    public boolean isOptimizeDrawing() {
        return optimizeDrawing;
    }

    /** Adds an item that is still being drawn. */
    public void markItemToOptimizeDrawing(DoodleItem item) {
        addItem(item);
    }

    /** Ends the drawing of an item. */
    public void notifyItemFinishedDrawing(DoodleItem item) {
        refresh();
    }
}
