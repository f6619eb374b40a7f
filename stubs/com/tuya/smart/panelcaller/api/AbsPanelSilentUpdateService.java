// Stand-in for the panel module's silent-update service API, found in the service registry under
// this class's name: the RN panel versions on the phone and their background update. The panel
// module is not in the app, so none is registered. Called members only.
package com.tuya.smart.panelcaller.api;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.sdk.bean.UiInfo;

public abstract class AbsPanelSilentUpdateService extends MallServiceApi {
    /** The version of the panel uiId on the phone; configuredVersion when it has none newer. */
    public abstract String getCurrentUiVersion(String uiId, String configuredVersion);

    /** The panel's UI info, or null when unknown. */
    public abstract UiInfo getUiInfo(String uiId);

    /** Updates the product's panel in the background. */
    public abstract void silentUpdate(String productId);
}
