/*
 * Builds and drives a DoodleView over a bitmap. onCreate fills the drawing parameters. setupDoodle
 * creates the view, applies the chosen tool, size, shape and color once the view is ready, and
 * installs a gesture detector. The DoodleViewImpl overrides remember a size for each pen and pass
 * tool changes to the selected item. TouchListener saves the tool settings while an item is
 * selected and restores them afterwards, and it reports text-pen taps to the PointListener.
 * setupDoodle reads params, so onCreate must run first for its values to apply.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodleView;

import com.norrorix.childrenthinking.app.lesson.bean.DoodleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 涂鸦相关逻辑处理，封装DoodleView
 */
@Deprecated
public class DoodleManager {
    /**
     * Filled in onCreate; setupDoodle and getParams read it.
     */
    DoodleParams params = new DoodleParams();
    /**
     * Last size used by each pen, so switching back to a pen restores its size. Filled in onReady
     * and updated on every pen change while nothing is selected.
     */
    private Map<PenType, Float> penSizes = new HashMap<>();
    /**
     * The same object as doodleController; both are null until setupDoodle runs.
     */
    private DoodleView doodleView;
    /**
     * The view overrides and the selection callbacks read this to find the selected item.
     */
    private DoodleOnTouchGestureListener touchListener;
    private String tag = "trh" + getClass().getSimpleName();
    private DoodleController doodleController;
    private Context context;
    /**
     * May be null, in which case tap points are not reported.
     */
    private PointListener listener;

    public DoodleManager(Context context, PointListener listener) {
        this.context = context;
        this.listener = listener;
    }
     /*----------------------------------------------------------------涂鸦相关方法---------------------------------------------------------------------*/

    public void onCreate(Bundle savedInstanceState) {
        // 模拟应用程序向涂鸦模块传递的参数。
        // 通过new DoodleParams()获取涂鸦参数
        // 只保留以下这些参数
        DoodleParams defaultParams = new DoodleParams();
        defaultParams.mIsFullScreen = true;
        defaultParams.mImagePath = null;
        defaultParams.mPaintUnitSize = 2;
        defaultParams.mPaintColor = Color.RED;
        // Read in onReady and handed to the touch listener, which keeps item scaling off.
        defaultParams.mSupportScaleItem = false;
        params = defaultParams;
        if (null == params) {
            Log.e(tag, "onCreate: params is null!");
            ToastUtil.show(context, "画布参数异常，请重新进入");
        }
    }

    public void setBitmap(Bitmap bitmap) {
        setupDoodle(bitmap, 0, 0, 0, 0);
    }

