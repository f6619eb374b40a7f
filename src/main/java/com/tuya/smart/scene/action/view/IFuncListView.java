package com.tuya.smart.scene.action.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/** The function list of one device or group in a scene action: B shows the functions, each with its chosen value as subtitle. */
public interface IFuncListView {
    void B(List<MenuBean> menuBeans);
}
