// Stand-in for the camera library's click helper (outside library): hands a view's clicks to a
// callback.
package com.tuya.smart.camera.utils;

import android.view.View;

public final class RXClickUtils {
    private RXClickUtils() {
    }

    public interface IRxCallback {
        void rxOnClick(View view);
    }

    public static void bindClick(View view, IRxCallback callback) {
        view.setOnClickListener(callback::rxOnClick);
    }

    /** The same as bindClick, under the name the players' controllers call. */
    public static void setOnClickListener(View view, IRxCallback callback) {
        bindClick(view, callback);
    }
}
