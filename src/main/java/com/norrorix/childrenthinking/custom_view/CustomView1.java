/*
 * Draws total marks, the first used of them in usedColor and the rest in notUsedColor, optionally
 * rotated about the view centre. Shape 1 draws vertical bars of rising height, shape 0 full-height
 * bars and shape 2 growing half-ovals. When inflated, shape, colours, total, rotation and
 * direction come from XML attributes. onDraw divides the width and height into total steps and
 * drawShape places each mark by them; setUsed caps used at total and redraws.
 */
package com.norrorix.childrenthinking.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.norrorix.childrenthinking.R;

public class CustomView1 extends View {
    public final int unitValue = 1;
    public final int indexStart = 0;
    public final int indexEnd = indexStart;
    public final int indexStep = unitValue;
    public final int indexLimit = indexStep * 2;

    private int total = 4;//总数
    private int used = 3;//已经使用的
    private int shape = 1;  //图表形状  0普通线形图  1 水位形 2 半椭圆
    private float rotation = 0;  //图表旋转
    private int direction = 0; //图表方向  0:横向 1 : 纵向
    private int usedColor = 0xffff0000;//已经使用的颜色
    private int notUsedColor = 0xff000000;//未使用的颜色

    private Paint usedPaint = new Paint();//已经使用的画笔
    private Paint notUsedPaint = new Paint();//未使用的画笔
    private Paint basePaint = new Paint();//基础画笔

    String tag = "trh" + getClass().getSimpleName();

    public CustomView1(Context context) {
        super(context);
        initPaints();
    }

    public CustomView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults given here replace the field initialisers whenever this constructor runs.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView1, defStyleAttr, 0);
        //获取属性
        shape = typedArray.getInt(R.styleable.CustomView1_shape, shape);
        usedColor = typedArray.getColor(R.styleable.CustomView1_usedColor, 0xffff8a3a);
        notUsedColor = typedArray.getColor(R.styleable.CustomView1_notUsedColor, 0xfffecea8);
        total = typedArray.getInt(R.styleable.CustomView1_total, total);
        rotation = typedArray.getFloat(R.styleable.CustomView1_rotation, rotation);
        direction = typedArray.getInt(R.styleable.CustomView1_direction, direction);
        typedArray.recycle();
        // Runs after the attributes are read, because the paints take usedColor and notUsedColor
        // at this point.
        initPaints();
    }

    private void initPaints() {
        usedPaint.setColor(usedColor);
        usedPaint.setStyle(Paint.Style.STROKE);
        usedPaint.setStrokeWidth(2);
        usedPaint.setAntiAlias(true);
        usedPaint.setStrokeCap(Paint.Cap.ROUND);
        usedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        notUsedPaint.setColor(notUsedColor);
        notUsedPaint.setStyle(Paint.Style.STROKE);
        notUsedPaint.setStrokeWidth(2);
        notUsedPaint.setAntiAlias(true);
        notUsedPaint.setStrokeCap(Paint.Cap.ROUND);
        notUsedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(tag, "onSizeChanged: w:" + w + "h:" + h);
    }

    public void setUsed(int used) {
        // Values above total are capped, e.g. 7 with total 4 becomes 4; negative values are kept
        // and draw no mark as used.
        this.used = used > total ? total : used;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both sizes are divided as ints before widening, so the fraction is dropped: width 410
        // with total 4 gives 102, not 102.5. total must be above zero.
        float offsetH = getWidth() / total; //宽/格
        float offsetV = getHeight() / total; //高/格

        // Any direction other than 0 swaps the steps, spacing marks by the height step and sizing
        // them by the width step.
        if (direction == 0) {
            drawShape(canvas, offsetH, offsetH, offsetV, offsetV);
        } else {
            drawShape(canvas, offsetV, offsetV, offsetH, offsetH);
        }
    }

    private void drawShape(Canvas canvas, final float wordHStep, final float shapeHStep, final float shapeVStep, final float margin) {
        canvas.save();
        Log.i(tag, "DrawView: " + rotation);
        // Rotates in degrees about the view centre; save and restore keep the rotation from
        // carrying over to later drawing.
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        switch (shape) {
            case 1:
                // Each mark is a vertical line at the centre of its step, from shapeVStep*(total -
                // i) - margin down to the bottom. With a 400 by 400 view, total 4 and direction 0,
                // both steps are 100: mark 0 is at x 50 from y 300, and mark 3 is at x 350 from y
                // 0, so the bars rise from left to right.
                for (int i = 0; i < total; i++) {
                    if (used > i) {
                        canvas.drawLine(wordHStep * i + shapeHStep / 2, shapeVStep * (total - i) - margin, wordHStep * i + shapeHStep / 2, getHeight(), usedPaint);
                    } else {
                        canvas.drawLine(wordHStep * i + shapeHStep / 2, shapeVStep * (total - i) - margin, wordHStep * i + shapeHStep / 2, getHeight(), notUsedPaint);
                    }
                }
                break;
            case 0:
                for (int i = 0; i < total; i++) {
                    if (used > i) {
                        // Every mark spans the full height; only the colour shows how many are
                        // used.
                        canvas.drawLine(wordHStep * i + shapeHStep / 2, 0, wordHStep * i + shapeHStep / 2, getHeight(), usedPaint);
                    } else {
                        canvas.drawLine(wordHStep * i + shapeHStep / 2, 0, wordHStep * i + shapeHStep / 2, getHeight(), notUsedPaint);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < total; i++) {
                    //绘制半椭圆
                    RectF rectF = new RectF(wordHStep * i - wordHStep / 2, (getHeight() - i * shapeVStep - margin) / 2, wordHStep * (i + 1) - wordHStep / 2, (getHeight() + i * shapeVStep + margin) / 2);
                    if (used > i) {
                        // Starting at -90 degrees, the top, and sweeping 180 clockwise draws the
                        // right half of the oval without joining it to the centre.
                        canvas.drawArc(rectF, -90, 180, false, usedPaint);
                    } else {
                        canvas.drawArc(rectF, -90, 180, false, notUsedPaint);
                    }
                }
                break;
            default:
                break;
        }
        canvas.restore();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        // Neither redraws nor re-caps used; a used above total simply draws every mark as used.
        this.total = total;
    }

    public int getUsed() {
        return used;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        // Takes effect on the next draw, since no redraw is requested here; values other than 0, 1
        // and 2 draw nothing.
        this.shape = shape;
    }

    public int getUsedColor() {
        return usedColor;
    }

    public void setUsedColor(int usedColor) {
        this.usedColor = usedColor;
        usedPaint.setColor(usedColor);
        invalidate();
    }

    public int getNotUsedColor() {
        return notUsedColor;
    }

    public void setNotUsedColor(int notUsedColor) {
        this.notUsedColor = notUsedColor;
        notUsedPaint.setColor(notUsedColor);
        invalidate();
    }

}
