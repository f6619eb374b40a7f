package com.tuya.smart.scene.model.constant;

/** Stands in for the scene model library's scene type: tap-to-run or automation. */
public enum SceneType {
    SCENE_TYPE_MANUAL,
    SCENE_TYPE_AUTOMATION
}
