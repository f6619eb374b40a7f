package com.tuya.smart.scene.base.bean;

/** The voice-call contact settings of a device, as the cloud returns them. */
public class VoiceUserBean {
}
