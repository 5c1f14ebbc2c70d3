/*
 * Stand-in for the Doodle library's text item (cn.hzw.doodle DoodleText), which no registry
 * serves: text at a point, which can be selected and restyled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.hzw.doodle.DoodleColor;

import java.util.ArrayList;
import java.util.List;

public class TextItem extends DoodleItem implements SelectableItem {
    private final DoodleController doodle;
    /**
     * The text is fixed here, while the library's text item has setText.
     */
    private final String text;
    private final float x;
    private final float y;
    private final List<ItemChangeListener> listeners = new ArrayList<>();

    public TextItem(DoodleController doodle, String text, float size, DoodleColor color, float x, float y) {
        super(PenMode.TEXT, null, size, color);
        this.doodle = doodle;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    @Override
    public PenType getPen() {
        return pen;
    }

    @Override
    public ItemColor getColor() {
        return color;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
        changed(ItemChangeListener.PROPERTY_SIZE);
    }

    @Override
    public void setColor(ItemColor color) {
        this.color = color;
        changed(ItemChangeListener.PROPERTY_COLOR);
    }

    private void changed(int property) {
        for (ItemChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPropertyChanged(property);
        }
        doodle.refresh();
    }

    @Override
    public void addItemListener(ItemChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeItemListener(ItemChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void draw(Canvas canvas, Bitmap picture) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color.getColor());
        paint.setTextSize(size);
        canvas.drawText(text, x, y, paint);
    }
}
