/*
 * Stand-in for TakePhoto 4.x's CropOptions, which no registry serves: the width and height a
 * picture is cropped to. The stand-in always crops itself, so the own-crop flag changes nothing.
 */
package unnamed;

public class CropOptions {

    int outputX;
    int outputY;

    public static class Builder {

        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
