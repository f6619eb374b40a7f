/*
 * Collects optional compression settings for a CropImageView and pushes them to the view just
 * before J0 is called with a target Uri, the bitmap and a callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tuya.smart.scene.edit.simplecropview.CropImageView;
import com.tuya.smart.scene.edit.simplecropview.callback.SaveCallback;

public class ImageSaveBuilder
{
    public CropImageView cropImageView;
    public Bitmap bitmap;
    public Bitmap.CompressFormat compressFormat;
    /**
     * -1 marks the quality as unset; applyOptions forwards only values of 0 or more, so otherwise
     * the view keeps its own quality.
     */
    public int compressQuality;

    public ImageSaveBuilder(CropImageView cropImageView, Bitmap bitmap)
    {
        compressQuality = -1;
        this.cropImageView = cropImageView;
        this.bitmap = bitmap;
    }

    /**
     * A null format likewise leaves the view's current format untouched.
     */
    public final void applyOptions()
    {
        if (compressFormat != null)
        {
            cropImageView.setCompressFormat(compressFormat);
        }

        if (compressQuality >= 0)
        {
            cropImageView.setCompressQuality(compressQuality);
        }
    }

    public void saveTo(Uri uri, SaveCallback callback)
    {
        applyOptions();
        cropImageView.J0(uri, bitmap, callback);
    }

    /**
     * Returns this so that calls can be chained before saveTo.
     */
    public ImageSaveBuilder setCompressFormat(Bitmap.CompressFormat bitmapCompressFormat)
    {
        compressFormat = bitmapCompressFormat;
        return this;
    }
}
