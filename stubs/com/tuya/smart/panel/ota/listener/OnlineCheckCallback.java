// Stand-in for the panel OTA library's online-check callback (outside code): told whether the
// device came online before the wait ended.
package com.tuya.smart.panel.ota.listener;

public interface OnlineCheckCallback {
    void a(boolean isOnline);

    /** The same answer under the online checker's name for it. */
    default void onResult(boolean isOnline) {
        a(isOnline);
    }
}
