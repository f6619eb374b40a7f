// Stand-in for the camera SDK's device manager contract (outside library): reads and writes a
// camera's data points by their codes.
package com.tuya.smart.camera.devicecontrol;

import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;

import java.util.List;

public interface ITuyaMqttCameraDeviceManager {
    /** Whether the camera's schema has a data point of this code. */
    boolean querySupportByDPCode(String dpCode);

    /** The current value of the data point of this code, or null when unknown or of another type. */
    <T> T queryValueByDPCode(String dpCode, Class<T> type);

    <T> T getDpValue(String dpCode, Class<T> type);

    /** The schema of the data point of this code (its property JSON read as the given type), or null. */
    <T> T getSchemaBean(String dpCode, Class<T> type);

    void publishDp(String dpCode, Object value, IPublishDpsCallback callback);

    void onDestroy();

    // The settings rows' questions, each about one data point of the camera.
    boolean isSupportNightVision();

    Object getNightVisionValue();

    /** The night vision modes the camera offers, empty when unknown. */
    List<String> getNightVisionRange();

    boolean isSdCardSupported();

    Object getSdCardStatus();

    boolean isStorageConfigSupported();

    Object getStorageConfig();

    boolean isPirSupported();

    boolean isSupportChime();

    Object getChimeType();

    // A gateway's own card, asked of the gateway that a sub-camera records to.
    boolean isSupportSdCardFormat();

    Object getSdCardFormat();

    boolean isSupportSdCardFullStatus();

    Object getSdCardFullStatus();

    boolean isSupportGatewaySdStatus();

    Object getGatewaySdStatus();
}
