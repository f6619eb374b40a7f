/*
 * Runs a multi-mode device activation that starts on Wi-Fi and can switch to a BLE channel, plus a
 * separate flow that sends Wi-Fi credentials over BLE to a device already known by devId. Entry
 * points store the bean and listener and schedule delayed messages on the shared dispatcher under
 * dispatchTag. handleMessage sends 1003 to the offline-device or BLE check and 1010 to a fallback
 * device-state query. The credential flow chains fetchEnv, then fetchSecurityConfig for devices
 * with the security flag, then sendWifiEnableInfo; it ends on an MQTT retain message, the 1010
 * timer or a BLE status callback. The success and failure overrides report statistics once per
 * run, keyed on startTime and activeChannel.
 */
package com.tuya.sdk.hardware;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.ble.api.OnBleMultiModeDevStatusListener;
import com.tuya.smart.android.ble.api.OnBleRevChannelListener;
import com.tuya.smart.android.ble.api.OnBleSendChannelListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.EnvBean;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds on ActivatorBase's running flag, activatorBean, dispatcher tag, plugins and success and
 * failure paths. It adds channel tracking and the Wi-Fi enable flow.
 */
public class PlugPlayActivator extends ActivatorBase {
    public static final String TAG = "Act_PlugPlay";

    /**
     * Set true by startBleActivator and false by startWifiBlePlusActivator; onDataReceived uses it
     * to choose between opening the BLE channel and the base-class handling.
     */
    public boolean isBleMode = false;
    /**
     * Channel credited in the success and failure statistics. activateByBle switches it to "ble",
     * and stopActivator resets it to "wifi" so the next run starts from Wi-Fi.
     */
    public String activeChannel = "wifi";

    @Override
    public void startBleActivator(@NonNull MultiModeActivatorBean multiModeActivatorBean, IMultiModeActivatorListener listener) {
        L.i(TAG, "startBleActivator uuid:" + multiModeActivatorBean.uuid);
        // compareAndSet lets only one run proceed at a time; a second call gets 207006 and leaves
        // the current run's bean and listener untouched.
        if (!running.compareAndSet(false, true)) {
            if (listener != null) {
                listener.onFailure(207006, ActivatorErrorMessages.getMessage(207006), null);
            }
            return;
        }
        activatorListener = listener;
        setActivatorBean(multiModeActivatorBean);
        MessageDispatcher.getInstance().sendMessage(dispatchTag, MSG_RESET);

        // The 1004 message fires once the bean's timeout has elapsed; this class's handleMessage
        // leaves it to the base class.
        MessageDispatcher.getInstance().sendMessageDelayed(dispatchTag, new MessageDispatcher.Message2(1004), multiModeActivatorBean.timeout);
        // With this set, any later onDataReceived goes straight to activateByBle instead of the
        // base handling.
        isBleMode = true;
        beginActivation();
    }

    @Override
    public void onDeviceReady(DeviceBean deviceBean, boolean isSuccess) {
        // startTime above zero marks a run whose outcome is not yet reported; it is zeroed
        // afterwards, so a run is reported at most once.
        if (startTime > 0 && activatorBean != null) {
            int capability = 0;
            if (deviceBean != null && deviceBean.getProductBean() != null) {
                capability = deviceBean.getProductBean().getCapability();
            }
            long time = System.currentTimeMillis();
            // Elapsed time is sent in whole seconds: 12,500 ms between startTime and now reports
            // 12.
            MultiModeActivatorStatHelper.getInstance().reportSuccess(activatorBean.token, (int) (time - startTime) / 1000, activatorBean.deviceType, activatorBean.productId, activatorBean.uuid, activeChannel, capability);
            startTime = 0;
        }
        super.onDeviceReady(deviceBean, isSuccess);
    }

    @Override
    public boolean handleMessage(MessageDispatcher.Message2 message) {
        // The base class gets the first chance; only messages it declines are checked against this
        // class's own 1003 and 1010 timers.
        if (!super.handleMessage(message)) {
            if (message.what == 1003) {
                checkOfflineDevice();
                return true;
            } else if (message.what == 1010) {
                // true marks this as the timeout fallback, so a failed device query reports 207007
                // rather than the server's error code.
                checkWifiEnableState(true);
                return true;
            }
            return false;
        }
        return true;
    }

