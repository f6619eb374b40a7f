/*
 * Runs off the UI thread after a video upload succeeds. It reads a frame and a duration value from
 * the cached video file, stores them in the shared map as `poster` (Base64 PNG) and `duration`,
 * and then posts `VideoMetadataReplyRunnable` to the UI thread to answer the page.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.Map;

public class VideoMetadataRunnable implements Runnable {
    public final VideoUploadListener listener;
    public final Map metadata;
    public final StorageUploadModel.UploadResult result;

    public VideoMetadataRunnable(VideoUploadListener videoUploadListener, Map map, StorageUploadModel.UploadResult uploadResult) {
        this.listener = videoUploadListener;
        this.metadata = map;
        this.result = uploadResult;
    }

    @Override // java.lang.Runnable
    public void run() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(this.listener.file.getAbsolutePath());
            Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
            String str = mediaMetadataRetriever.extractMetadata(9);
            if (!TextUtils.isEmpty(str)) {
                // Integer division trims the value, so "12345" becomes 12.
                this.metadata.put("duration", Long.valueOf(Long.parseLong(str) / 1000));
            }
            // If no frame can be read, `bitmapToBase64` receives null and stores an empty string.
            this.metadata.put("poster", ImageUploadHandler.bitmapToBase64(frameAtTime));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released in `finally` so it is freed even when extraction
                // throws.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageUploadHandler.getHost(this.listener.observer.handler).runOnUiThread(new VideoMetadataReplyRunnable(this));
    }
}
