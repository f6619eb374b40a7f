/*
 * Callback that receives the cropped bitmap, or an error through onError.
 */
package com.tuya.smart.scene.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {

        void onCropped(Bitmap cropped);
}