    public final void checkOfflineDevice() {
        // Drops a 1003 message that arrives after the run has ended.
        if (!running.get()) {
            return;
        }
        L.i(TAG, "checkOfflineDevExist");
        // A stored offline device id takes priority: that device is activated and the BLE channel
        // is not opened.
        if (!RcsChecker.isEmpty(OfflineDeviceHolder.offlineDevId)) {
            activateOfflineDevice(OfflineDeviceHolder.offlineDevId);
            return;
        }
        activateByBle();
    }

    @Override
    public void onActivatorFailed(int code, String msg, Object handle, boolean update) {
        if (startTime > 0 && activatorBean != null) {
            // An existing offline device overrides the reported error code
            if (!TextUtils.isEmpty(OfflineDeviceHolder.offlineDevId)) {
                code = 207030;
            }
            // Code 113 is reported as a stop, with startTime passed along; every other code is
            // reported as a failure with a mapped statistics code.
            if (code == 113) {
                MultiModeActivatorStatHelper.getInstance().reportStopped(activatorBean.deviceType, activatorBean.token, startTime, activatorBean.uuid, activatorBean.productId, null);
            } else {
                String prefix = null;
                // The prefix "1" is added only when the network mNTY flag is on and the SSID
                // starts with the literal checked below; otherwise it stays null.
                if (TuyaSmartNetWork.mNTY) {
                    String ssid = activatorBean.ssid;
                    if (!TextUtils.isEmpty(ssid) && ssid.startsWith("SmartLife")) {
                        prefix = "1";
                    }
                }
                MultiModeActivatorStatHelper.getInstance().reportFailure(activatorBean.token, ErrorCodeMapper.toStatCode(code), activatorBean.deviceType, activatorBean.productId, activatorBean.uuid, activeChannel, prefix);
            }
            startTime = 0;
        }
        // The base failure handling always runs after the statistics step, whether or not anything
        // was reported.
        super.onActivatorFailed(code, msg, handle, update);
    }

    @Override
    public void startWifiEnable(@NonNull MultiModeActivatorBean multiModeActivatorBean, IMultiModeActivatorListener listener) {
        L.i(TAG, "startWifiEnable devId:" + multiModeActivatorBean.devId);
        if (!running.compareAndSet(false, true)) {
            L.i(TAG, "startWifiEnable doing");
            if (listener != null) {
                listener.onFailure(207006, ActivatorErrorMessages.getMessage(207006), null);
            }
            return;
        }
        // reportError below goes through onActivatorFailed, so the bean and listener are stored
        // before the parameter checks.
        setActivatorBean(multiModeActivatorBean);
        MessageDispatcher.getInstance().sendMessage(dispatchTag, MSG_RESET);
        activatorListener = listener;
        if (RcsChecker.isEmpty(multiModeActivatorBean.ssid)) {
            L.i(TAG, "[startWifiEnable] 'ssid' cannot be empty.");
            reportError(207003, ActivatorErrorMessages.getEmptyParamMessage("ssid"));
            return;
        }
        if (RcsChecker.isEmpty(multiModeActivatorBean.devId)) {
            L.i(TAG, "[startWifiEnable] 'devId' cannot be empty.");
            reportError(207003, ActivatorErrorMessages.getEmptyParamMessage("devId"));
            return;
        }
        // A timeout of zero or less is rejected with 207004, because it is the delay for the 1010
        // fallback check.
        if (multiModeActivatorBean.timeout <= 0) {
            L.i(TAG, "[startWifiEnable] invalid 'timeout'.");
            reportError(207004, ActivatorErrorMessages.getMessage(207004));
            return;
        }

        // The device's uuid is taken from cached device data by devId; every BLE controller call
        // in this flow is keyed by that uuid.
        activatorBean.uuid = devicePlugin.newTuyaDeviceDataCacheManager().getDev(multiModeActivatorBean.devId).uuid;
        // Two ways to finish: an MQTT retain message for this devId triggers an immediate state
        // check, and 1010 after the timeout triggers a fallback check.
        MessageDispatcher.getInstance().sendMessageDelayed(dispatchTag, new MessageDispatcher.Message2(1010), multiModeActivatorBean.timeout);
        devicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(mqttRetainListener);
        fetchEnv();
    }

