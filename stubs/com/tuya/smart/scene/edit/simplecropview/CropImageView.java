package com.tuya.smart.scene.edit.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tuya.smart.scene.edit.simplecropview.callback.CropCallback;
import com.tuya.smart.scene.edit.simplecropview.callback.LoadCallback;
import com.tuya.smart.scene.edit.simplecropview.callback.SaveCallback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the image-crop view of the SimpleCropView library that the app copied under this
 * package: it loads an image from a Uri, crops it to a frame (the whole image, or the rect given,
 * in image pixels), scales it to the output size and saves it to a Uri. No drag handles.
 */
public class CropImageView extends ImageView {
    public enum CropMode {
        FIT_IMAGE(0), RATIO_4_3(1), RATIO_3_4(2), SQUARE(3), RATIO_16_9(4), RATIO_9_16(5), FREE(6), CUSTOM(7), CIRCLE(8), CIRCLE_SQUARE(9);

        private final int id;

        CropMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    private Bitmap source;
    private RectF frame;
    private float initialFrameScale = 1f;
    private int outputWidth;
    private int outputHeight;
    private int outputMaxWidth;
    private int outputMaxHeight;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale;
    }

    public void setOutputWidth(int width) {
        outputWidth = width;
        outputHeight = 0;
    }

    public void setOutputHeight(int height) {
        outputHeight = height;
        outputWidth = 0;
    }

    public void setOutputMaxSize(int maxWidth, int maxHeight) {
        outputMaxWidth = maxWidth;
        outputMaxHeight = maxHeight;
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    public void setCompressQuality(int quality) {
        compressQuality = quality;
    }

    /** Loads the image; without a rect the frame is the centred part given by the initial frame scale. */
    public void loadImage(Uri uri, boolean useDefaultRect, RectF rect, LoadCallback callback) {
        try {
            source = decode(uri);
            setImageBitmap(source);
            if (rect != null && !useDefaultRect) {
                frame = new RectF(rect);
            } else {
                float w = source.getWidth() * initialFrameScale;
                float h = source.getHeight() * initialFrameScale;
                float l = (source.getWidth() - w) / 2f;
                float t = (source.getHeight() - h) / 2f;
                frame = new RectF(l, t, l + w, t + h);
            }
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** Crops the loaded image (or the image at uri when none is loaded) and hands the bitmap back. */
    public void cropAsync(Uri uri, CropCallback callback) {
        try {
            if (source == null) {
                source = decode(uri);
                frame = new RectF(0, 0, source.getWidth(), source.getHeight());
            }
            int l = Math.max(0, Math.round(frame.left));
            int t = Math.max(0, Math.round(frame.top));
            int w = Math.min(source.getWidth() - l, Math.round(frame.width()));
            int h = Math.min(source.getHeight() - t, Math.round(frame.height()));
            Bitmap crop = Bitmap.createBitmap(source, l, t, w, h);
            callback.onBitmapCropped(scale(crop));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** Writes the bitmap to uri in the compress format and quality set. */
    public void J0(Uri uri, Bitmap bitmap, SaveCallback callback) {
        try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(compressFormat, compressQuality, out);
            callback.onImageSaved(uri);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + uri);
            }
            return bitmap;
        }
    }

    private Bitmap scale(Bitmap crop) {
        float ratio = crop.getWidth() / (float) crop.getHeight();
        int w = crop.getWidth();
        int h = crop.getHeight();
        if (outputWidth > 0) {
            w = outputWidth;
            h = Math.round(outputWidth / ratio);
        } else if (outputHeight > 0) {
            h = outputHeight;
            w = Math.round(outputHeight * ratio);
        }
        if (outputMaxWidth > 0 && w > outputMaxWidth) {
            w = outputMaxWidth;
            h = Math.round(w / ratio);
        }
        if (outputMaxHeight > 0 && h > outputMaxHeight) {
            h = outputMaxHeight;
            w = Math.round(h * ratio);
        }
        return w == crop.getWidth() && h == crop.getHeight() ? crop : Bitmap.createScaledBitmap(crop, w, h, true);
    }
}
