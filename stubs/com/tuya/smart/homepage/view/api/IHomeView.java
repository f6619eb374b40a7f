// Stand-in for the home page view library's contract of the home page: what the home page
// presenter tells it (entrances, family name, dashboard, network state, discovery).
package com.tuya.smart.homepage.view.api;

public interface IHomeView {
    void setGatewayEntranceVisible(boolean visible);

    void setSecurityEntranceVisible(boolean visible);

    void setEnergyEntranceVisible(boolean visible);

    void setIpcPreviewVisible(boolean visible);

    void updateFamilyName(String name);

    void updateDashboard(boolean weatherState);

    void onFamilyUpdated();

    void startDeviceDiscovery();

    void onNetworkStatusChange(boolean connected);

    void updateToolbar(boolean show);

    void updateHeadPic();

    void checkEmptyList();

    boolean isPageVisible();
}
