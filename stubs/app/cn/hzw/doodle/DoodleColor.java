/*
 * Stand-in for the Doodle library's solid colour (cn.hzw.doodle.DoodleColor), which no registry
 * serves.
 */
package cn.hzw.doodle;

import unnamed.ItemColor;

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
