/*
 * Base callback carrying the error path shared by the crop, load and save callbacks.
 */
package com.tuya.smart.scene.simplecropview.callback;

public interface Callback {

        void onError(Throwable e);

    }
