package com.tuya.smart.scene.api;

import com.tuya.smart.api.service.MallServiceApi;

/** The scene module's main service: v1() names the activity that shows a scene while it runs (empty for the default one). */
public abstract class SceneMainService extends MallServiceApi {
    public abstract String v1();

    /** Reports how one action of a running scene went (kind "device", "group" or "delay"; network "mesh", "sigmesh" or "unknow"). */
    public abstract void reportActionResult(String sceneId, com.tuya.smart.home.sdk.bean.scene.SceneTask task, android.content.Context context, String kind, boolean success, String network);
}
