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

    /** Starts hearing the camera: each data point it reports goes to the manager's listener. */
    void open(android.content.Context context);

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

    // The settings hub's questions, under the short names its rows call.
    /** The camera's local connection info as JSON; is_ap is 1 while it runs its own access point. */
    default Object l4() {
        return "{\"is_ap\":" + (Boolean.TRUE.equals(queryValueByDPCode("ipc_ap_mode", Boolean.class)) ? 1 : 0) + "}";
    }

    /** Whether the camera has a privacy (sleep) mode. */
    default boolean isSupportSleep() {
        return querySupportByDPCode("basic_private");
    }

    /** Whether the privacy (sleep) mode is on. */
    default boolean M0() {
        return Boolean.TRUE.equals(queryValueByDPCode("basic_private", Boolean.class));
    }

    /** Whether a base station reports detection settings. */
    default boolean c0() {
        return querySupportByDPCode("station_detection");
    }

    /** Whether a base station reports its doorbell settings. */
    default boolean R() {
        return querySupportByDPCode("station_doorbell");
    }

    /** Whether a base station can switch its access point. */
    default boolean K1() {
        return querySupportByDPCode("station_ap_switch");
    }

    /** Whether the camera records to cloud storage. */
    default boolean O1() {
        return querySupportByDPCode("cloud_recordtype");
    }

    /** Whether the camera uploads alarm clips to the cloud. */
    default boolean g2() {
        return querySupportByDPCode("ipc_cloud_alarm");
    }

    /** Whether the camera recognises faces. */
    default boolean H1() {
        return querySupportByDPCode("ipc_face_recognition");
    }

    /** Whether the camera offers a choice of picture quality. */
    default boolean isImageQualitySupported() {
        return querySupportByDPCode("ipc_image_quality");
    }

    /** The PIR sensor's mode. */
    default Object getPirValue() {
        return queryValueByDPCode("pir_switch", Object.class);
    }

    /** Whether the camera can be restarted. */
    default boolean k2() {
        return querySupportByDPCode("device_restart");
    }

    /** Restarts the camera. */
    default void p4(boolean restart) {
        publishDp("device_restart", restart, ignoreAnswer());
    }

    /** The answer of a publish that only the device's listeners hear. */
    private static IPublishDpsCallback ignoreAnswer() {
        return new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        };
    }

    /** Whether an NVR base station can be restarted. */
    default boolean N0() {
        return querySupportByDPCode("base_station_restart");
    }

    /** Restarts the NVR base station. */
    default void v4(boolean restart) {
        publishDp("base_station_restart", restart, ignoreAnswer());
    }

    /** Whether a doorbell camera opens its lock remotely. */
    default boolean n1() {
        return querySupportByDPCode("doorbell_remote_unlock");
    }

    /** The camera as a device of the home SDK (removal), or null when unknown. */
    com.tuya.smart.sdk.api.ITuyaDevice E2();

    // The detection features the alarm settings page offers.
    /** Whether any detection alarm is on. */
    default boolean x() {
        return Boolean.TRUE.equals(queryValueByDPCode("motion_switch", Boolean.class))
                || Boolean.TRUE.equals(queryValueByDPCode("decibel_switch", Boolean.class));
    }

    default boolean w() {
        return querySupportByDPCode("motion_switch");
    }

    default boolean l2() {
        return querySupportByDPCode("decibel_switch");
    }

    /** The manager that answers motion tracking: this camera's own. */
    default ITuyaMqttCameraDeviceManager F3() {
        return this;
    }

    default boolean Z0() {
        return querySupportByDPCode("cry_detection_switch");
    }

    default boolean l3() {
        return querySupportByDPCode("humanoid_filter");
    }

    default boolean b0() {
        return querySupportByDPCode("pet_detection");
    }

    default boolean U1() {
        return querySupportByDPCode("vehicle_detection");
    }

    default boolean d0() {
        return querySupportByDPCode("ipc_object_outline");
    }

    default boolean d2() {
        return querySupportByDPCode("ipc_cross_line");
    }

    default boolean g0() {
        return querySupportByDPCode("package_detection");
    }

    default boolean t3() {
        return querySupportByDPCode("smoke_detection");
    }

    default boolean y2() {
        return querySupportByDPCode("fire_detection");
    }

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

    // The status indicator light (data point basic_indicator).
    default boolean isIndicatorLightSupported() {
        return querySupportByDPCode("basic_indicator");
    }

    default boolean isIndicatorLightOn() {
        return Boolean.TRUE.equals(queryValueByDPCode("basic_indicator", Boolean.class));
    }

    default void setIndicatorLightOn(boolean on) {
        publishDp("basic_indicator", on, ignoreAnswer());
    }

    /** Publishes a switch's value. */
    default void publishBoolDp(String dpCode, boolean value, IPublishDpsCallback callback) {
        publishDp(dpCode, value, callback);
    }

    /** Whether the camera keeps a recording schedule (data point record_timing_set). */
    default boolean isSupportAlarmRecordTimer() {
        return querySupportByDPCode("record_timing_set");
    }

    // Recording mode (data point record_mode): a camera with a card slot records only to a card.
    default boolean isRecordModeSupported() {
        return querySupportByDPCode("record_mode");
    }

    /** Whether the camera has a card slot (it reports sd_status), so recording needs a card. */
    default boolean isSdCardCheckRequired() {
        return isSdCardSupported();
    }

    /** Whether a card is in (sd_status 5: no card). */
    default boolean isSdCardAvailable() {
        Object status = getSdCardStatus();
        return status instanceof Integer && (Integer) status != 5;
    }

    // The motion alarm interval (data point motion_interval), one of its schema's enum values.
    default boolean B1() {
        return querySupportByDPCode("motion_interval");
    }

    default Object M2() {
        return queryValueByDPCode("motion_interval", Object.class);
    }

    default List<String> t2() {
        com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean s =
                getSchemaBean("motion_interval", com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean.class);
        return s == null ? null : s.getRange();
    }

    // The detection rows' questions under their short names.
    /** Whether pet detection (data point pet_detection) is on. */
    default boolean isPetDetectionOn() {
        return Boolean.TRUE.equals(queryValueByDPCode("pet_detection", Boolean.class));
    }

    /** The sound detection sensitivity (data point decibel_sensitivity): "0" low, "1" high. */
    default Object l0() {
        return queryValueByDPCode("decibel_sensitivity", String.class);
    }

    /** Sets the sound detection sensitivity; the answer is only told to the device's listeners. */
    default void x4(unnamed.DpLevel2 level) {
        publishDp("decibel_sensitivity", level.getDpValue(), ignoreAnswer());
    }

    /** Whether the siren sounds on an alarm (data point ipc_auto_siren). */
    default boolean e1() {
        return Boolean.TRUE.equals(queryValueByDPCode("ipc_auto_siren", Boolean.class));
    }

    /** Whether a battery camera reports its power source (data point wireless_powermode). */
    default boolean q2() {
        return querySupportByDPCode("wireless_powermode");
    }

    /** The power source: "0" battery, "1" mains. */
    default Object A1() {
        return queryValueByDPCode("wireless_powermode", Object.class);
    }

    /** Publishes a value, answering with the SDK's plain result callback. */
    default void publishDps(String dpCode, Object value, com.tuya.smart.sdk.api.IResultCallback callback) {
        publishDp(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /** Publishes a value, answering with the camera SDK's publish callback. */
    default void publishDps(String dpCode, Object value, IPublishDpsCallback callback) {
        publishDp(dpCode, value, callback);
    }
}
