package com.tuya.smart.scene.condition;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.condition.activity.ConditionListActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueActivity;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;

/**
 * The scene condition module's pages that the app holds: a new device, weather or timer condition,
 * the option and value pages of a saved device or weather condition and the timer page (code is the
 * condition's place in the scene). The other condition pages (faces, geofences, doors) are not in
 * the app, so those calls open nothing.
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

    /**
     * A new condition of the kind code (1 a device's, 3 weather, 6 a timer) opens its page: the device
     * picker, the weather kinds or the timer. A saved one (a geofence) has no page in the app.
     */
    @Override
    public void E1(Activity activity, int code, String sceneId, String conditionJson) {
        Intent page = null;
        if (conditionJson != null) {
            return;
        } else if (code == 1) {
            page = new Intent(activity, DeviceChooseActivity.class).putExtra("extra_condition_type", code);
        } else if (code == 3) {
            page = new Intent(activity, ConditionListActivity.class);
        } else if (code == 6) {
            page = new Intent(activity, ConditionTimerActivity.class).putExtra("extra_condition_temp_id", -1);
        }
        if (page != null) {
            activity.startActivity(page.putExtra("extra_scene_id", sceneId));
        }
    }

    /** A new condition on the device picked: its data points to choose from. */
    @Override
    public void openCondition(Activity activity, String devId, String sceneId) {
        activity.startActivity(new Intent(activity, ConditionListActivity.class)
                .putExtra("devId", devId)
                .putExtra("extra_scene_id", sceneId));
    }

    @Override
    public void editCondition(Activity activity, String conditionInfo, String sceneId) {
    }

    @Override
    public void openAction(Activity activity, String actionInfo, String type, String sceneId) {
    }

    /** The timer page of a saved timer condition. */
    @Override
    public void w1(Activity activity, int code, String sceneId, SceneCondition condition) {
        activity.startActivityForResult(new Intent(activity, ConditionTimerActivity.class)
                .putExtra("extra_scene_id", sceneId)
                .putExtra("extra_condition_temp_id", code), code);
    }

    /** The value page of a saved weather condition with a number rule. */
    @Override
    public void y1(Activity activity, int code, String sceneId, String conditionJson, boolean edit) {
        activity.startActivityForResult(valuePage(activity, code, sceneId, conditionJson, edit), code);
    }

    /** The value page of a saved device condition on a value data point. */
    @Override
    public void z1(Activity activity, int code, String sceneId, String conditionJson, boolean edit, String entityId) {
        activity.startActivityForResult(valuePage(activity, code, sceneId, conditionJson, edit).putExtra("devId", entityId), code);
    }

    private static Intent valuePage(Activity activity, int code, String sceneId, String conditionJson, boolean edit) {
        return new Intent(activity, ConditionValueActivity.class)
                .putExtra("extra_is_edit", edit)
                .putExtra("extra_operate_data", conditionJson)
                .putExtra("extra_scene_id", sceneId)
                .putExtra("extra_condition_temp_id", code);
    }
}
