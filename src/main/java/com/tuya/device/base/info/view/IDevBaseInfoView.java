/*
 * Contract for a device info screen: callers read the image subtitle, push image, position
 * subtitle and menu list updates, and ask for redraws.
 */
package com.tuya.device.base.info.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface IDevBaseInfoView {

    String getImageSubTitle();

    void updateImageSubTitle(String imagePath, String subTitle);

    void refreshMenuList();

    void showDeviceImage();

    void setImageHidden(Boolean isHidden);

    void updatePositionSubTitle(String subTitle);

    void setMenuList(List<MenuBean> menuBeanList);
}
