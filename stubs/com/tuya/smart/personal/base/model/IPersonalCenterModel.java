// Stand-in for the personal module's model contract of the "Me" page (the app's PersonalCenterModel
// implements it): red dots, more-service flags, menus, group-device panel and OTA check.
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public interface IPersonalCenterModel {
    void K9(boolean enabled);

    void checkNotReadMessage();

    boolean S6();

    void S7();

    void e7();

    List<SingleServiceBean> g9();

    void onDestroy();

    void p7();

    void r6(boolean flag);

    void s7();

    ArrayList<MenuBean> t2();
}
