/*
 * Stand-in for TakePhoto 4.x's CompressConfig, which no registry serves: the longest side in pixels
 * and the size in bytes a picture is compressed to, and whether the uncompressed file is kept.
 */
package unnamed;

public class CompressOptions {

    int maxSize;
    int maxPixel;
    boolean enableRawFile;

    public static class CompressOptionsBuilder {

        private final CompressOptions options = new CompressOptions();

        public CompressOptionsBuilder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public CompressOptionsBuilder setMaxPixel(int maxPixel) {
            options.maxPixel = maxPixel;
            return this;
        }

        public CompressOptionsBuilder setEnableRawFile(boolean enableRawFile) {
            options.enableRawFile = enableRawFile;
            return this;
        }

        public CompressOptions build() {
            return options;
        }
    }
}
