/*
 * Stand-in for the Doodle library's pens (cn.hzw.doodle DoodlePen), which no registry serves.
 */
package unnamed;

public enum PenMode implements PenType {
    /**
     * The library's pens also include COPY and MOSAIC.
     */
    BRUSH, ERASER, TEXT, BITMAP
}
