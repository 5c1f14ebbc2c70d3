/*
 * Stand-in for the Doodle library's pen type (cn.hzw.doodle IDoodlePen), which no registry
 * serves; the app names it PenType and Tool (Tool extends it).
 */
package unnamed;

public interface PenType {
}
