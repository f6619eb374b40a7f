/*
 * Abstract service that opens playback from a JSON string.
 */
package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsCameraPlaybackService extends MallServiceApi {
    public abstract void openPlayback(String json);
}
