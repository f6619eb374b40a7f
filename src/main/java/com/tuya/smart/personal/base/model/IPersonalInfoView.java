package com.tuya.smart.personal.base.model;

import com.alibaba.fastjson.JSONObject;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/** The personal info page as its presenter sees it. */
public interface IPersonalInfoView {
    /** The rows, with the stored installer type ({"installer":1,"company":...}) of the user. */
    void onMenusLoadedWithInstaller(List<MenuBean> menus, JSONObject installer);

    void onMenusLoaded(List<MenuBean> menus);

    void showNicknameEditor(String nickname);
}
