package com.tuya.smart.scene.model.action;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/** Stands in for the scene model library's action of a scene, as the rule detail API returns it: the same fields as the cloud SDK's SceneTask. */
public class SceneAction extends SceneTask {
}
