/*
 * Stand-in for the Doodle library's pen type under the second name the app gives it: a PenType.
 */
package unnamed;

public interface Tool extends PenType {
}
