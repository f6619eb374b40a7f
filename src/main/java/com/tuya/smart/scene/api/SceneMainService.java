package com.tuya.smart.scene.api;

import com.tuya.smart.api.service.MallServiceApi;

/** The scene module's main service: v1() names the activity that shows a scene while it runs (empty for the default one). */
public abstract class SceneMainService extends MallServiceApi {
    public abstract String v1();
}
