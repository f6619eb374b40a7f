// Stand-in for the panel module's service (outside code): opens a device's control panel. The panel
// module that implements it registers it under this class name.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class AbsPanelCallerService extends MallServiceApi {
    public abstract void goPanel(Activity activity, DeviceBean deviceBean);
}
