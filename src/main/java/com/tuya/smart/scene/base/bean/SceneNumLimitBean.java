package com.tuya.smart.scene.base.bean;

/** The home's scene count limits, cached as the cloud returns them. */
public class SceneNumLimitBean {
}
