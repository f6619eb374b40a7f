/*
 * Contract for a view that shows a list of menu entries.
 */
package com.tuya.smart.location.ui;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * 位置授权提示view
 */

public interface ILocationAccessView {

    void showMenus(ArrayList<MenuBean> datas);
}
