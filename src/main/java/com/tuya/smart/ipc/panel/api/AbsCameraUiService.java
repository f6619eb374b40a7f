/*
 * Abstract MallServiceApi subtype that declares no members of its own.
 */
package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsCameraUiService extends MallServiceApi {
}
