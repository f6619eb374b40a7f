package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.api.service.MallServiceApi;

/**
 * The service that shows a camera's picture in a floating window over other screens.
 */
public abstract class AbsCameraFloatWindowService extends MallServiceApi {
    /** Closes the floating window, if one is shown. */
    public abstract void dismissFloatWindow();
}
