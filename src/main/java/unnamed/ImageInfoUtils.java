/*
 * Returns 0 for any ImageInfo, including null, without reading it.
 */
package unnamed;

import com.facebook.imagepipeline.image.ImageInfo;

public final class ImageInfoUtils {
    public static int getDefaultFormat(ImageInfo imageInfo) {
        return 0;
    }
}
