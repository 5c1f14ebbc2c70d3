/*
 * Stand-in for the Doodle library's shape type (cn.hzw.doodle IDoodleShape), which no registry
 * serves.
 */
package unnamed;

/**
 * Declares none of IDoodleShape's methods.
 */
public interface Shape {
}