    /**
     * Each index selects from the matching DoodleBean array; an index out of range throws inside
     * onReady. setBitmap passes 0 for all four, the first entry of each array.
     */
    public void setupDoodle(Bitmap bitmap, final int toolIndex, final int sizeIndex, final int shapeIndex, final int colorIndex) {
        //新建DoodleView
        doodleController = doodleView = new DoodleViewImpl(context, bitmap, params.mOptimizeDrawing, new DoodleReadyListener() {
            // Color is set after setPen because the setPen override resets the color to red while
            // nothing is selected. The size set first survives setPen, since that override finds
            // either no stored size for the new pen or the size it has just saved.
            @Override
            public void onReady(DoodleController controller) {
                // This callback reads touchListener, which is only assigned further down in
                // setupDoodle, so it must not fire before that assignment.
                doodleController.setSize(DoodleBean.allSize[sizeIndex]);
                doodleController.setPen(DoodleBean.allTool[toolIndex]);
                doodleController.setShape(DoodleBean.allShape[shapeIndex]);
                doodleController.setColor(new DoodleColor(DoodleBean.allColor[colorIndex]));
                doodleController.setZoomerScale(params.mZoomerScale);
                touchListener.setSupportScaleItem(params.mSupportScaleItem);
                // Brush and eraser both start at the chosen size, and these puts replace anything
                // the setPen call above stored for these pens.
                penSizes.put(PenMode.BRUSH, doodleController.getSize());
                penSizes.put(PenMode.ERASER, doodleController.getSize());
                // The text pen starts at four times the current size: a size of 5 gives text size
                // 20.
                penSizes.put(PenMode.TEXT, doodleController.getSize() * 4);
                // 1f * turns the unit size into the float the map holds, so a unit size of 2
                // stores 2.0.
                penSizes.put(PenMode.BITMAP, 1f * doodleController.getUnitSize());
            }

            @Override
            public void onBitmapReady(DoodleController controller, Bitmap bitmap, Runnable callback) {
            }
        }, null);
        doodleView.setIsDrawableOutside(true);

        // The setSupportScaleItem override only calls super, so this listener behaves like the
        // base one.
        touchListener = new DoodleOnTouchGestureListener(doodleView, new DoodleManager.TouchListener()) {
            @Override
            public void setSupportScaleItem(boolean flag) {
                super.setSupportScaleItem(flag);
            }
        };

        // Installs touchListener as the view's default touch handling.
        doodleView.setDefaultTouchDetector(new GestureTouchDetector(context, touchListener));

        // This replaces the true set right after construction.
        doodleController.setIsDrawableOutside(params.mIsDrawableOutside);
        // Minimum and maximum scale are both 1, so the view keeps a fixed scale of 1.
        doodleController.setDoodleMinScale(1.0f);
        doodleController.setDoodleMaxScale(1);

    }

    /**
     * The overrides keep the selected item's pen, size and color in step with the view's tool
     * settings.
     */
    class DoodleViewImpl extends DoodleView {

        public DoodleViewImpl(Context context, Bitmap bitmap, boolean optimizeDrawing, DoodleReadyListener doodleInitListener, TouchDetector touchDetector) {
            super(context, bitmap, optimizeDrawing, doodleInitListener, touchDetector);
        }

        /**
         * While nothing is selected, a pen change swaps sizes between pens. At brush size 5,
         * switching to text stores 5 for the brush and applies the text size from penSizes;
         * switching back stores the text size and restores 5.
         */
        @Override
        public void setPen(PenType pen) {

            // This has to be read before super.setPen, or it would already return the new pen.
            PenType prevPen = getPen();// 设置pen之前保存当前pen，供后面使用
            super.setPen(pen);

            // 下面的动作是为了可以恢复不同的笔模式时，与之对应的笔的大小.
            if (touchListener.getSelectedItem() == null) {
                // The old pen's size is stored before the new pen's size is looked up. If the new
                // pen has no stored size, the current size stays.
                penSizes.put(prevPen, getSize());// 之前的pen的size，保存下来，为了之后切换回那种pen的时候恢复那种到那种pen的size
                Float size = penSizes.get(pen);

                if (size != null)
                    doodleController.setSize(size);//切换画笔时，修改尺寸

                // 设置颜色
                // Every pen change made while nothing is selected resets the color to red.
                doodleController.setColor(new DoodleColor(Color.RED));
            }
        }

        @Override
        public void setShape(Shape shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {

            // getSize is read after super.setSize, so the item receives the value the view now
            // reports.
            super.setSize(size);
            // With an item selected, the size change also goes to that item.
            if (touchListener.getSelectedItem() != null)
                touchListener.getSelectedItem().setSize(getSize());
        }

        @Override
        public void setColor(ItemColor color) {
            // As with size, the item is updated after the view, so it gets the view's current
            // color.
            super.setColor(color);
            // The item receives getColor().copy(), not the object that getColor returns.
            if (touchListener.getSelectedItem() != null)
                touchListener.getSelectedItem().setColor(getColor().copy());
        }

        /**
         * The selection is cleared before undoing, so the undo runs with no item selected.
         */
        @Override
        public boolean undo() {
            touchListener.setSelectedItem(null);
            return super.undo();
        }

        @Override
        public void clear() {
            // Here the selection is cleared only after the base clear has run.
            super.clear();
            touchListener.setSelectedItem(null);
        }
    }

