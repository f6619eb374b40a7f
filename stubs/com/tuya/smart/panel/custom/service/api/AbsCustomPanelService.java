// Stand-in for the vendor custom-panel module's service API, told when the app's panel
// configuration has been fetched. The module is not part of the app, so the registry has none.
package com.tuya.smart.panel.custom.service.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsCustomPanelService extends MallServiceApi {
    public abstract void onConfigUpdate();

    /** The module's own handling of a panel click, put before the panel caller's. */
    public abstract IPanelClickDealer getPanelDealer();
}
