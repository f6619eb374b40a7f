package com.tuya.smart.scene.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.api.SceneEditService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator2;

/**
 * The scene editor module's service: opens the editor over a new scene, a tap-to-run one (its one
 * condition is the click-to-execute one, entity type 99) or an automation.
 */
public class SceneEditServiceImpl extends SceneEditService {
    @Override
    public void s1(Activity activity, Bundle bundle, int requestCode) {
        SmartSceneBean scene = new SmartSceneBean();
        List<SceneCondition> conditions = new ArrayList<>();
        SceneCondition clickExecute = new SceneCondition();
        clickExecute.setEntityType(99);
        conditions.add(clickExecute);
        scene.setConditions(conditions);
        open(activity, ManualAddActivity.class, scene, bundle, requestCode);
    }

    @Override
    public void v1(Activity activity, Bundle bundle, int requestCode) {
        open(activity, SmartAddActivity.class, new SmartSceneBean(), bundle, requestCode);
    }

    private static void open(Activity activity, Class<?> screen, SmartSceneBean scene, Bundle bundle, int requestCode) {
        SceneCacheManager.getInstance().setCurrentScene(scene);
        Intent intent = new Intent(activity, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityNavigator2.startForResult(activity, intent, requestCode, false);
    }
}
