// Stand-in for the scene library's scene cache: the scenes and automations of the current home as
// the scene pages last loaded them, looked up by id and kept in step with edits and deletions.
package com.tuya.smart.scene.base.manager;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SceneTaskUtils;
import unnamed.SmartSceneManager;

public class SceneCacheManager {
    private static final SceneCacheManager INSTANCE = new SceneCacheManager();

    private final List<SmartSceneBean> scenes = new ArrayList<>();
    private final List<SmartSceneBean> collectedScenes = new ArrayList<>();
    private final List<String> covers = new ArrayList<>();
    private final java.util.Map<String, String> deviceOnlineJson = new java.util.HashMap<>();

    public static SceneCacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached scenes, tap-to-run and automations, in the home's order. */
    public List<SmartSceneBean> getSceneList() {
        return scenes;
    }

    /** The current home's scenes: the cached ones when there are some, else loaded from the cloud. */
    public void requestSceneData(SceneCacheDataManager.SceneDataRequestListener listener) {
        if (!scenes.isEmpty()) {
            listener.onSuccess(scenes, collectedScenes);
            return;
        }
        refreshSceneData(listener);
    }

    /** Loads the current home's scenes (and the covers offered for scenes) from the cloud into the cache. */
    public void refreshSceneData(final SceneCacheDataManager.SceneDataRequestListener listener) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneBgs(new ITuyaResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> result) {
                covers.clear();
                covers.addAll(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(SceneTaskUtils.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                scenes.clear();
                for (SceneBean scene : result) {
                    scenes.add(new SmartSceneBean(scene));
                }
                listener.onSuccess(scenes, collectedScenes);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }

    /** Tap-to-run scenes (no conditions), in order. */
    public List<SmartSceneBean> getManualScenes() {
        List<SmartSceneBean> list = new ArrayList<>();
        for (SmartSceneBean scene : scenes) {
            if (scene.isManual()) {
                list.add(scene);
            }
        }
        return list;
    }

    /** Automations, in order. */
    public List<SmartSceneBean> getSmartScenes() {
        List<SmartSceneBean> list = new ArrayList<>();
        for (SmartSceneBean scene : scenes) {
            if (!scene.isManual()) {
                list.add(scene);
            }
        }
        return list;
    }

    /** One scene of the current home, as the cloud keeps it now (the cache takes it too). */
    public void requestSceneDetail(final String sceneId, final SceneCacheDataManager.SceneDataDetailRequestListener listener) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(SceneTaskUtils.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                for (SceneBean bean : result) {
                    if (TextUtils.equals(bean.getId(), sceneId)) {
                        SmartSceneBean scene = new SmartSceneBean(bean);
                        updateScene(scene);
                        listener.onSuccess(scene);
                        return;
                    }
                }
                listener.onError("NOT_EXISTS", "The scene does not exist");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }

    public SmartSceneBean getSceneById(String sceneId) {
        for (SmartSceneBean scene : scenes) {
            if (TextUtils.equals(scene.getId(), sceneId)) {
                return scene;
            }
        }
        return null;
    }

    /** Replaces the cached scene of the same id, or adds it; a scene not saved yet (no id) is none of the home's. */
    public void updateScene(SmartSceneBean scene) {
        if (TextUtils.isEmpty(scene.getId())) {
            return;
        }
        for (int i = 0; i < scenes.size(); i++) {
            if (TextUtils.equals(scenes.get(i).getId(), scene.getId())) {
                scenes.set(i, scene);
                return;
            }
        }
        scenes.add(scene);
    }

    /** The scenes stored on the devices, put in the cache by id. */
    public void cacheLocalScenes(List<SceneBean> localScenes) {
        for (SceneBean scene : localScenes) {
            updateScene(new SmartSceneBean(scene));
        }
    }

    public void removeScene(String sceneId) {
        SmartSceneBean scene = getSceneById(sceneId);
        if (scene != null) {
            scenes.remove(scene);
        }
    }

    public void setCollectedScenes(List<SmartSceneBean> list) {
        collectedScenes.clear();
        collectedScenes.addAll(list);
    }

    /** Recommended (collected) tap-to-run scenes. */
    public List<SmartSceneBean> getRecommendManualScenes() {
        List<SmartSceneBean> list = new ArrayList<>();
        for (SmartSceneBean scene : collectedScenes) {
            if (scene.isManual()) {
                list.add(scene);
            }
        }
        return list;
    }

    /** Recommended (collected) automations. */
    public List<SmartSceneBean> getRecommendSmartScenes() {
        List<SmartSceneBean> list = new ArrayList<>();
        for (SmartSceneBean scene : collectedScenes) {
            if (!scene.isManual()) {
                list.add(scene);
            }
        }
        return list;
    }

    /** What the scene pages last loaded: the home's scenes and automations. */
    public List<SmartSceneBean> getCachedData() {
        return scenes;
    }

    public List<SmartSceneBean> getCollectedScenes() {
        return collectedScenes;
    }

    /** The ids of the scenes shown on the home page: those put on top, in the home's order. */
    public void requestSceneAppearance(SceneCacheDataManager.SceneAppearanceListener listener) {
        ArrayList<String> ids = new ArrayList<>();
        for (SmartSceneBean scene : scenes) {
            if (scene.isTop()) {
                ids.add(scene.getId());
            }
        }
        listener.onSuccess(ids);
    }

    public List<String> getSceneNames() {
        List<String> names = new ArrayList<>();
        for (SmartSceneBean scene : scenes) {
            names.add(scene.getName());
        }
        return names;
    }

    /** The scene being created or edited (the editor's model works on it). */
    public SmartSceneBean getCurrentScene() {
        return SmartSceneManager.getInstance().getSceneBean();
    }

    public void setCurrentScene(SmartSceneBean scene) {
        SmartSceneManager.getInstance().setSceneBean(scene);
    }

    /** Takes the action at that position off the scene being edited. */
    public void removeTask(String sceneId, int position) {
        SmartSceneBean scene = getCurrentScene();
        if (scene != null && scene.getActions() != null && position >= 0 && position < scene.getActions().size()) {
            scene.getActions().remove(position);
        }
    }

    /** Puts a condition into the scene being edited: at that position, or at the end for -1. */
    public void addCondition(String sceneId, SceneCondition condition, int position) {
        SmartSceneBean scene = getCurrentScene();
        List<SceneCondition> conditions = scene.getConditions() == null ? new ArrayList<SceneCondition>() : new ArrayList<>(scene.getConditions());
        if (position >= 0 && position < conditions.size()) {
            conditions.set(position, condition);
        } else {
            conditions.add(condition);
        }
        scene.setConditions(conditions);
    }

    /** A condition page saved its condition: it takes the place of the one at tempId (-1: added at the end). */
    public void updateCondition(String sceneId, SceneCondition condition, int tempId) {
        addCondition(sceneId, condition, tempId);
    }

    /** Adds an action at the end of the scene being edited. */
    public void addTask(String sceneId, SceneTask task) {
        SmartSceneBean scene = getCurrentScene();
        List<SceneTask> tasks = scene.getActions() == null ? new ArrayList<SceneTask>() : new ArrayList<>(scene.getActions());
        tasks.add(task);
        scene.setActions(tasks);
    }

    /** Keeps a device's online panel description ("uiid" extension) while its panel picks an action. */
    public void putDeviceOnlineJson(String devId, String json) {
        deviceOnlineJson.put(devId, json);
    }

    /** The cover pictures the cloud offers for scenes, as last loaded. */
    public List<String> getDefaultCovers() {
        return covers;
    }

    /**
     * The cover colours ("RRGGBB") and icon URLs offered for a scene's style. The library loads them
     * with a cloud query this app does not name, so none are known here.
     */
    public List<String> getColorList() {
        return new ArrayList<>();
    }

    public List<String> getIconList() {
        return new ArrayList<>();
    }

    public void release() {
        scenes.clear();
        collectedScenes.clear();
    }
}
