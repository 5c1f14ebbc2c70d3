/*
 * Stand-in for the Doodle library's path item (cn.hzw.doodle DoodlePath), which no registry
 * serves: a hand-drawn path or a shape, drawn with the pen, shape, size and colour it was made
 * with; the eraser paints the board's picture back.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import cn.hzw.doodle.DoodleView;

public class DoodleItem {
    PenType pen;
    Shape shape;
    float size;
    ItemColor color;
    private Path path = new Path();

    DoodleItem(PenType pen, Shape shape, float size, ItemColor color) {
        this.pen = pen;
        this.shape = shape;
        this.size = size;
        this.color = color;
    }

    public static DoodleItem fromPath(DoodleView doodle, Path path) {
        DoodleItem item = new DoodleItem(doodle.getPen(), doodle.getShape(), doodle.getSize(), doodle.getColor().copy());
        item.path = path;
        return item;
    }

    public static DoodleItem fromShape(DoodleView doodle, float startX, float startY, float endX, float endY) {
        DoodleItem item = new DoodleItem(doodle.getPen(), doodle.getShape(), doodle.getSize(), doodle.getColor().copy());
        item.updateShape(startX, startY, endX, endY);
        return item;
    }

    public void updatePath(Path path) {
        this.path = path;
    }

    public void updateShape(float startX, float startY, float endX, float endY) {
        path = new Path();
        if (shape == ShapeType.HOLLOW_RECT || shape == ShapeType.FILL_RECT) {
            path.addRect(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY), Path.Direction.CW);
        } else if (shape == ShapeType.HOLLOW_CIRCLE || shape == ShapeType.FILL_CIRCLE) {
            path.addCircle(startX, startY, (float) Math.hypot(endX - startX, endY - startY), Path.Direction.CW);
        } else {
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
        }
    }

    public void draw(Canvas canvas, Bitmap picture) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color.getColor());
        paint.setStrokeWidth(size);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(shape == ShapeType.FILL_RECT || shape == ShapeType.FILL_CIRCLE ? Paint.Style.FILL : Paint.Style.STROKE);
        if (pen == PenMode.ERASER) {
            paint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        canvas.drawPath(path, paint);
    }
}
