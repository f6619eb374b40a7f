/*
 * Callback that receives the saved image's URI, or an error through onError.
 */
package com.tuya.smart.scene.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {

        void onSaved(Uri linkUri);
}
