/*
 * Fills in the duration, thumbnail and size of a VideoBean that are still unset, using a retriever
 * the caller has already pointed at the video. Values that are already set are left alone. Any
 * exception is printed and skips the fields not yet filled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;

import java.io.File;

public class VideoMetadataHelper {

    public static void fillVideoMetadata(Context context, MediaMetadataRetriever retriever, VideoBean videoBean) {
        try {
            if (videoBean.getDuration() == 0) {
                // The retriever reports milliseconds, and integer division truncates them. For
                // example, "12345" becomes 12 seconds.
                videoBean.setDuration((int) (((Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))) / 1000)));
            }
            if (TextUtils.isEmpty(videoBean.getVideoThumb().getImageUri())) {
                File frameFileDir = new File(context.getFilesDir(), "cloud_photo_frame");
                if (!frameFileDir.exists()) {
                    frameFileDir.mkdirs();
                }
                // A timestamped name keeps each extracted frame in its own file.
                File frameFile = new File(frameFileDir, "IMG_" + System.currentTimeMillis() + ".jpg");
                // Takes the frame at time zero and saves it at quality 100. The bitmap is then
                // recycled, since only the file is kept.
                Bitmap frame = retriever.getFrameAtTime(0);
                BitmapUtilsKt.saveBitmap(frameFile, frame, 100);
                if (!frame.isRecycled()) {
                    frame.recycle();
                }
                videoBean.getVideoThumb().setImageUri(Uri.fromFile(frameFile).toString());
            }

            if (videoBean.getSize() == 0) {
                String path = Uri.parse(videoBean.getVideoUri()).getPath();
                File videoFile = new File(path);
                // The file length is cast to int.
                videoBean.setSize((int) videoFile.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
