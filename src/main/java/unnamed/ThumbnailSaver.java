package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** Keeps a thumbnail of an album file as a JPEG of the file's name in the given folder. */
public final class ThumbnailSaver {
    private ThumbnailSaver() {
    }

    public static boolean save(Bitmap bitmap, String dir, String filename) {
        if (bitmap == null || filename == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, filename))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
