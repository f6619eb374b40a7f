package unnamed;

import android.net.Uri;

/** A photo taken with the camera: where it was saved. */
public class PhotoResult {
    public final Uri uri;

    public PhotoResult(Uri uri) {
        this.uri = uri;
    }
}
