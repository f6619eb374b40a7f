// Stand-in for the OTA module's caller service, through which a host that opened the firmware
// page takes over leaving it; the app registers no implementation.
package com.tuya.smart.panel.ota.service;

import android.app.Activity;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsOtaCallerService extends MallServiceApi {
    /** Whether the host leaves the firmware page itself (v1). */
    public abstract boolean t1();

    /** Leaves the firmware page. */
    public abstract void v1(Activity activity);
}
