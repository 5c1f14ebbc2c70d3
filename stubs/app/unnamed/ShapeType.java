/*
 * Stand-in for the Doodle library's shapes (cn.hzw.doodle DoodleShape), which no registry serves.
 */
package unnamed;

public enum ShapeType implements Shape {
    /**
     * The library's shapes also include ARROW.
     */
    HAND_WRITE, HOLLOW_RECT, HOLLOW_CIRCLE, LINE, FILL_RECT, FILL_CIRCLE
}
