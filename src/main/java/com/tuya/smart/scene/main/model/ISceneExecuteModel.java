package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.List;

/** The state of a running scene's actions, as its run page reads it (see SceneExecuteModelImpl). */
public interface ISceneExecuteModel {
    /** Marks the actions of online devices that have not reported as timed out; true when any was. */
    boolean O0();

    /** Marks the delay before this action as over. */
    void o0(SceneTaskWrapper taskWrapper);

    /** As O0, for the actions of one device. */
    boolean z0(String entityId);

    /** Loads the scene again. */
    void T3(String sceneId, SceneCacheDataManager.SceneDataDetailRequestListener listener);

    /** The delays (seconds) of the delayed actions, in the order of y0. */
    List<Integer> a0();

    /** The scene's name. */
    String f();

    /** The status rows of the scene's actions (built again with refresh). */
    List<SceneTaskWrapper> f2(SmartSceneBean scene, boolean refresh);

    /** The actions that run after a delay. */
    List<SceneTaskWrapper> y0();

    void onDestroy();
}
