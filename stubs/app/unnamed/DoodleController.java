/*
 * Stand-in for the Doodle library's board interface (cn.hzw.doodle IDoodle), which no registry
 * serves; cn.hzw.doodle.DoodleView implements it.
 */
package unnamed;

public interface DoodleController {
    void setSize(float size);

    float getSize();

    void setPen(PenType pen);

    PenType getPen();

    void setShape(Shape shape);

    void setColor(ItemColor color);

    ItemColor getColor();

    void setZoomerScale(float scale);

    float getUnitSize();

    void setIsDrawableOutside(boolean drawableOutside);

    void setDoodleMinScale(float scale);

    void setDoodleMaxScale(float scale);

    boolean undo();

    void clear();

    void addItem(DoodleItem item);

    void refresh();
}
