// Stand-in for the scene condition module's service API: the pages that edit a scene's conditions
// (weather, timer, sun, location, device data points, faces); SceneConditionServiceImpl opens the
// ones the app holds.
package com.tuya.smart.scene.condition.api;

import android.app.Activity;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

public abstract class AbsSceneConditionService extends MallServiceApi {
    public abstract void B1(Activity activity, String entityId, String sceneId, int code, String conditionJson);

    public abstract void D1(Activity activity, String entityId, String sceneId, String conditionsJson);

    public abstract void E1(Activity activity, int code, String sceneId, String conditionJson);

    public abstract void u1(Activity activity, int code, String sceneId, String conditionJson, String entityId, boolean cloudForward, boolean kafkaForward, boolean rnForward);

    public abstract void v1(Activity activity, int code, String sceneId, String conditionJson, boolean edit);

    public abstract void w1(Activity activity, int code, String sceneId, SceneCondition condition);

    public abstract void y1(Activity activity, int code, String sceneId, String conditionJson, boolean edit);

    public abstract void z1(Activity activity, int code, String sceneId, String conditionJson, boolean edit, String entityId);

    /** The device picker's calls: a new condition on a device, a condition to edit, an action of a kind. */
    public abstract void openCondition(Activity activity, String devId, String sceneId);

    public abstract void editCondition(Activity activity, String conditionInfo, String sceneId);

    public abstract void openAction(Activity activity, String actionInfo, String type, String sceneId);
}
