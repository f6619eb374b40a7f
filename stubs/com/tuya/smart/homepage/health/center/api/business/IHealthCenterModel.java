// Stand-in for the health-center module's model contract: b checks the entrance, c fetches the
// product info of the health-center panel.
package com.tuya.smart.homepage.health.center.api.business;

public interface IHealthCenterModel {
    void b(HealthCenterResultListener listener);

    void c(String productIds, HealthCenterPanelInfoResultListener listener);
}
