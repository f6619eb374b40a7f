package com.tuya.smart.perosnal_about.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/** The about page as its presenter sees it: the menu rows arrive here, and the page asks for them. */
public interface IAboutView {
    void onMenuListLoaded(List<MenuBean> menuBeans);

    void loadPageData();
}
