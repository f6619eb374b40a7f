package com.tuya.device.base.info.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * View for a device's base info page: name, icon, online status and menus. The presenter calls
 * the short names, which hand on to the named ones that the page writes.
 */
public interface IDevBaseInfoView {

    String getImageSubTitle();

    void updateImageSubTitle(String imagePath, String subTitle);

    void refreshMenuList();

    void showDeviceImage();

    void setImageHidden(Boolean isHidden);

    void updatePositionSubTitle(String subTitle);

    void setMenuList(List<MenuBean> menuBeanList);

    default String E1() { return getImageSubTitle(); }

    default void J7(String imagePath, String subTitle) { updateImageSubTitle(imagePath, subTitle); }

    default void Je() { refreshMenuList(); }

    default void N4() { showDeviceImage(); }

    default void V5(Boolean isHidden) { setImageHidden(isHidden); }

    default void b2(String subTitle) { updatePositionSubTitle(subTitle); }

    default void e2(List<MenuBean> menuBeanList) { setMenuList(menuBeanList); }
}
