package com.tuya.smart.scene.base.bean;

/** A face-recognition person group offered for face conditions (passed on as the cloud returns it). */
public class FacePersonGroupBean {
}
