package com.tuya.smart.scene.main.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

/** Model of the scene sort page: saves a new order of the home's scenes, deletes a scene. */
public interface ISceneSortModel extends IModel {
    void sortScenes(List<SmartSceneBean> scenes);

    void deleteScene(SmartSceneBean scene);
}
