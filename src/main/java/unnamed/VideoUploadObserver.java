/*
 * Receives the cached video file produced by `onVideoPicked` and uploads it as type `video` to the
 * handler's upload target under the file's own name. A missing file, or one over 40 MB, ends with
 * the loading dialog dismissed and no reply to the page.
 */
package unnamed;

import com.tuya.smart.asynclib.rx.Observer;

import java.io.File;

public class VideoUploadObserver implements Observer<File> {
    public final ImageUploadHandler handler;

    public VideoUploadObserver(ImageUploadHandler imageUploadHandler) {
        this.handler = imageUploadHandler;
    }

    @Override // com.tuya.smart.asynclib.rx.Observer
    public void push(File file) {
        if (file == null || !file.exists()) {
            LoadingDialogUtils.dismissLoading();
            return;
        }
        // Converts bytes to megabytes using 1048576; for example, 50,000,000 bytes is about 47.7,
        // which is over the limit.
        double length = file.length() / 1048576.0d;
        String.valueOf(length);
        if (length > 40.0d) {
            LoadingDialogUtils.dismissLoading();
            // Besides dismissing the dialog, an oversized file shows a size-limit tip to the user.
            TipToastHelper.showTip(ImageUploadHandler.getHost(this.handler), ImageUploadHandler.getHost(this.handler).getResources().getString(StringResources.video_size_limit_40MB));
            return;
        }
        // The listener keeps the file so metadata can be read from it once the upload succeeds.
        ImageUploadHandler.getUploader(this.handler).upload(file.getName(), file, "video", ImageUploadHandler.getUploadTarget(this.handler), new VideoUploadListener(this, file));
    }
}
