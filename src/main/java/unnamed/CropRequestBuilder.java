/*
 * Collects crop output options and a source Uri, copies them onto a CropImageView, and then starts
 * an asynchronous crop that reports to the given callback.
 */
package unnamed;

import android.net.Uri;

import com.tuya.smart.scene.edit.simplecropview.CropImageView;
import com.tuya.smart.scene.edit.simplecropview.callback.CropCallback;

public class CropRequestBuilder {
    public CropImageView cropImageView;
    public int cropX;
    public int cropY;
    public int outputHeight;
    public int outputWidth;
    public Uri sourceUri;

    public CropRequestBuilder(CropImageView cimv, Uri sourceUri) {
        this.cropImageView = cimv;
        this.sourceUri = sourceUri;
    }

    public final void applySettings() {
        int width = this.outputWidth;
        // A width or height of 0 or less leaves the view's own setting unchanged, but cropX and
        // cropY are passed as the max output size every time, even when 0.
        if (width > 0) {
            this.cropImageView.setOutputWidth(width);
        }
        int height = this.outputHeight;
        if (height > 0) {
            this.cropImageView.setOutputHeight(height);
        }
        this.cropImageView.setOutputMaxSize(this.cropX, this.cropY);
    }

    public void crop(CropCallback cropCallback) {
        applySettings();
        this.cropImageView.cropAsync(this.sourceUri, cropCallback);
    }
}
