// Stand-in for the vendor SDK's scene manager of a home: lists and sorts the home's scenes and
// automations, answered by the cloud stand-in (standin.cloud.SceneCloud).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public interface ITuyaHomeSceneManager {
    void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback);

    void createScene(long homeId, SceneBean scene, ITuyaResultCallback<SceneBean> callback);

    /** Creates a scene from its parts (see SceneBean.createSceneBean). */
    void createScene(long homeId, String name, boolean stickyOnTop, String background, String displayColor, String coverIcon,
            List<SceneCondition> conditions, List<SceneTask> actions, List<PreCondition> preConditions, int matchType,
            ITuyaResultCallback<SceneBean> callback);

    /** An action that sets the device's data points. */
    SceneTask createDpTask(String devId, java.util.Map<String, Object> dps);

    /** The kinds of condition the region offers (the cloud stand-in serves those put into it). */
    void getConditionListAll(long homeId, String region, String source, ITuyaResultCallback<List<ConditionListBean>> callback);

    /** The data points of a device usable in conditions (the cloud stand-in serves none). */
    void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback);

    /** Saves a recommended scene as one of the home's scenes. */
    void recommendSceneSave(long homeId, long recommendId, SceneBean scene, IResultCallback callback);

    /** Drops a recommended scene from the home's recommendations. */
    void recommendSceneRemove(long homeId, long recommendId, String source, IResultCallback callback);

    /** A local scene that adds the first tasks to their Zigbee gateways and takes the second ones off. */
    ITuyaZigBeeLocalScene newTuyaZigBeeLocalScene(List<SceneTask> addTasks, List<SceneTask> removeTasks);

    /** A local scene of the Zigbee tasks and the tasks that set data points. */
    ITuyaZigBeeLocalScene newTuyaZigBeeLocalSceneWithDps(List<SceneTask> zigbeeTasks, List<SceneTask> dpsTasks);

    /** The cover pictures the cloud offers for scenes. */
    void getSceneBgs(ITuyaResultCallback<ArrayList<String>> callback);

    /** Asks the cloud to prepare more recommended scenes for the home. */
    void requestRecomMore(long homeId, IResultCallback callback);

    /** The home's devices that a scene action can set. */
    void getTaskDevList(long homeId, ITuyaResultCallback<List<com.tuya.smart.sdk.bean.DeviceBean>> callback);

    /** The home's devices that a condition can watch. */
    void getConditionDevList(long homeId, ITuyaResultCallback<List<com.tuya.smart.sdk.bean.DeviceBean>> callback);

    /** The home's devices that a condition of the given kind can watch. */
    void getSceneConditionDevList(long homeId, int type, ITuyaResultCallback<List<com.tuya.smart.sdk.bean.DeviceBean>> callback);

    /** The home's devices and groups that a scene action can set. */
    void getTaskDevAndGoupList(long homeId, ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice> callback);

    /** The functions a scene action can set on the device. */
    void getDeviceTaskFunctionList(String devId, ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.scene.FunctionListBean>> callback);

    /** The functions a scene action can set on the group (its id as text). */
    void getDeviceTaskFunctionListByGoup(String groupId, ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.scene.FunctionListBean>> callback);

    void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback);

    /** Told when a scene of the home is created. */
    void registerSmartUpdateListener(com.tuya.smart.sdk.api.ISmartUpdateListener listener);

    /** Told when the scenes stored on devices change. */
    void reisterDevSceneListUpdateListener(com.tuya.smart.sdk.api.IDevSceneListUpdateListener listener);

    /** Forgets the listeners. */
    void onDestroy();
}
