/*
 * Stand-in for the Doodle library's pen type (cn.hzw.doodle IDoodlePen), which no registry
 * serves.
 */
package unnamed;

/**
 * Declares none of IDoodlePen's methods.
 */
public interface PenType {
}
