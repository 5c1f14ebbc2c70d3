/*
 * Stand-in for TakePhoto 4.x's CropOptions, which no registry serves, under the short names the
 * code calls: the width and height a picture is cropped to. The stand-in always crops itself, so
 * the own-crop flag changes nothing.
 */
package unnamed;

public class ws {

    int outputX;
    int outputY;

    /** The builder: a(int) sets the width, b(int) the height, a(boolean) own crop, a() builds. */
    public static class a {

        private final ws options = new ws();

        public a a(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public a b(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public a a(boolean withOwnCrop) {
            return this;
        }

        public ws a() {
            return options;
        }
    }
}
