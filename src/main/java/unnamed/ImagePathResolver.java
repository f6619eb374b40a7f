package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Finds the file path of a picture: the given path when it exists, else the one its uri names. */
public final class ImagePathResolver {
    private ImagePathResolver() {
    }

    public static String resolve(String path, Uri uri, Context context) {
        if (path != null && new File(path).exists()) {
            return path;
        }
        if (uri == null) {
            return path;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return path;
    }
}
