/*
 * Stand-in for the PhotoPicker action sheet's row listener, which no registry serves.
 */
package unnamed;

public interface SheetItemListener {

    void onClick(SheetItem item);
}
