// Stand-in for the camera SDK's native helpers (outside library): a video's thumbnail, taken with
// the platform's media retriever instead of the SDK's decoder.
package com.tuya.smart.camera.camerasdk;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;

public final class TuyaCameraSDK {
    private TuyaCameraSDK() {
    }

    /** Writes the first frame of the MP4 at src as a JPEG at dst; 0 when done, -1 otherwise. */
    public static int genMp4Thumbnail(String src, String dst) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(src);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return -1;
            }
            try (FileOutputStream out = new FileOutputStream(dst)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
