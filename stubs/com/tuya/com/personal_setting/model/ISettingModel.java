// Stand-in for the personal-settings module's settings model contract (the app's SettingModel
// implements it): menu rows, cache, language, push, pad style, log-in state and log-out.
package com.tuya.com.personal_setting.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface ISettingModel extends IModel {
    void checkFirmwareUpdate();

    String[] getLanguageList();

    int getLanguageIndex();

    void setLanguageIndex(int index);

    void setPushEnabled(boolean open);

    void setPadStyle(boolean isOpen);

    void updateUserInfo2();

    void updateLoginState();

    void clearCache();

    String getCacheSize();

    List<MenuBean> getMenuBeans();

    void logout();
}
