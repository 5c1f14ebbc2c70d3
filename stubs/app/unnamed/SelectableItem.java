/*
 * Stand-in for the Doodle library's selectable item (cn.hzw.doodle IDoodleSelectableItem), which
 * no registry serves.
 */
package unnamed;

/**
 * Lacks setSelected, isSelected and contains.
 */
public interface SelectableItem {
    PenType getPen();

    ItemColor getColor();

    float getSize();

    void setSize(float size);

    void setColor(ItemColor color);

    void addItemListener(ItemChangeListener listener);

    void removeItemListener(ItemChangeListener listener);
}