    /**
     * Saves the tool settings when an item is selected and puts them back once nothing is
     * selected.
     */
    class TouchListener implements DoodleOnTouchGestureListener.SelectionListener {

        /**
         * Tool settings from before the first selection; null means nothing is saved.
         */
        PenType savedPen = null;
        ItemColor savedColor = null;
        Float savedSize = null;

        ItemChangeListener textListener = new ItemChangeListener() {

            @Override
            public void onPropertyChanged(int mode) {
                if (touchListener.getSelectedItem() == null) {
                    return;
                }
            }
        };

        /**
         * Private, but setupDoodle can still create it because it belongs to the enclosing class.
         */
        private TouchListener() {
        }

        /**
         * The true branch treats item as newly selected and the false branch treats it as
         * released.
         */
        @Override
        public void onSelectionChanged(DoodleController controller, SelectableItem item, boolean changed) {
            if (changed) {
                // Each field is saved only while it is empty. Moving from one selected item to
                // another keeps the settings from before the first selection.
                if (savedPen == null) {
                    savedPen = doodleController.getPen();
                }
                if (savedColor == null) {
                    savedColor = doodleController.getColor();
                }
                if (savedSize == null) {
                    savedSize = doodleController.getSize();
                }
                doodleView.setEditMode(true);
                // These calls go through DoodleViewImpl's overrides, which also pass the values to
                // the selected item.
                doodleView.setPen(item.getPen());
                doodleView.setColor(item.getColor());
                doodleView.setSize(item.getSize());
                // Paired with removeItemListener in the release branch, so each item carries
                // textListener only while it is selected.
                item.addItemListener(textListener);
            } else {
                item.removeItemListener(textListener);
                // Restores only when no item is left selected. Each field is cleared after use so
                // the next selection saves fresh values.
                if (touchListener.getSelectedItem() == null) {
                    // The pen is restored first because, with nothing selected, the setPen
                    // override resets the color to red and applies that pen's stored size;
                    // restoring the color and size afterwards overwrites both.
                    if (savedPen != null) {
                        doodleView.setPen(savedPen);
                        savedPen = null;
                    }
                    if (savedColor != null) {
                        doodleView.setColor(savedColor);
                        savedColor = null;
                    }
                    if (savedSize != null) {
                        doodleView.setSize(savedSize);
                        savedSize = null;
                    }
                }
            }
        }

        @Override
        public void onTextClick(DoodleController controller, float x, float y) {
            // A tap position is reported only while the text pen is active, and only when a
            // listener was given.
            if (doodleView.getPen() == PenMode.TEXT) {
                if (listener != null) {
                    listener.onPointChanged(x, y);
                }
            }
        }
    }

    /**
     * Receives tap positions in doodleView coordinates while the text pen is active.
     */
    public interface PointListener {
        /**
         * 传递点击的点的位置
         *
         * @param pivotX doodleView的x坐标
         * @param pivotY doodleView的y坐标
         */
        void onPointChanged(float pivotX, float pivotY);
    }

    /**
     * Returns the params from onCreate, or a fresh default DoodleParams if onCreate never ran.
     */
    public DoodleParams getParams() {
        return params;
    }

    private float offsetX, offsetY;

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public DoodleOnTouchGestureListener getTouchListener() {
        return touchListener;
    }

    /**
     * Replacing this changes which listener the view overrides and TouchListener ask for the
     * selected item, while the gesture detector installed in setupDoodle keeps the listener it was
     * given.
     */
    public void setmTouchGestureListener(DoodleOnTouchGestureListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Null until setupDoodle has run.
     */
    public DoodleController getDoodleController() {
        return doodleController;
    }

    public DoodleView getDoodleView() {
        return doodleView;
    }
}
