/*
 * Immutable pixel measurements of a screen: width, height, and the status-bar and navigation-bar
 * heights, all set once in the constructor. Only width and height have getters, and toString
 * prints all four for logging.
 */
package unnamed;

/**
 * 屏幕信息（像素）
 */
public class ScreenInfo {
    private final int width;
    private final int height;
    private final int statusBarHeight;
    private final int navBarHeight;

    public ScreenInfo(int width, int height, int statusBarHeight, int navBarHeight) {
        this.width = width;
        this.height = height;
        this.statusBarHeight = statusBarHeight;
        this.navBarHeight = navBarHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "ScreenInfo{width=" + width + ", height=" + height + ", statusBarHeight=" + statusBarHeight + ", navBarHeight=" + navBarHeight + "}";
    }
}
