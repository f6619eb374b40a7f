// Stand-in for the health-center module's product-info callback: a(product) or onError.
package com.tuya.smart.homepage.health.center.api.business;

import com.tuya.smart.sdk.bean.ProductBean;

public interface HealthCenterPanelInfoResultListener {
    void a(ProductBean productBean);

    void onError(String errorCode, String errorMessage);
}
