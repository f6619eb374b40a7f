/*
 * Abstract service type that joins MallServiceApi with the OTA use-case manager contract and adds
 * no members of its own.
 */
package com.tuya.smart.panel.ota;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.panel.ota.api.IOtaUseCaseManager;

public abstract class AbsOtaUseCaseService extends MallServiceApi implements IOtaUseCaseManager {

}
