/*
 * Holds the settings for loading an image into a crop view and passes them all to it in one
 * loadImage call. The setters return this so calls can be chained.
 */
package unnamed;

import android.graphics.RectF;
import android.net.Uri;

import com.tuya.smart.scene.edit.simplecropview.CropImageView;
import com.tuya.smart.scene.edit.simplecropview.callback.LoadCallback;

/**
 * 封装请求的类
 */
public class CropRequest {
    public CropImageView cropView;
    public Uri sourceUri;
    public boolean useDefaultRect;
    public RectF cropRect;
    /**
     * Applied to the view only when cropRect is null. There is no setter, so it must be assigned
     * directly.
     */
    public float initialFrameScale;

    public CropRequest(CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    public void load(LoadCallback callback){
        if(null == cropRect){
            cropView.setInitialFrameScale(initialFrameScale);
        }
        cropView.loadImage(sourceUri,useDefaultRect,cropRect,callback);
    }

    public CropRequest setCropRect(RectF rect){
        this.cropRect =rect;
        return this;
    }

    public CropRequest setUseDefaultRect(boolean isUseDefault){
        this.useDefaultRect = isUseDefault;
        return this;
    }

}
