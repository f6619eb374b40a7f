// Stand-in for the personal-settings module's settings view contract: what SettingPresenter tells
// the settings screen (the menu rows, the switch state).
package com.tuya.com.personal_setting.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface ISettingView {
    void updateSwitchState(boolean on);

    void showMenuList(List<MenuBean> menuBeans);
}
