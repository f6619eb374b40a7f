package com.tuya.device.base.info.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * View for a device's base info page: name, icon, online status and menus.
 */
public interface IDevBaseInfoView {

    void updateNameAndIcon(String deviceName, String deviceIconUrl);

    void showLoading();

    void closePage();

    void setDeviceOnline(Boolean isOnline);

    String getDeviceName();

    void setDeviceIcon(String iconUrl);

    void showMenus(List<MenuBean> menuBeanList);
}
