/*
 * Stand-in for the Doodle library's solid colour (cn.hzw.doodle DoodleColor), which no registry
 * serves; the app also names it SolidColor.
 */
package unnamed;

public class DoodleColor implements ItemColor {
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    @Override
    public ItemColor copy() {
        return new DoodleColor(color);
    }

    @Override
    public int getColor() {
        return color;
    }
}
