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

    boolean isDoorBellSwitchSupport();

    boolean isDoorBellSwitchOn();

    /** Turns the doorbell on or off; the answer is only told to the device's listeners. */
    void setDoorBellSwitch(boolean on);

    /** Whether a value published to this data point still waits for the camera (a sleeping camera); short name. */
    boolean V3(String dpCode);

    Object getChimeType();


    /** Whether the camera can flip its picture (data point basic_flip); called under its short name. */
    default boolean y3() {
        return querySupportByDPCode("basic_flip");
    }

    /** Whether the picture is flipped now. */
    default boolean T2() {
        return Boolean.TRUE.equals(queryValueByDPCode("basic_flip", Boolean.class));
    }

    /** Flips the picture or turns it back; the answer is only told to the device's listeners. */
    default void I4(boolean flipped) {
        publishDp("basic_flip", flipped, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /** Whether the camera reports its low-battery alarm level (data point wireless_lowpower). */
    default boolean W0() {
        return querySupportByDPCode("wireless_lowpower");
    }

    /** The battery level, in percent, below which the camera warns. */
    default int a3() {
        Integer level = queryValueByDPCode("wireless_lowpower", Integer.class);
        return level == null ? 0 : level;
    }
    // A gateway's own card, asked of the gateway that a sub-camera records to.
    boolean isSupportSdCardFormat();

    Object getSdCardFormat();

    boolean isSupportSdCardFullStatus();

    Object getSdCardFullStatus();

    boolean isSupportGatewaySdStatus();

    Object getGatewaySdStatus();

    // PIR sensitivity (data point pir_sensitivity), a value whose range its schema gives.
    default boolean isSupportPirSensitivity() {
        return querySupportByDPCode("pir_sensitivity");
    }

    default Object getPirSensitivity() {
        return queryValueByDPCode("pir_sensitivity", Object.class);
    }

    default int getPirSensitivityMax() {
        com.tuya.smart.android.device.bean.ValueSchemaBean s = getSchemaBean("pir_sensitivity", com.tuya.smart.android.device.bean.ValueSchemaBean.class);
        return s == null ? 0 : s.getMax();
    }

    default int getPirSensitivityMin() {
        com.tuya.smart.android.device.bean.ValueSchemaBean s = getSchemaBean("pir_sensitivity", com.tuya.smart.android.device.bean.ValueSchemaBean.class);
        return s == null ? 0 : s.getMin();
    }

    default int getPirSensitivityStep() {
        com.tuya.smart.android.device.bean.ValueSchemaBean s = getSchemaBean("pir_sensitivity", com.tuya.smart.android.device.bean.ValueSchemaBean.class);
        return s == null ? 1 : s.getStep();
    }

    default String getPirSensitivityUnit() {
        com.tuya.smart.android.device.bean.ValueSchemaBean s = getSchemaBean("pir_sensitivity", com.tuya.smart.android.device.bean.ValueSchemaBean.class);
        return s == null ? "" : s.getUnit();
    }

    // The card's capacity (data point sd_storge): "total|used|free" in KB.
    default boolean isSdCardCapacitySupport() {
        return querySupportByDPCode("sd_storge");
    }

    default Object getSdCardCapacity() {
        return queryValueByDPCode("sd_storge", String.class);
    }
}
