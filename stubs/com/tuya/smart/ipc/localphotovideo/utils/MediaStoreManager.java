// Stand-in for the camera SDK's media store helper (outside library): copies a file of the app's
// old album folders into the platform's shared media store.
package com.tuya.smart.ipc.localphotovideo.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaStoreManager {
    public interface Callback {
        void onResult(boolean success, String uri);
    }

    /** Before a migration: nothing to set up on the platform's media store. */
    public void d() {
    }

    /** Copies an image into Pictures/relativeDir, deleting the source when asked. */
    public void k(Context context, String path, String relativeDir, String mimeType, boolean deleteSource, Callback callback) {
        copy(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES,
                path, relativeDir, mimeType, deleteSource, callback);
    }

    /** Copies a video into Movies/relativeDir, deleting the source when asked. */
    public void l(Context context, String path, String relativeDir, String mimeType, boolean deleteSource, Callback callback) {
        copy(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES,
                path, relativeDir, mimeType, deleteSource, callback);
    }

    private void copy(Context context, Uri collection, String topDir, String path, String relativeDir,
                      String mimeType, boolean deleteSource, Callback callback) {
        File source = new File(path);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, topDir + "/" + relativeDir);
        Uri uri = null;
        try {
            uri = resolver.insert(collection, values);
            if (uri == null) {
                callback.onResult(false, "");
                return;
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = resolver.openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            callback.onResult(false, "");
            return;
        }
        if (deleteSource) {
            source.delete();
        }
        callback.onResult(true, uri.toString());
    }
}
