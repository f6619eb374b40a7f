/*
 * Delivers the `Uri` of a saved image, or an error through `onError`.
 */
package com.tuya.smart.scene.edit.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {
    void onImageSaved(Uri uri);
}
