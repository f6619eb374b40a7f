/*
 * Delivers the cropped bitmap; failures arrive through the inherited `onError` instead.
 */
package com.tuya.smart.scene.edit.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {
    void onBitmapCropped(Bitmap crop);
}
