/*
 * Stand-in for TakePhoto 4.x's TResult, which no registry serves: the pictures taken.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks TResult's getImage.
 */
public class TakePhotoResult {

    private final List<TakePhotoImage> images = new ArrayList<>();

    public List<TakePhotoImage> getImages() {
        return images;
    }
}
