package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.EnumSchemaBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One camera's data points, by code: its schema tells which codes it has, the device data its
 * values, and a publish sends a value to the camera.
 */
public class CameraDeviceManager implements ITuyaMqttCameraDeviceManager {
    static final String NIGHT_VISION = "nightvision_mode";
    static final String SD_STATUS = "sd_status";
    static final String STORAGE_CONFIG = "storage_config";
    static final String PIR = "pir_switch";
    static final String CHIME = "chime_settings";
    static final String SD_FORMAT = "sd_format";
    static final String SD_FULL = "sd_full_status";
    static final String GATEWAY_SD_STATUS = "gateway_sd_status";
    static final String DOORBELL_SWITCH = "doorbell_switch";

    private final String devId;
    private CameraNotifyEvent listener;
    private ITuyaDevice device;
    /** Devices handed out by getDevice, whose listeners unRegisterAllDevListener drops. */
    private static final List<ITuyaDevice> LISTENED = new ArrayList<>();

    /** The camera's device, to listen to; null for no camera. */
    public static synchronized ITuyaDevice getDevice(String devId) {
        if (devId == null) {
            return null;
        }
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
        LISTENED.add(device);
        return device;
    }

    public static synchronized void unRegisterAllDevListener() {
        for (ITuyaDevice device : LISTENED) {
            device.unRegisterDevListener();
        }
        LISTENED.clear();
    }

    public CameraDeviceManager(String devId, CameraNotifyEvent listener) {
        this.devId = devId;
        this.listener = listener;
    }

    private SchemaBean schema(String dpCode) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null || bean.getSchemaMap() == null) {
            return null;
        }
        for (SchemaBean schema : bean.getSchemaMap().values()) {
            if (dpCode.equals(schema.getCode())) {
                return schema;
            }
        }
        return null;
    }

    private String dpId(String dpCode) {
        SchemaBean schema = schema(dpCode);
        return schema == null ? null : schema.getId();
    }

    @Override
    public <T> T getSchemaBean(String dpCode, Class<T> type) {
        SchemaBean schema = schema(dpCode);
        return schema == null || schema.getProperty() == null ? null : JSON.parseObject(schema.getProperty(), type);
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return dpId(dpCode) != null;
    }

    @Override
    public <T> T queryValueByDPCode(String dpCode, Class<T> type) {
        String id = dpId(dpCode);
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (id == null || bean.getDps() == null) {
            return null;
        }
        Object value = bean.getDps().get(id);
        // Kotlin callers ask with a primitive class (Boolean::class.java): its boxed value answers.
        Class<?> boxed = java.lang.invoke.MethodType.methodType(type).wrap().returnType();
        // A string data point that holds JSON answers as the JSON type asked for.
        if (value instanceof String && com.alibaba.fastjson.JSON.class.isAssignableFrom(type)) {
            return JSON.parseObject((String) value, type);
        }
        return boxed.isInstance(value) ? (T) value : null;
    }

    @Override
    public <T> T getDpValue(String dpCode, Class<T> type) {
        return queryValueByDPCode(dpCode, type);
    }

    @Override
    public void publishDp(String dpCode, Object value, IPublishDpsCallback callback) {
        String id = dpId(dpCode);
        if (id == null) {
            callback.onFailure("DP_NOT_SUPPORTED", dpCode);
            return;
        }
        if (device == null) {
            device = TuyaHomeSdk.newDeviceInstance(devId);
        }
        device.publishDps(JSON.toJSONString(Collections.singletonMap(id, value)), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onFailure(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void open(Context context) {
        if (E2() == null) {
            return;
        }
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (listener == null || bean == null || bean.getSchemaMap() == null) {
                    return;
                }
                for (String dpId : JSON.parseObject(dpStr).keySet()) {
                    SchemaBean schema = bean.getSchemaMap().get(dpId);
                    if (schema != null) {
                        listener.onDeviceDpUpdate(schema.getCode());
                    }
                }
            }

            @Override
            public void onRemoved(String id) {
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String id) {
            }
        });
    }

    @Override
    public ITuyaDevice E2() {
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            return null;
        }
        if (device == null) {
            device = TuyaHomeSdk.newDeviceInstance(devId);
        }
        return device;
    }

    @Override
    public void onDestroy() {
        listener = null;
        if (device != null) {
            device.onDestroy();
            device = null;
        }
    }

    private Object value(String dpCode) {
        return queryValueByDPCode(dpCode, Object.class);
    }

    @Override
    public boolean isSupportNightVision() {
        return querySupportByDPCode(NIGHT_VISION);
    }

    @Override
    public Object getNightVisionValue() {
        return value(NIGHT_VISION);
    }

    @Override
    public List<String> getNightVisionRange() {
        EnumSchemaBean schema = getSchemaBean(NIGHT_VISION, EnumSchemaBean.class);
        return schema == null || schema.getRange() == null ? new ArrayList<>() : schema.getRange();
    }

    @Override
    public boolean isSdCardSupported() {
        return querySupportByDPCode(SD_STATUS);
    }

    @Override
    public Object getSdCardStatus() {
        return value(SD_STATUS);
    }

    @Override
    public boolean isStorageConfigSupported() {
        return querySupportByDPCode(STORAGE_CONFIG);
    }

    @Override
    public Object getStorageConfig() {
        return value(STORAGE_CONFIG);
    }

    @Override
    public boolean isPirSupported() {
        return querySupportByDPCode(PIR);
    }

    @Override
    public boolean isSupportChime() {
        return querySupportByDPCode(CHIME);
    }

    @Override
    public Object getChimeType() {
        return value(CHIME);
    }

    @Override
    public boolean isDoorBellSwitchSupport() {
        return querySupportByDPCode(DOORBELL_SWITCH);
    }

    @Override
    public boolean isDoorBellSwitchOn() {
        return Boolean.TRUE.equals(queryValueByDPCode(DOORBELL_SWITCH, Boolean.class));
    }

    @Override
    public void setDoorBellSwitch(boolean on) {
        publishDp(DOORBELL_SWITCH, on, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /** An offline camera (asleep) takes published values only when it wakes. */
    @Override
    public boolean V3(String dpCode) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return querySupportByDPCode(dpCode) && !Boolean.TRUE.equals(bean.getIsOnline());
    }

    @Override
    public boolean isSupportSdCardFormat() {
        return querySupportByDPCode(SD_FORMAT);
    }

    @Override
    public Object getSdCardFormat() {
        return value(SD_FORMAT);
    }

    @Override
    public boolean isSupportSdCardFullStatus() {
        return querySupportByDPCode(SD_FULL);
    }

    @Override
    public Object getSdCardFullStatus() {
        return value(SD_FULL);
    }

    @Override
    public boolean isSupportGatewaySdStatus() {
        return querySupportByDPCode(GATEWAY_SD_STATUS);
    }

    @Override
    public Object getGatewaySdStatus() {
        return value(GATEWAY_SD_STATUS);
    }
}
