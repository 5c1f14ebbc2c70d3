/*
 * Stand-in for the Doodle library's solid colour under the second name the app gives it.
 */
package unnamed;

public class SolidColor extends DoodleColor {
    public SolidColor(int color) {
        super(color);
    }
}
