// Stand-in for the RN panel-tab module's service; none is registered.
package com.tuya.smart.rntab.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsPanelTabService extends MallServiceApi implements IPanelTabService {
}
