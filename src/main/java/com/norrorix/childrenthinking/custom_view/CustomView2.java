/*
 * Draws total + 1 rounded vertical bars evenly across the width, filling the first used of them
 * and outlining the rest. setProgress caps used at total and redraws. onDraw moves the canvas one
 * slot right per bar and draws the shape built by createBlockPath at the new origin. Both colours
 * start equal, so by default only the fill style tells used bars from unused ones.
 */
package com.norrorix.childrenthinking.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CustomView2 extends View {
    private int total = 13;//总数
    private int used = 3;//已经使用的
    private int usedColor = 0xffffff00;//已经使用的颜色
    private int notUsedColor = 0xffffff00;//未使用的颜色
    private Paint usedPaint = new Paint();//已经使用的画笔
    private Paint notUsedPaint = new Paint();//未使用的画笔

    public CustomView2(Context context) {
        super(context);
        initPaints();
    }

    public CustomView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //无属性 不需要 TypedArray获取属性
        initPaints();
    }

    private void initPaints() {
        usedPaint.setColor(usedColor);
        usedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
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

    public void setProgress(int progress) {
        this.used = progress;
        // Caps at total, e.g. 20 with total 13 becomes 13; since onDraw has total + 1 slots, the
        // last bar always stays outlined.
        if (total <= progress) {
            this.used = total;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        // Float division into total + 1 slots: width 280 with total 13 gives 20 per slot. The
        // first shift of half a slot puts each bar's left edge at its slot's centre.
        float offsetH = width / (total + 1);
        float height = getHeight();
        canvas.save();
        canvas.translate(offsetH / 2, 0);
        for (int i = 0; i < total + 1; i++) {
            Path path = createBlockPath(canvas, offsetH, height, width, height);
            if (i < used) {
                canvas.drawPath(path, usedPaint);
            } else {
                canvas.drawPath(path, notUsedPaint);
            }
            canvas.translate(offsetH, 0);
        }
        canvas.restore();
    }

    private Path createBlockPath(Canvas canvas, float offsetH, float offsetV, float width, float height) {
        // The bar is a third of a slot wide unless a tenth of the height is smaller: a 20-wide
        // slot and a height of 100 give about 6.67.
        float barWidth = Math.min(offsetH / 3, offsetV / 10);
        Path path = new Path();
        path.moveTo(0, barWidth);
        // Traces a capsule barWidth wide and the full height: the top half-circle from left to
        // right, down the right edge, the bottom half-circle from right to left, and close joins
        // back up the left edge.
        path.addArc(new RectF(0, 0, barWidth, barWidth), 180, 180);
        path.lineTo(barWidth, height - barWidth);
        path.arcTo(new RectF(0, height - barWidth, barWidth, height), 0, 180);
        path.close();
        return path;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        // Unlike setProgress, stores the value uncapped and requests no redraw.
        this.used = used;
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
