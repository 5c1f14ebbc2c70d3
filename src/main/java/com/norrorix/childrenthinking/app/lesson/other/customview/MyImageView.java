/*
 * Draws a horizontally cropped, centred slice of one fixed drawable, so a mode from 0 to 3 shows a
 * growing share of it. setMode turns the mode into a fraction of three and requests a redraw.
 * onDraw then takes that fraction of the bitmap's width around its centre and stretches it over
 * the same fraction of the view's width, at full height.
 */
package com.norrorix.childrenthinking.app.lesson.other.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.norrorix.childrenthinking.R;

public class MyImageView extends View {
    Bitmap image;
    Paint paint;
    /**
     * Starts at 1 so the whole image draws before setMode is called.
     */
    private float scale = 1f;

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        image = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lessonlive_students_late);
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//填充
    }


    public void setMode(int lateMode) {
        int maxLateCount = 3;
        // The float cast avoids integer division, which would give 0 for modes 1 and 2; mode 2
        // gives about 0.667, and modes above 3 give a scale over 1.
        scale = lateMode / (float) maxLateCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = image.getWidth() / 2;
        // For a 90 px wide bitmap at scale 2/3: centerX 45 and halfWidth 30, so the source spans
        // 15 to 75; scale 0 gives an empty slice.
        int halfWidth = (int) (image.getWidth() * scale / 2);
        int left = centerX - halfWidth;
        int right = centerX + halfWidth;
        Rect src = new Rect(left, 0, right, image.getHeight());
        Rect rect = new Rect(0, 0, (int) (getWidth() * scale), getHeight());
        canvas.drawBitmap(image, src, rect, null);// 根据原始图像绘制裁剪后的图片
    }
}
