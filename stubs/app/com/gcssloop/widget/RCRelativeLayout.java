/*
 * Stand-in for rclayout 1.8.1's RCRelativeLayout (com.gcssloop.widget), which no registry serves:
 * a RelativeLayout clipped to rounded corners (or a circle) with an optional outline, drawn by the
 * app's RoundedViewHelper (the library's RCHelper) from the round_* and stroke_* attributes.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.RoundedViewHelper;
import unnamed.StrokeColorable;

public class RCRelativeLayout extends RelativeLayout implements StrokeColorable {

    private final RoundedViewHelper helper = new RoundedViewHelper();

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper.loadAttributes(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.setSize(this, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.saveLayer(helper.bounds, null);
        super.dispatchDraw(canvas);
        helper.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        helper.refreshStrokeColor(this);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        helper.strokeColor = strokeColor;
        invalidate();
    }
}
