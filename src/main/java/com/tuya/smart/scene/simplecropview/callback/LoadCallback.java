/*
 * Callback signalled when loading finishes, or an error through onError.
 */
package com.tuya.smart.scene.simplecropview.callback;

public interface LoadCallback extends Callback {

        void onLoaded();
}
