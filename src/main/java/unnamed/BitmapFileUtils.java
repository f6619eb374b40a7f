package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Reads a picture kept on the phone, such as a camera's last snapshot. */
public final class BitmapFileUtils {
    private BitmapFileUtils() {
    }

    /** The picture in the file at path, or null when there is none or it can't be read. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
