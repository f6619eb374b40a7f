package com.tuya.smart.ipc.panel.api.playback.bean;

/** Why a camera cannot play back: busy with another viewer, asleep or offline. */
public enum CameraDevOnlineStatus {
    ONLINE, BUS, SLEEP, OFFLINE
}