    @Override
    public void startWifiBlePlusActivator(@NonNull MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        activatorListener = listener;
        setActivatorBean(bean);
        // phase1Timeout must be positive because it delays the 1003 message that ends the
        // Wi-Fi-only phase.
        if (bean.phase1Timeout <= 0) {
            L.i(TAG, "[wifiBlePlusActivator] invalid 'phase1Timeout'.");
            failActivation(207004, ActivatorErrorMessages.getMessage(207004));
            return;
        }
        if (RcsChecker.isEmpty(bean.ssid)) {
            L.i(TAG, "[checkParam] 'ssid' cannot be empty.");
            failActivation(207003, ActivatorErrorMessages.getEmptyParamMessage("ssid"));
            return;
        }

        // Example: timeout 120000 and phase1Timeout 60000 give the offline-device or BLE check at
        // 60 s and the 1004 message at 120 s.
        MessageDispatcher.getInstance().sendMessageDelayed(dispatchTag, new MessageDispatcher.Message2(1004), bean.timeout);
        MessageDispatcher.getInstance().sendMessageDelayed(dispatchTag, new MessageDispatcher.Message2(1003), bean.phase1Timeout);
        isBleMode = false;
        beginActivation();
    }

    @Override
    public void stopActivator(String devId, boolean isDestroy) {
        // uuid is read before the base stop runs, so the BLE listener is unregistered using the
        // bean as it was during the run.
        String uuid = activatorBean != null ? activatorBean.uuid : null;
        super.stopActivator(devId, isDestroy);
        // 1003 and 1010 are this class's own timers; they are removed here so they cannot fire
        // after the stop.
        MessageDispatcher.getInstance().removeMessage(dispatchTag, new MessageDispatcher.Message2(1003));
        MessageDispatcher.getInstance().removeMessage(dispatchTag, new MessageDispatcher.Message2(1010));
        if (tuyaPlugin != null) {
            if (!RcsChecker.isEmpty(uuid)) {
                tuyaPlugin.getTuyaBleController().unregisterMultiModeDevStatusListener(uuid, bleDevStatusListener);
            }
        }
        if (devicePlugin != null) {
            devicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttRetainListener);
        }
        activeChannel = "wifi";
    }

    @Override
    public void onDataReceived(Map<String, Object> map) {
        if (isBleMode) {
            activateByBle();
        } else {
            super.onDataReceived(map);
        }
    }

    @Override
    public void onStatusError(int type) {
        // Statuses 0 and 9 are ignored, as in handleActivatorStatus. Any other status cancels the
        // pending 1003 check and switches to BLE at once.
        if (type != 0 && type != 9) {
            MessageDispatcher.getInstance().removeMessage(dispatchTag, new MessageDispatcher.Message2(1003));
            activateByBle();
        }
    }

    public void activateByBle() {
        if (!running.get()) {
            return;
        }
        L.i(TAG, "activateByBle");
        activeChannel = "ble";
        // Opens channel type 2001 on the device's uuid. A failure ends the run with 207027 and a
        // null result with 207009. A result is posted as a 1007 message, which this class's
        // handleMessage leaves to the base class.
        tuyaPlugin.getTuyaBleController().revChannel(activatorBean.uuid, 2001, null, new OnBleRevChannelListener() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                L.e(TAG, "revChannel onFailure code:" + errorCode + ", msg:" + errorMsg);
                failActivation(207027, ActivatorErrorMessages.getMessage(207027));
            }

            @Override
            public void onSuccess(Object o) {
                L.i(TAG, "revChannel onSuccess");
                if (o == null) {
                    failActivation(207009, ActivatorErrorMessages.getMessage(207009));
                    return;
                }
                L.i(TAG, "revChannel onSuccess o:" + JSON.toJSONString(o));
                MessageDispatcher.getInstance().sendMessage(dispatchTag, new MessageDispatcher.Message2(1007, o));
            }
        });
    }

    public final void fetchEnv() {
        // On failure the server's error code becomes the message for 207012. On success, devices
        // without the security flag get credentials at once with empty registration info; the
        // others go through fetchSecurityConfig first.
        EnvRequester.requestEnv(new Business.ResultListener<EnvBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, EnvBean envBean, String apiName) {
                L.i(TAG, "startWifiEnable getEnv onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
                reportError(207012, bizResponse.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, EnvBean envBean, String apiName) {
                L.i(TAG, "startWifiEnable getEnv onSuccess");
                if (!tuyaPlugin.getTuyaBleController().getDeviceSecurityFlag(activatorBean.uuid)) {
                    sendWifiEnableInfo(envBean, "");
                } else {
                    fetchSecurityConfig(envBean);
                }
            }
        });
    }

    /**
     * Registered in startWifiEnable and unregistered in stopActivator; only protocol-1 messages
     * whose data id equals the activating devId trigger a non-fallback check.
     */
    public final ITuyaMqttRetainChannelListener mqttRetainListener = new ITuyaMqttRetainChannelListener() {
        @Override
        public void onMessageReceived(MqttMessageBean mqttMessageBean) {
            if (!running.get()) {
                return;
            }
            if (mqttMessageBean.getProtocol() == 1 && activatorBean.devId.equals(mqttMessageBean.getDataId())) {
                checkWifiEnableState(false);
            }
        }
    };

    public final void checkWifiEnableState(boolean isFallback) {
        if (!running.get()) {
            return;
        }
        // When hasHome() is false, -1 is passed as the home id.
        long homeId = hasHome() ? activatorBean.homeId : -1;
        devicePlugin.newTuyaDeviceDataCacheManager().getDevice(homeId, activatorBean.devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                L.i(TAG, "mqtt listener getDevice onSuccess wifiEnableState:" + result.getWifiEnableState());
                // Only Wi-Fi enable state 2 counts as success; any other state ends the run with
                // 207007.
                if (result.getWifiEnableState() == 2) {
                    onActivateSuccess(result);
                } else {
                    reportError(207007, ActivatorErrorMessages.getMessage(207007));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.i(TAG, "mqtt listener getDevice onError devId:" + activatorBean.devId + ", errorCode:" + errorCode + ", errorMessage:" + errorMessage);
                // A query error after the timeout is reported as 207007; one triggered by MQTT
                // passes the server's error code with 207011.
                if (isFallback) {
                    reportError(207007, ActivatorErrorMessages.getMessage(207007));
                } else {
                    reportError(207011, errorCode);
                }
            }
        });
    }

    public final void fetchSecurityConfig(Object object) {
        // The security level from the BLE controller decides which security config is requested;
        // an error ends the run with 207031.
        int securityLevel = tuyaPlugin.getTuyaBleController().getDeviceSecurityLevel(activatorBean.uuid);
        L.i(TAG, "[getSecurityConfig] P&P SL:" + securityLevel);
        requestSecurityConfig(securityLevel, new SecurityConfigCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "[getSecurityConfig] requestSecurityConfig error:" + errorCode + ",msg:" + errorMsg);
                reportError(207031, ActivatorErrorMessages.getMessage(207031));
            }

            @Override
            public void onSuccess(String pskData) {
                L.i(TAG, "[getSecurityConfig] P&P get SecurityConfig success");
                // Null or empty pskData becomes "", which sendWifiEnableInfo treats as having no
                // registration info.
                pskData = RcsChecker.isEmpty(pskData) ? "" : pskData;
                sendWifiEnableInfo(object, pskData);
            }
        });
    }

    public final void sendWifiEnableInfo(Object envObj, String regInfo) {
        if (!running.get()) {
            return;
        }
        // envObj is untyped because fetchSecurityConfig forwards it; anything other than an
        // EnvBean fails with 207009.
        if (!(envObj instanceof EnvBean)) {
            reportError(207009, ActivatorErrorMessages.getMessage(207009));
            return;
        }
        // statusFlag is cleared before the status listener is registered; bleDevStatusListener
        // sets it true on the first status callback.
        statusFlag.set(false);
        tuyaPlugin.getTuyaBleController().registerMultiModeDevStatusListener(activatorBean.uuid, bleDevStatusListener);
        EnvBean bean = (EnvBean) envObj;
        String env = bean.getSecket();
        L.i(TAG, "sendWifiEnableInfo secket received");
        int ssssType = 1002;
        // Payload carries SSID, password, the environment value from EnvBean and the current
        // network region.
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", activatorBean.ssid);
        map.put("pwd", activatorBean.pwd);
        map.put("env", env);
        map.put("region", TuyaSmartNetWork.getRegion());
        // PSK devices take the registration info and a different send channel
        if (tuyaPlugin.getTuyaBleController().getDeviceSecurityFlag(activatorBean.uuid)) {
            L.i(TAG, "[sendWifiEnableInfoByBle] is PSK device, use new Channel");
            JSONObject obj = JSON.parseObject(TextUtils.isEmpty(regInfo) ? "" : regInfo);
            // When parsing yields null, an empty JSONObject is sent, so the "reg" key is always
            // present for security-flag devices.
            map.put("reg", obj == null ? new JSONObject() : obj);
            // Security-flag devices use send type 1007; all others keep 1002.
            ssssType = 1007;
        }
        L.i(TAG, "[sendWifiEnableInfoByBle] start send, type: " + "SEND_CHANNEL_TYPE_SEND_WIFI_INFO");
        // A send failure ends the run with 207033 and the channel's message. A successful send
        // only logs; the run then waits for MQTT, the 1010 timer or a status callback.
        tuyaPlugin.getTuyaBleController().sendChannel(activatorBean.uuid, ssssType, map, new OnBleSendChannelListener() {
            @Override
            public void onFailure(int i, String o1) {
                L.i(TAG, "sendWifiEnableInfo sendChannel onFailure code:" + i + ", msg:" + o1);
                reportError(207033, o1);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "sendWifiEnableInfo sendChannel onSuccess");
            }
        });
    }

    /**
     * Registered per uuid in sendWifiEnableInfo and unregistered in stopActivator; each status the
     * device reports goes to handleActivatorStatus.
     */
    public final OnBleMultiModeDevStatusListener bleDevStatusListener = new OnBleMultiModeDevStatusListener() {
        @Override
        public void onActivatorStatusChanged(int i) {
            statusFlag.set(true);
            L.i(TAG, "wifi enable onActivatorStatusChanged type:" + i);
            handleActivatorStatus(i);
        }
    };

    /**
     * Statuses 1 to 8 map in order to 207016 to 207023, so status 4 gives 207019. Statuses 0 and 9
     * cause no action, and any other value gives 207013.
     */
    public void handleActivatorStatus(int i) {
        switch (i) {
            case 0:
            case 9:
                break;
            case 1:
                reportError(207016, ActivatorErrorMessages.getMessage(207016));
                break;
            case 2:
                reportError(207017, ActivatorErrorMessages.getMessage(207017));
                break;
            case 3:
                reportError(207018, ActivatorErrorMessages.getMessage(207018));
                break;
            case 4:
                reportError(207019, ActivatorErrorMessages.getMessage(207019));
                break;
            case 5:
                reportError(207020, ActivatorErrorMessages.getMessage(207020));
                break;
            case 6:
                reportError(207021, ActivatorErrorMessages.getMessage(207021));
                break;
            case 7:
                reportError(207022, ActivatorErrorMessages.getMessage(207022));
                break;
            case 8:
                reportError(207023, ActivatorErrorMessages.getMessage(207023));
                break;
            default:
                reportError(207013, ActivatorErrorMessages.getMessage(207013));
        }
    }

    /**
     * Goes through this class's onActivatorFailed with a null handle and update false, so
     * statistics are reported before the base failure handling.
     */
    public final void reportError(int code, String msg) {
        onActivatorFailed(code, msg, null, false);
    }
}
