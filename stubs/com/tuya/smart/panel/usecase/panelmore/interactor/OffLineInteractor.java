// Stand-in for the panel-more use case's offline-notification interactor contract (outside module),
// under the short names its callers use.
package com.tuya.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

public interface OffLineInteractor {
    interface IsSupportOffLineCallback {
        void a(boolean supported);
    }

    interface OffLineStatusCallback {
        void a(boolean enabled);
    }

    interface UpdateOfflineStatusListener {
        void a(UpdateOffLineBean status);

        void b(boolean failed);
    }

    /** Whether the device can warn when it goes offline. */
    void d(String devId, IsSupportOffLineCallback callback);

    /** Whether the warning is on. */
    void c(String devId, OffLineStatusCallback callback);

    /** Turns the warning on or off. */
    void a(String devId, boolean enabled, UpdateOfflineStatusListener listener);
}
