package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** New image files of the app, handed out as content uris of its file provider. */
public final class ImageFileUtils {
    private ImageFileUtils() {
    }

    public static Uri createImageUri(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
