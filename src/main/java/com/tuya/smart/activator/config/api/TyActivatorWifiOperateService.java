/*
 * Abstract service joining the MallServiceApi base with the ITyWifiOperate contract, adding no
 * members.
 */
package com.tuya.smart.activator.config.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class TyActivatorWifiOperateService extends MallServiceApi implements ITyWifiOperate {

}
