package com.tuya.smart.scene.action;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.action.api.AbsSceneActionService;

/**
 * The scene action module's pages that the app holds: a device action is added through the device
 * picker, and a saved one ("extra_task_data") is edited on its function list. The other action
 * pages (rules, delays, notices, Zigbee panels) are not in the app, so those calls open nothing.
 */
public class SceneActionServiceImpl extends AbsSceneActionService {

    @Override
    public void t1(Activity activity, Intent intent) {
        Class<? extends Activity> page = intent.hasExtra("extra_task_data") ? ActionCreateListActivity.class : DeviceChooseActivity.class;
        activity.startActivity(new Intent(intent).setClass(activity, page));
    }

    @Override
    public void u1(Activity activity, Intent intent) {
    }

    @Override
    public void v1(Activity activity, Intent intent) {
    }

    @Override
    public void w1(Activity activity, Intent intent) {
    }

    @Override
    public void x1(Activity activity, Intent intent) {
    }

    @Override
    public void z1(Activity activity, Intent intent) {
    }
}
