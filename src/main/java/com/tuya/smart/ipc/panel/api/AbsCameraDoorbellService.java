/*
 * Abstract service that starts a doorbell call from a parameter string and an h5 string.
 */
package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsCameraDoorbellService extends MallServiceApi {
    public abstract void startDoorbellCall(String param,String h5);

}
