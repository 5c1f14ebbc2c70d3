/*
 * Stand-in for TakePhoto 4.x's TImage, which no registry serves: a picture taken, as compressed
 * (getImagePath, the library's getCompressPath) and as cropped before that (getOriginalPath).
 */
package unnamed;

public class TakePhotoImage {

    private final String imagePath;
    private final String originalPath;

    TakePhotoImage(String imagePath, String originalPath) {
        this.imagePath = imagePath;
        this.originalPath = originalPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
