/*
 * Clips a view's drawing to a rounded-rectangle or circle outline and can draw a coloured border
 * along it. A hosting view calls loadAttributes first, which reads the rounding attributes and
 * creates the bounds, path, region and paint. setSize records the view size and calls updatePath,
 * which rebuilds the outline and clip region from that size and the padding. draw then uses
 * Porter-Duff modes on the canvas to erase everything outside the outline. refreshStrokeColor
 * picks the border colour for the view's current state and hands it back through StrokeColorable.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

//圆角图片处理

public class RoundedViewHelper {

    public RectF bounds;
    public Path path;//轮廓Path   用来画圆角图形

    public Region clipRegion;//裁剪区域
    public Paint paint;
    public int strokeColor;
    public int defaultStrokeColor;
    public boolean clipBackground;//背景clip
    public float[] radii = new float[8];//圆角弧度    8个值  两个一组，分别代表每个角x,y的弧度
    public OnStateChangeListener listener;//状态改变回调
    public ColorStateList strokeColors;//圆角线颜色   一般为-1（白色）
    public int strokeWidth;//圆角线宽度
    public boolean roundAsCircle = false;//圆形
    public boolean sizeChanged;

    //加载自定义属性
    public void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, RoundedImageIds.Styleable.RCAttrs);
        //圆形
        roundAsCircle = typedArray.getBoolean(RoundedImageIds.Styleable.RCAttrs_round_as_circle, false);

        //圆角边颜色--画线 一般为白色 （轮廓）
        strokeColors = typedArray.getColorStateList(RoundedImageIds.Styleable.RCAttrs_stroke_color);

        // Without a stroke_color attribute the border falls back to white. defaultStrokeColor is
        // also the fallback that refreshStrokeColor passes to getColorForState.
        if (strokeColors != null) {
            this.strokeColor = strokeColors.getDefaultColor();
            this.defaultStrokeColor = strokeColors.getDefaultColor();
        } else {
            this.strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }

        //圆角边颜色  宽度
        strokeWidth = typedArray.getDimensionPixelSize(RoundedImageIds.Styleable.RCAttrs_stroke_width, 0);

        //背景裁剪
        clipBackground = typedArray.getBoolean(RoundedImageIds.Styleable.RCAttrs_clip_background, false);

        //获取  圆角弧度（综合）
        int cornerRadius = typedArray.getDimensionPixelSize(RoundedImageIds.Styleable.RCAttrs_round_corner, 0);
        //依据综合弧度定义四个角具体弧度
        int topLeftRadius = typedArray.getDimensionPixelSize(RoundedImageIds.Styleable.RCAttrs_round_corner_top_left, cornerRadius);
        // Each corner defaults to round_corner: with round_corner 8 px and only
        // round_corner_top_left set to 16 px, radii becomes 16,16,8,8,8,8,8,8.
        int topRightRadius = typedArray.getDimensionPixelSize(RoundedImageIds.Styleable.RCAttrs_round_corner_top_right, cornerRadius);
        int bottomLeftRadius = typedArray.getDimensionPixelSize(RoundedImageIds.Styleable.RCAttrs_round_corner_bottom_left, cornerRadius);
        int bottomRightRadius = typedArray.getDimensionPixelSize(RoundedImageIds.Styleable.RCAttrs_round_corner_bottom_right, cornerRadius);
        // Recycled once every value has been read; the TypedArray must not be used after this.
        typedArray.recycle();

        //设置圆角弧度
        radii[0] = radii[1] = topLeftRadius;
        // Pairs go top-left, top-right, bottom-right, bottom-left, the clockwise order that
        // Path.addRoundRect expects.
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;

        //初始化
        bounds = new RectF();//view的区域

        path = new Path();
        clipRegion = new Region();//裁剪区域
        paint = new Paint();//画笔

        //填充为白色
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);//抗锯齿
    }

    //设置 大小
    public void setSize(View view,int width, int height){
        // Bounds sit at 0,0 in the view's own coordinates. This needs loadAttributes to have run
        // first, because bounds and path are created there.
        bounds.set(0,0,width,height);//设置view显示区域

        updatePath(view);//生成区域路径
    }

    //生成视图最终轮廓
    public void updatePath(View view) {
        // Works from the size saved by setSize, so a padding change takes effect only after
        // updatePath runs again.
        int width = (int)bounds.width();
        int height = (int)bounds.height();
        RectF actualBounds = new RectF();//视图的真实区域
        actualBounds.left = view.getPaddingLeft();
        actualBounds.top = view.getPaddingTop();
        actualBounds.right = width - view.getPaddingRight();
        actualBounds.bottom = height - view.getPaddingBottom();

        path.reset();

        // The radius is half the smaller padded side; a 200×100 view with no padding gets radius
        // 50. The centre comes from the full size, not the padded box, so uneven padding puts the
        // circle off the padded centre.
        if (roundAsCircle) {

            float radius;
            if (actualBounds.width() >= actualBounds.height()){
                radius = actualBounds.height() / 2;
            }
            else{
                radius = actualBounds.width() / 2;
            }

            PointF circleCenter = new PointF(width/2,height/2);
            if (Build.VERSION.SDK_INT <= 27) {
                path.addCircle(circleCenter.x, circleCenter.y, radius, Path.Direction.CW);
                path.moveTo(0, 0);
                path.moveTo(width, height);
            }
            else{
                // From API 28 the path first moves to the left edge at the circle's top. It then
                // adds the circle around the same centre, since −radius + radius cancels.
                path.moveTo(actualBounds.left,circleCenter.y - radius);
                path.addCircle(circleCenter.x,circleCenter.y - radius + radius,radius, Path.Direction.CW);
            }

        } else {
            path.addRoundRect(actualBounds, radii, Path.Direction.CW);
        }

        // The clip region is the outline's area limited to the padded rectangle.
        Region maxRegion = new Region((int) actualBounds.left, (int) actualBounds.top, (int) actualBounds.right, (int) actualBounds.bottom);
        clipRegion.setPath(path, maxRegion);
    }

    //画  圆角边颜色显示
    public void draw(Canvas canvas) {
        //需要显示圆角边
        if (strokeWidth > 0) {
            // Erases a band 2×strokeWidth wide centred on the outline, then paints the stroke
            // colour over the same band. The fill step below removes the outer half, so
            // strokeWidth 3 leaves a 3 px border inside the shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            //画线（轮廓线）
            canvas.drawPath(path, paint);

            // The stroke width is still 2×strokeWidth here; only the mode and the colour change.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            //画线（轮廓线）
            canvas.drawPath(path, paint);
        }

        // Opaque white matters only for its alpha: at full alpha, DST_IN keeps the content under
        // the path unchanged and DST_OUT clears completely.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        if (Build.VERSION.SDK_INT <= 27) {
            // Up to API 27, DST_IN with the filled outline keeps destination pixels only where the
            // path covers them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        }
        else{
            //高版本SDK
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // From API 28 the outside area is built as the view rectangle minus the outline and
            // cleared with DST_OUT, with the same visible result as the DST_IN branch.
            Path excludePath = new Path();
            excludePath.addRect(0, 0, (int)bounds.width(), (int)bounds.height(), Path.Direction.CW);//区域矩形

            //差集去交集   显示差集（原矩形区域减去轮廓 得到轮廓外部）
            excludePath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(excludePath, paint);
        }

    }

    public void refreshStrokeColor(View view) {
        // Only views implementing StrokeColorable are updated; any other view is left alone.
        if (view instanceof StrokeColorable) {
            int[] stateSet = null;
            List<Integer> states = new ArrayList<Integer>();
            // Collects the framework state attributes that match the view's current flags, in the
            // form ColorStateList matches against.
            if (view instanceof Checkable) {
                states.add(android.R.attr.state_checkable);
                if (((Checkable) view).isChecked()) {
                    states.add(android.R.attr.state_checked);
                }
            }
            if (view.isEnabled()) {
                states.add(android.R.attr.state_enabled);
            }
            if (view.isFocused()) {
                states.add(android.R.attr.state_focused);
            }
            if (view.isPressed()) {
                states.add(android.R.attr.state_pressed);
            }
            if (view.isHovered()) {
                states.add(android.R.attr.state_hovered);
            }
            if (view.isSelected()) {
                states.add(android.R.attr.state_selected);
            }
            if (view.isActivated()) {
                states.add(android.R.attr.state_activated);
            }
            if (view.hasWindowFocus()) {
                states.add(android.R.attr.state_window_focused);
            }

            // A single-colour list is skipped, so the view keeps its current colour. With a
            // stateful list, an enabled, pressed view that matches a pressed entry gets that
            // entry's colour; when no entry matches, defaultStrokeColor is used.
            if (strokeColors != null && strokeColors.isStateful()) {
                stateSet = new int[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    stateSet[i] = states.get(i);
                }

                int colorForState = strokeColors.getColorForState(stateSet, defaultStrokeColor);
                ((StrokeColorable) view).setStrokeColor(colorForState);
            }
        }
    }

    //抽象出来  能获取对应view的状态
    public interface OnStateChangeListener {
        void onStateChanged(View view, boolean changed);
    }
}
