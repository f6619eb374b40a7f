/*
 * Base callback with an error path, extended by the crop, load and save callbacks.
 */
package com.tuya.smart.scene.edit.simplecropview.callback;

public interface Callback {
    void onError(Throwable throwable);
}
