package com.tuya.smart.scene.action.model;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;

import java.util.List;

/**
 * The functions a scene action can set on one device or group. U6 loads them (with the choice of
 * an existing task, if any); the handler gets 1201 when loaded, 1202 on failure. u8 is the loaded
 * list, V2 takes a chosen value for the entry of the same id, X7 the entries of one id.
 */
public interface IActionListModel {
    void onDestroy();

    List<ActionBeanWrapper> u8();

    void U6(String id, SceneTask task);

    boolean V2(ActionBeanWrapper actionBean);

    List<ActionBeanWrapper> X7(int actionId);
}
