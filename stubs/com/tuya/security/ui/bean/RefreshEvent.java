// Stand-in for the security UI kit's event-bus subscriber contract (outside code).
package com.tuya.security.ui.bean;

public interface RefreshEvent {
    void onEventMainThread(RefreshEventBean bean);
}
