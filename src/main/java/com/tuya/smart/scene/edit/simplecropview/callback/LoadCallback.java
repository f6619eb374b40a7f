/*
 * Signals a finished load; failures arrive through the inherited `onError` instead.
 */
package com.tuya.smart.scene.edit.simplecropview.callback;

public interface LoadCallback extends Callback {
    void onSuccess();
}
