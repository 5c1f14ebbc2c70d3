/*
 * Receives the border colour that RoundedViewHelper.refreshStrokeColor picks for a view's state.
 */
package unnamed;

public interface StrokeColorable {
    public void setStrokeColor(int strokeColor);
}
