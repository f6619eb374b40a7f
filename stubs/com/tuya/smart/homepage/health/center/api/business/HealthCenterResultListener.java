// Stand-in for the health-center module's entrance callback: a(shown, product id) or onError.
package com.tuya.smart.homepage.health.center.api.business;

public interface HealthCenterResultListener {
    void a(boolean entrance, String pId);

    void onError(String errorCode, String errorMessage);
}
