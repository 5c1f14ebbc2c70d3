/*
 * Stand-in for a row of the PhotoPicker action sheet, which no registry serves.
 */
package unnamed;

public class SheetItem {

    final String title;
    final SheetItemListener listener;

    public SheetItem(String title, SheetItemListener listener) {
        this.title = title;
        this.listener = listener;
    }
}
