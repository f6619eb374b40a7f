// Stand-in for the home page's energy-management module: the energy panel's product info, or an
// error.
package com.tuya.smart.homepage.energy.management.api.business;

import com.tuya.smart.sdk.bean.ProductBean;

public interface EnergyManagementPanelInfoResultListener {
    void onSuccess(ProductBean productBean);

    void onError(String errorCode, String errorMsg);
}
