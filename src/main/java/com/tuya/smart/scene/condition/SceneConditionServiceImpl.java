package com.tuya.smart.scene.condition;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;

/**
 * The scene condition module's pages that the app holds: the option page of a saved device or
 * weather condition (code is the condition's place in the scene). The other condition pages
 * (faces, geofences, doors, timers, weather values, device values) are not in the app, so those
 * calls open nothing.
 */
public class SceneConditionServiceImpl extends AbsSceneConditionService {

    @Override
    public void u1(Activity activity, int code, String sceneId, String conditionJson, String entityId,
            boolean cloudForward, boolean kafkaForward, boolean rnForward) {
        activity.startActivityForResult(operatePage(activity, code, sceneId, conditionJson).putExtra("devId", entityId), code);
    }

    @Override
    public void v1(Activity activity, int code, String sceneId, String conditionJson, boolean edit) {
        activity.startActivityForResult(operatePage(activity, code, sceneId, conditionJson), code);
    }

    private static Intent operatePage(Activity activity, int code, String sceneId, String conditionJson) {
        return new Intent(activity, ConditionOperateListActivity.class)
                .putExtra("extra_task_data", conditionJson)
                .putExtra("extra_scene_id", sceneId)
                .putExtra("extra_condition_temp_id", code);
    }

    @Override
    public void B1(Activity activity, String entityId, String sceneId, int code, String conditionJson) {
    }

    @Override
    public void D1(Activity activity, String entityId, String sceneId, String conditionsJson) {
    }

    @Override
    public void E1(Activity activity, int code, String sceneId, String conditionJson) {
    }

    @Override
    public void w1(Activity activity, int code, String sceneId, SceneCondition condition) {
    }

    @Override
    public void y1(Activity activity, int code, String sceneId, String conditionJson, boolean edit) {
    }

    @Override
    public void z1(Activity activity, int code, String sceneId, String conditionJson, boolean edit, String entityId) {
    }
}
