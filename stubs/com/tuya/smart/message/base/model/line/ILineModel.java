// Stand-in for the message library's LINE Notify settings model contract: the rows of the LINE
// Notify page and its requests, whose outcomes reach the page's handler.
package com.tuya.smart.message.base.model.line;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface ILineModel {
    List<MenuBean> buildMenuItems();

    void checkLineStatus();

    void fetchLinePushDeviceCount();

    void syncLineNotifyStatus();

    void bindLineAccount(String nativeUrl, int appId);

    String getUserRegionCode();
}
