/*
 * Stand-in for the Doodle library's item colour (cn.hzw.doodle IDoodleColor), which no registry
 * serves.
 */
package unnamed;

public interface ItemColor {
    ItemColor copy();

    int getColor();
}
