/*
 * Model behind the scene list screen, extending the MVP `IModel`. It loads banners, family,
 * scenes, appearance and recommendations, and saves, deletes, renames and enables scenes and
 * removes menu entries. It also exposes scene ids, names and a map of scenes, plus a loading flag
 * callers can check before starting another load.
 */
package com.tuya.smart.scene.ui;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IWiserSceneListModel extends IModel {

    ArrayList<String> getSceneIdList();

    void saveScene(SmartSceneBean smartSceneBean);

    /**
     * Takes a numeric id, unlike the `String` scene ids that the other scene methods here use.
     */
    void deleteScene(long contextId);

    void setSceneEnabled(String sceneId, boolean isEnabled);

    void removeMenu(SceneMenuBean item);

    void updateTasks(List<SceneTask> list);

    List<String> getSceneNames();

    int getMenuPosition(SceneMenuBean item);

    void renameScene(String sceneId, String finalTargetId);

    void loadBanners();

    void loadFamily();

    void loadScenes();

    boolean isLoading();

    void updateSceneName(String sceneId, String sceneName);

    void registerListener();

    void loadSceneAppearance();

    void getRecomLeq();

    Map<String, SmartSceneBean> getSceneMap();

    void refreshList();
}
