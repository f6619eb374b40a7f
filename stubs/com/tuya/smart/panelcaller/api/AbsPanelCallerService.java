// Stand-in for the panel caller module's service API, found in the service registry under this
// class's name: it opens a device's or a product's control panel (an RN or mini-app container,
// which is not rebuilt). Called members only.
package com.tuya.smart.panelcaller.api;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.sdk.bean.UiInfo;

public abstract class AbsPanelCallerService extends MallServiceApi {
    /** Opens the universal panel of a product (no device), with extra launch parameters. */
    public abstract void goUniversalPanel(Context context, UiInfo uiInfo, String productId, long i18nTime,
                                          Bundle extras, Bundle options);
}
