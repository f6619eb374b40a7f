/*
 * Runs one BLE device controller through activation, reconnection and pre-connection, then carries
 * data-point, channel, firmware, weather, time and audio traffic between the device protocol and
 * the cloud. Each connect flow checks connectState, builds a ConnectOpt with a request delegate
 * and passes it to doConnect. The protocol then calls back into onConnectResult, onConnectFailure,
 * onConnectStatus, onDevRequest and onDpsReport. Results go out to copy-on-write listener lists
 * for activation, pre-connect, multi-mode status and audio, and the dispatch sites shown here
 * iterate snapshot copies. A successful cloud activation arms unbindPending, so a later failure
 * routed through disconnectWithError removes the cloud record again; configErrorBean carries cloud
 * error detail to the next notifyConfigError, which then clears it.
 */
package com.tuya.sdk.bluetooth;

import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.analysis.BleConfigStatHelper;
import com.tuya.sdk.ble.core.analysis.BleConnectStatHelper;
import com.tuya.sdk.ble.core.analysis.BleOtaStatHelper;
import com.tuya.sdk.ble.core.bean.SummerTime;
import com.tuya.sdk.ble.core.bean.WiFiDevInfo;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.connect.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.connect.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.manager.ControllerUpdateManager;
import com.tuya.sdk.ble.core.manager.WeatherAbility;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.packet.bean.ExpandDeviceInfoRep;
import com.tuya.sdk.ble.core.protocol.api.ActionResponse;
import com.tuya.sdk.ble.core.protocol.api.IP4SuperSecurityAction;
import com.tuya.sdk.ble.core.protocol.api.OnMultiModeDevStatusListener;
import com.tuya.sdk.ble.core.protocol.api.Protocol4RequestDelegate;
import com.tuya.sdk.ble.core.protocol.api.ProtocolActivatorDelegate;
import com.tuya.sdk.ble.core.protocol.api.ProtocolRequestDelegate;
import com.tuya.sdk.ble.core.protocol.entity.ActivatorResultParam;
import com.tuya.sdk.ble.core.protocol.entity.AuthKeyParam;
import com.tuya.sdk.ble.core.protocol.entity.BleDps;
import com.tuya.sdk.ble.core.protocol.entity.ConnectOpt;
import com.tuya.sdk.ble.core.protocol.entity.ConnectParam;
import com.tuya.sdk.ble.core.protocol.entity.ConnectRsp;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceActivatorStatus;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.OtaExtChannel;
import com.tuya.sdk.ble.core.protocol.entity.SupportType;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.api.BleWiFiDeviceBean;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.ExtModuleStatusListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.OnDeviceAttributeListener;
import com.tuya.smart.android.ble.api.audio.AudioCommnonResponse;
import com.tuya.smart.android.ble.api.audio.AudioCommonCommand;
import com.tuya.smart.android.ble.api.audio.AudioTokenBean;
import com.tuya.smart.android.ble.api.audio.LEAudioAlarmClockRequest;
import com.tuya.smart.android.ble.api.audio.LEAudioRequest;
import com.tuya.smart.android.ble.api.audio.LEAudioResult;
import com.tuya.smart.android.ble.api.audio.OnLEAudioStatusListener;
import com.tuya.smart.android.ble.api.audio.TuyaLEAudioDataArgs;
import com.tuya.smart.android.ble.api.audio.TuyaLEAudioProvideArgs;
import com.tuya.smart.android.ble.api.audio.TuyaLEAudioStartArgs;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.device.utils.TuyaBleUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.DpsInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The connection state, bean, connect params, protocol, transport and handler used throughout are
 * not declared here and come from BaseController, so every method assumes the base class has set
 * them before it is called.
 */
public class BleDeviceController extends BaseController {

    public static final String TAG = "tyble_BleDeviceController";
    public static final String PARAM_TIMEOUT = "timeout";
    public static final String ZIG_BEE_MAC_KEY = "ZIG_BEE_MAC";

    /**
     * Channel ids accepted by sendChannel. The values 1006 and 1007 are also passed on as the id
     * argument of sendMapWithCodeData, so changing either number changes what is sent to the
     * device, not just the routing.
     */
    public static final int CHANNEL_DPS = 1001;
    public static final int CHANNEL_MAP = 1002;
    public static final int CHANNEL_ACTIVATE_INFO = 1003;
    public static final int CHANNEL_SECURE_MAP = 1004;
    public static final int CHANNEL_EMPTY = 1005;
    public static final int CHANNEL_BLE_TO_MQTT = 1006;
    public static final int CHANNEL_MAP_WITH_ID = 1007;

    /**
     * The only channel id that revChannel answers; any other id returns without invoking the
     * receive callback.
     */
    public static final int CHANNEL_WIFI_INFO = 2001;

    /**
     * Listeners for activation success and failure, disconnects and connect-status changes. The
     * copy-on-write list lets registration proceed while a dispatch walks a copy, and the dispatch
     * sites also lock on the list object itself.
     */
    public final List<BleActivatorListener> activatorListeners = new CopyOnWriteArrayList<BleActivatorListener>();
    public final List<OnPreConnectListener> preConnectListeners = new CopyOnWriteArrayList<OnPreConnectListener>();
    /**
     * Receives activation status changes pushed by the protocol through notifyActivatorStatus;
     * register and unregister ignore null and duplicate entries.
     */
    public final List<OnMultiModeDevStatusListener> multiModeStatusListeners = new CopyOnWriteArrayList<OnMultiModeDevStatusListener>();

    /**
     * Replaced on every firmware upgrade and set back to null when it ends. While it exists and is
     * upgrading, sendDps refuses writes on devices lacking capability bit 0, and notifyDisconnect
     * aborts the upgrade.
     */
    public BleOtaHelper otaHelper;

    /**
     * Starts null and is built on first use by getBeaconHelper; read it through that method rather
     * than directly.
     */
    public BeaconHelper beaconHelper;

    public final List<OnLEAudioStatusListener> leAudioListeners = new CopyOnWriteArrayList<OnLEAudioStatusListener>();

    /**
     * Used when controllerBean.params has no usable timeout; each connect flow still caps the
     * physical-connect part at 40000 ms.
     */
    public static final long DEFAULT_TIMEOUT_MS = 60 * 1000;
    /**
     * Single-flight guard for sendActivateInfo; both result callbacks clear it, so a stuck
     * protocol callback would block further activation payloads.
     */
    public final AtomicBoolean devActivateSending = new AtomicBoolean(false);
    /**
     * Single-flight guard for sendLEAudioResult; a result offered while it is set is dropped with
     * no callback to anyone.
     */
    public final AtomicBoolean leAudioSending = new AtomicBoolean(false);

    /**
     * True from a successful cloud activation until the connect flow settles. unbindRemoteDevice
     * consumes it once to remove the cloud device after a failure; every connect flow start and
     * every successful pairing reset it to false.
     */
    public boolean unbindPending = false;

    /**
     * Cloud error detail captured when an auth-key or activation reply carries an errorCode.
     * notifyConfigError hands it to listeners and then nulls it, and activateDevice also clears it
     * before each request so stale detail is not reported.
     */
    public ConfigErrorBean configErrorBean = null;

    /**
     * Adopts a bean for a device that is already bound: copies its loginKey into connectParam,
     * binds the address to the devId, marks the state paired and connected, tells listeners
     * CONNECTED and then pushes any changed capability to the cloud. The super call comes first
     * because the lines after it read controllerBean rather than the argument.
     */
    @Override
    public void updateControllerBean(ControllerBean bean) {
        super.updateControllerBean(bean);
        connectParam.loginKey = controllerBean.loginKey;
        Instruction.bindAddress(controllerBean.address, controllerBean.devId);
        connectState.setPaired();
        connectState.setConnected();
        notifyConnectStatus("CONNECTED");
        ControllerUpdateManager.getInstance().onControllerUpdated(bean.uuid);
        syncDeviceCapability();
    }

    /**
     * Starts first-time activation over the type 1 flow. The stat session opens only after
     * canStartConnect passes, and setActivating runs before the connect so isInConfig and
     * notifyConfigSuccess see the activating state during the whole flow.
     */
    @Override
    public void activator() {
        L.i(TAG, "activator() called address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly + ",status = " + connectState.getStatus() + ",activator = " + connectState.getActivatorStatus());
        logRecord("activator() called  address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly);
        if (!canStartConnect()) return;
        BleConfigStatHelper.INSTANCE.configStatStart(controllerBean.uuid, controllerBean.deviceType);
        connectState.setActivating();
        startProtocol4Connect();
    }


    /**
     * Cancels an activation in progress. A paired device is left alone; note that isPaired may
     * itself report error 209 when the link is gone. Otherwise the cancel is counted with code
     * 113, the state is reset and the link is dropped with that same code, which reaches listeners
     * through notifyConfigError.
     */
    @Override
    public void stopActivator() {
        if (isPaired()) {
            return;
        }
        BleConfigStatHelper.INSTANCE.configCancel(controllerBean.deviceType, controllerBean.uuid, controllerBean.productId, 113);
        connectState.reset();
        disconnectWithCode(113);
    }

    public String getDeviceCapability() {
        if (controllerBean == null) {
            return null;
        }
        return controllerBean.deviceCapability;
    }


    public ExpandDeviceInfoRep getExpandDeviceInfo() {
        if (tuyaProtocol == null) {
            return null;
        }
        return tuyaProtocol.getExpandDeviceInfo();
    }

    /**
     * Reconnects an already registered device. The stat call records whether deviceType differs
     * from 100 and whether this is a direct connect; unlike the two activation flows, startConnect
     * honours the bean's autoConnect setting.
     */
    @Override
    public void connect() {
        L.i(TAG, "connect() called address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly + ",autoConnect = " + controllerBean.autoConnect + ",status = " + connectState.getStatus() + ",activator = " + connectState.getActivatorStatus());
        logRecord("connect() called  address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly);
        if (!canStartConnect()) return;
        BleConnectStatHelper.INSTANCE.connectStatStart(controllerBean.uuid, controllerBean.devId, controllerBean.deviceType != 100, controllerBean.directly);
        connectState.setConnecting();
        startConnect();
    }

    /**
     * The callback receives the outcome; after either outcome resetOtaState drops the link with
     * code 1, two seconds later on success and immediately on failure.
     */
    @Override
    public void resetFactory(IResultCallback resultCallback) {
        ActionResponse<Boolean> response = buildOpCallback("resetDevice", resultCallback);
        sendResetDevice(response);
    }


    /**
     * Acts once per armed flag: clearing it before the request means a second failure in the same
     * flow sends no second removal. The removal result is only logged, never reported to a caller.
     */
    public final void unbindRemoteDevice() {
        if (!unbindPending) {
            return;
        }
        unbindPending = false;
        ModuleBusiness.INSTANCE.removeDevice(controllerBean.devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.d(TAG, "unbind onError() called with: code = [" + code + "], error = [" + error + "]");
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Builds and starts a fresh BleOtaHelper on each call, replacing any earlier one. The OTA
     * callbacks record statistics, store the new version, report it to the cloud and set otaHelper
     * back to null on both outcomes. A blank requesId falls back to the bean's productId.
     */
    @Override
    public void deviceFirmwareUpgrade(String url, String requesId, int type, String upgradeInfo, OnBleUpgradeListener upgradeListener) {
        (otaHelper = new BleOtaHelper.Builder()
                .setDevId(controllerBean.devId)
                .setHandler(handler)
                .setMeshTransport(meshTransport)
                .setProductId(controllerBean.productId)
                .setProtocol(tuyaProtocol)
                .setProductId(TextUtils.isEmpty(requesId) ? controllerBean.productId : requesId)
                .setType(type)
                .setUpgradeInfo(upgradeInfo)
                .setUrl(url)
                .setUpgradeListener(upgradeListener)
                .setOtaCallback(new BleOtaHelper.OtaCallback() {
                    @Override
                    public void onStart(int fileLen) {
                        BleOtaStatHelper.getInstance().otaStatStart(controllerBean.devId, controllerBean.deviceType, type, fileLen);
                    }

                    @Override
                    public void onSuccess(long duration, String version) {
                        L.d(TAG, "otaHelper onSuccess size:" + duration + ", version:" + version);
                        BleConnectLog.INSTANCE.record(controllerBean.address, "upgradeSuccess");
                        // Type 0 success stores the version in dv and ends the connection,
                        // notifying before disconnecting; type 1 stores it in mv and keeps the
                        // link. Any other type changes no bean field but is still reported below.
                        switch (type) {
                            case 0:
                                controllerBean.dv = version;
                                notifyDisconnect();
                                disconnect();
                                break;
                            case 1:
                                controllerBean.mv = version;
                                break;
                        }
                        // The cloud report uses the mapped mode, so type 0 is sent as 1 and type 1
                        // as 9.
                        firmwareUpgradeInfoUpdate(mapDeviceMode(type), version);
                        BleOtaStatHelper.getInstance().otaStatSuccess(controllerBean.devId, controllerBean.productId, duration, version);
                        otaHelper = null;
                    }

                    @Override
                    public void onFailure(String msg, long duration, String version) {
                        L.e(TAG, "otaHelper onFailure errorMsg:" + msg + ", size:" + duration + ", version:" + version);
                        BleConnectLog.INSTANCE.record(controllerBean.address, "upgradeFail()  errorMsg:" + msg + ", size:" + duration + ", version:" + version);
                        // A failed upgrade drops the link; here disconnect runs before
                        // notifyDisconnect, the reverse of the type 0 success path.
                        disconnect();
                        notifyDisconnect();
                        BleOtaStatHelper.getInstance().otaStatFail(controllerBean.devId, controllerBean.productId, msg, duration, version);
                        otaHelper = null;
                    }
                }).build())
                .start();
    }

    /**
     * Clearing directly first keeps notifyConfigError from rewriting code 207 to 206, so listeners
     * see this as a plain user disconnect.
     */
    @Override
    public void disconnectDevice() {
        if (!connectState.isDisconnected()) {
            controllerBean.directly = false;
            disconnectWithCode(207);
        }
    }

    @Override
    public int getDeviceNetStatus() {
        return deviceNetStatus;
    }

    /**
     * preConnect sets both states, so a pre-connect in progress also counts as in config.
     */
    @Override
    public boolean isInConfig() {
        return connectState.isActivating() || connectState.isConnecting();
    }

    /**
     * Pre-connect flow with connect type 2; onConnectResult routes type 2 to markConnected instead
     * of the config-success path. Like startProtocol4Connect it never auto-connects and fetches
     * the auth key from the cloud.
     */
    public final void startActivatorConnect() {
        notifyConnectStatus("CONNECTING");
        unbindPending = false;
        // Example: params timeout "30" gives 30000 ms for both the overall and the physical limit;
        // no param gives 60000 ms overall and min(60000, 40000) = 40000 ms for the physical
        // connect.
        Long timeout = getConnectTimeout();
        if (timeout == null) {
            timeout = DEFAULT_TIMEOUT_MS;
        }

        // The options are stored in the inherited connectOpt field as well as passed on, so other
        // code can read the options of the current attempt.
        doConnect(connectOpt = new ConnectOpt.Builder()
                .setAddress(controllerBean.address)
                .setAutoConnect(false)
                .setConnectType(2)
                .setPhyConnectTimeout(Math.min(timeout, 40000L))
                .setTimeout(timeout)
                .setRequestDelegate(new ProtocolActivatorDelegate() {

                    @Override
                    public ConnectParam getConnectParam() {
                        L.i(TAG, "getConnectParam: ");
                        return connectParam;
                    }

                    @Override
                    public void requestAuthKey(ActionResponse<AuthKeyParam> response) {
                        requestAuthKeyByCloud(response);
                    }

                    @Override
                    public void activatorToCloud(DeviceInfoRsp deviceInfo, ActionResponse<ActivatorResultParam> response) {
                    }
                })
                .build());
    }

    /**
     * Finishes a pre-connect: clears directly, marks connected without calling setPaired, and
     * gives each pre-connect listener its own map holding the bean's zigbeeMac under
     * ZIG_BEE_MAC_KEY.
     */
    public final void markConnected() {
        controllerBean.directly = false;
        connectState.setConnected();
        notifyConnectStatus("CONNECTED");
        synchronized (preConnectListeners) {
            List<OnPreConnectListener> preConnectListenerList = new ArrayList<>(preConnectListeners);
            for (OnPreConnectListener listener : preConnectListenerList) {
                Map<String, Object> otherInfo = new HashMap<>();
                otherInfo.put(ZIG_BEE_MAC_KEY, controllerBean.zigbeeMac);
                listener.onSuccess(otherInfo);
            }
            preConnectListenerList.clear();
        }
    }

    /**
     * Re-checks the live link first: a paired state with no connection is reported as error 209
     * through checkPairedState, which resets connectState before the paired flag is read here.
     */
    @Override
    public boolean isPaired() {
        checkPairedState();
        return connectState.isPaired();
    }

    /**
     * Fetches the encrypted auth key and random value from the cloud for the protocol's auth step.
     * When capability 32 of flag is enabled (the code calls it isSupportMac) the uuid goes in the
     * second argument and the first is empty; otherwise the uuid goes first and the second is
     * empty.
     */
    public final void requestAuthKeyByCloud(final ActionResponse<AuthKeyParam> response) {
        boolean isSupportMac = SupportType.isCapabilityEnable(controllerBean.flag, 32);
        L.i(TAG, "requestAuthKeyByCloud: isSupportMac = " + isSupportMac);
        meshTransport.requestAuthKey(isSupportMac ? "" : controllerBean.uuid, isSupportMac ? controllerBean.uuid : "",
                new Business.ResultListener<AuthKeyBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                        L.e(TAG, "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                        // A transport failure answers the protocol with code 110, using the cloud
                        // error code as the message text.
                        response.onError(110, businessResponse.getErrorCode());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                        // A reply can succeed at transport level yet carry an errorCode. That
                        // detail is kept in configErrorBean for the failure listeners, with devId
                        // falling back to the uuid, and the protocol receives 124 for
                        // GUEST_NOT_SUPPORT_STRONG_BIND or 114 for any other code.
                        if (!TextUtils.isEmpty(authKeyBean.getErrorCode())) {
                            configErrorBean = new ConfigErrorBean();
                            configErrorBean.devId = TextUtils.isEmpty(authKeyBean.getDevId()) ? controllerBean.uuid : authKeyBean.getDevId();
                            configErrorBean.errorCode = authKeyBean.getErrorCode();
                            configErrorBean.errorMsg = authKeyBean.getErrorMsg();
                            configErrorBean.iconUrl = authKeyBean.getIconUrl();
                            configErrorBean.name = authKeyBean.getName();
                            if (TextUtils.equals("GUEST_NOT_SUPPORT_STRONG_BIND", authKeyBean.getErrorCode())) {
                                response.onError(124, GattCode.getCodeMsg(124));
                            } else {
                                response.onError(114, GattCode.getCodeMsg(114));
                            }
                        } else {
                            AuthKeyParam authKeyParam = new AuthKeyParam();
                            authKeyParam.encryptedAuthKey = authKeyBean.encryptedAuthKey;
                            authKeyParam.random = authKeyBean.random;
                            response.onSuccess(authKeyParam);
                        }


                    }
                });
    }

    /**
     * Five device types listed by number. The result decides the last argument of
     * Instruction.reportDps and whether onConnectResult uploads firmware info after pairing.
     */
    public final boolean isLegacyDeviceType() {
        return controllerBean.deviceType == 100
                || controllerBean.deviceType == 102
                || controllerBean.deviceType == 200
                || controllerBean.deviceType == 300
                || controllerBean.deviceType == 400;
    }

    /**
     * True for eight device types listed by number; none of them appears in isLegacyDeviceType's
     * list.
     */
    public final boolean isAuthDeviceType() {

        return 302 == controllerBean.deviceType
                || 304 == controllerBean.deviceType
                || 402 == controllerBean.deviceType
                || 404 == controllerBean.deviceType
                || 403 == controllerBean.deviceType
                || 401 == controllerBean.deviceType
                || 301 == controllerBean.deviceType
                || 101 == controllerBean.deviceType;
    }


    /**
     * Bit index 4 of the bean's capability string as read by parseBleDeviceCapability. It switches
     * the expand-info report after pairing, the metadata flag sent with register and activate, and
     * how legacy devices report firmware versions.
     */
    public final boolean hasMetaCapability() {
        return TuyaBleUtil.parseBleDeviceCapability(controllerBean.deviceCapability, 4);
    }


    /**
     * Activation flow with connect type 1. The delegate lets the protocol pull connectParam, fetch
     * the auth key from the cloud, and in activatorToCloud store the device info and then register
     * and activate the device in the cloud; that chain ends by answering the protocol's response.
     */
    public final void startProtocol4Connect() {
        notifyConnectStatus("CONNECTING");
        unbindPending = false;
        Long timeout = getConnectTimeout();
        if (timeout == null) {
            timeout = DEFAULT_TIMEOUT_MS;
        }
        doConnect(connectOpt = new ConnectOpt.Builder()
                .setAddress(controllerBean.address)
                .setAutoConnect(false)
                .setConnectType(1)
                .setPhyConnectTimeout(Math.min(timeout, 40000L))
                .setTimeout(timeout)
                .setRequestDelegate(new Protocol4RequestDelegate() {

                    @Override
                    public ConnectParam getConnectParam() {
                        L.i(TAG, "getConnectParam: ");
                        return connectParam;
                    }

                    @Override
                    public void requestAuthKey(ActionResponse<AuthKeyParam> response) {
                        L.i(TAG, "requestAuthKey: ");
                        requestAuthKeyByCloud(response);
                    }

                    @Override
                    public void activatorToCloud(DeviceInfoRsp deviceInfo, ActionResponse<ActivatorResultParam> response) {
                        L.i(TAG, "activatorToCloud: ");
                        updateDeviceInfo(deviceInfo);
                        registerDevice(deviceInfo.isBind, deviceInfo.needBeaconKey, response);
                    }

                    // A new SuperSecurityActionImpl is handed out on every call, so no state is
                    // shared between requests.
                    @Override
                    public IP4SuperSecurityAction getSuperSecurityAction() {
                        return new SuperSecurityActionImpl();
                    }
                })
                .build());
    }

    /**
     * Gate shared by activator and connect: an empty address, or a flow already activating or
     * connecting, rejects the call with only a log line and no listener callback. preConnect
     * repeats these checks but reports error codes instead.
     */
    public final boolean canStartConnect() {
        if (TextUtils.isEmpty(controllerBean.address)) {
            L.e(TAG, "[checkConnectStatus] address is empty.");
            return false;
        }
        if (connectState.isActivating()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_ACTIVATOR_ING");
            return false;
        }
        if (connectState.isConnecting()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_CONNECT_ING");
            return false;
        }
        return true;
    }

    // the "timeout" param is given in seconds
    public final Long getConnectTimeout() {
        // Example: "30" yields 30000; a blank value, a non-number such as "abc" or "30.5", or an
        // absent key yields null, and each caller then falls back to DEFAULT_TIMEOUT_MS.
        Map<String, Object> params = controllerBean.params;
        if (params != null && params.size() != 0 && controllerBean.params.get(PARAM_TIMEOUT) != null) {
            try {
                String timeout = controllerBean.params.get(PARAM_TIMEOUT).toString();
                if (StringUtils.isBlank(timeout)) {
                    return null;
                }
                return Long.parseLong(timeout) * 1000L;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Pushes the capability string read from the device to the cloud record when they differ.
     * Nothing is sent when the local string is empty, when the cloud has no record for the devId,
     * or when both strings are equal; upload failures are only logged.
     */
    public final void syncDeviceCapability() {
        DeviceRespBean deviceRespBean = ModuleBusiness.INSTANCE.getDeviceRespBean(controllerBean.devId);
        if (!TextUtils.isEmpty(controllerBean.deviceCapability) && deviceRespBean != null) {
            DeviceBizPropBean deviceBizPropBean = deviceRespBean.getDeviceBizPropBean();
            String cloudCapability = deviceBizPropBean == null ? null : deviceBizPropBean.getBluetoothCapability();
            if (TextUtils.equals(controllerBean.deviceCapability, cloudCapability)) {
                return;
            }
            DeviceBizPropBean bizPropBean = deviceRespBean.getDeviceBizPropBean();
            if (bizPropBean == null) {
                bizPropBean = new DeviceBizPropBean();
            }
            bizPropBean.setBluetoothCapability(controllerBean.deviceCapability);
            // The uploaded JSON holds bluetoothCapability with the local string, plus beaconEnable
            // true when bit 2 of that string is set.
            Map<String, Object> metaData = new HashMap<>();
            metaData.put("bluetoothCapability", controllerBean.deviceCapability);
            if (TuyaBleUtil.parseBleDeviceCapability(controllerBean.deviceCapability, 2)) {
                metaData.put("beaconEnable", Boolean.TRUE);
            }
            JSON json = new JSONObject(metaData);
            L.d(TAG, "backup: uploadDeviceMetaData,  metaData:" + json.toJSONString());
            meshTransport.uploadDeviceMetaData(controllerBean.devId, json.toJSONString(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    L.d(TAG, "uploadDeviceMetaData onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    L.d(TAG, "uploadDeviceMetaData isSuccess  = " + aBoolean);
                }
            });
        }
    }

    /**
     * Reconnect flow with connect type 0. Its delegate supplies only connectParam, so no auth-key
     * fetch or cloud registration takes place on this path.
     */
    public void startConnect() {
        notifyConnectStatus("CONNECTING");
        unbindPending = false;
        Long timeout = getConnectTimeout();
        if (timeout == null) {
            timeout = DEFAULT_TIMEOUT_MS;
        }
        doConnect(connectOpt = new ConnectOpt.Builder()
                .setAddress(controllerBean.address)
                .setAutoConnect(controllerBean.autoConnect)
                .setConnectType(0)
                .setPhyConnectTimeout(Math.min(timeout, 40000L))
                .setTimeout(timeout)
                .setRequestDelegate(new ProtocolRequestDelegate() {

                    @Override
                    public ConnectParam getConnectParam() {
                        L.i(TAG, "getConnectParam: ");
                        return connectParam;
                    }
                })
                .build());
    }

    /**
     * Empty and "{}" payloads are skipped so listeners never receive an empty state update.
     */
    public final void syncDeviceState(String dps) {
        if (!TextUtils.isEmpty(dps) && !TextUtils.equals(dps, "{}")) {
            DeviceStateNotifier.updateDps(controllerBean.devId, dps);
        }
    }

    /**
     * Common end of a successful activation or reconnect. The isActivating check runs before
     * setPaired and setConnected so the matching statistic is chosen: activation reports the
     * product capability (0 when the cloud device or its product is unknown) and tells the cloud
     * that config succeeded, while a reconnect marks a beacon-capable device online.
     */
    public final void notifyConfigSuccess() {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(controllerBean.devId);
        logRecord("notifyConfigSuccess , listener size = " + activatorListeners.size());
        lastConfigTime = System.currentTimeMillis();
        controllerBean.directly = false;
        Instruction.bindAddress(controllerBean.address, controllerBean.devId);
        // The success time is stored under the key uuid + "_time".
        DataKV.INSTANCE.saveUpdateTime(controllerBean.uuid + "_time", System.currentTimeMillis());
        if (connectState.isActivating()) {
            int capability = 0;
            if (deviceBean != null && deviceBean.getProductBean() != null) {
                capability = deviceBean.getProductBean().getCapability();
            }
            BleConfigStatHelper.INSTANCE.configStatSuccess(controllerBean.deviceType, controllerBean.uuid, controllerBean.productId, capability);
            meshTransport.reportConfigSuccess(controllerBean.devId);
        } else {
            BleConnectStatHelper.INSTANCE.connectStatSuccess(controllerBean.uuid, controllerBean.productId);
            if (deviceBean != null) {
                if (TuyaBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean() == null ? null : deviceBean.getDeviceBizPropBean().getBluetoothCapability(), 2)) {
                    BeaconScanManager.getInstance().updateDeviceOnlineStatus(deviceBean.getDevId(), true, false);
                }
            }
        }

        connectState.setPaired();
        connectState.setConnected();

        notifyConnectStatus("CONNECTED");
        // Without a cached cloud device bean the state and status are still updated, but
        // activation listeners receive no success call.
        if (deviceBean == null) return;
        synchronized (activatorListeners) {
            List<BleActivatorListener> listeners = new ArrayList<>(activatorListeners);
            for (BleActivatorListener listener : listeners) {
                listener.onActivatorSuccess(controllerBean.uuid, deviceBean);
            }
            listeners.clear();
        }
    }

    /**
     * Tears down after a link loss: aborts a running upgrade with BLE_OTA_DISCONNECT, resets the
     * state, tells activation listeners of the disconnect and fails pending pre-connects with
     * 205224 CONNECT_BREAK. A beacon-capable device gets a beacon scan five seconds later.
     */
    public final void notifyDisconnect() {
        L.d(TAG, "notifyDisconnect() called size = " + activatorListeners.size());
        logRecord("notifyDisconnect() called size = " + activatorListeners.size());
        if (otaHelper != null && otaHelper.isUpgrading()) {
            otaHelper.stopWithError("BLE_OTA_DISCONNECT");
        }
        connectState.reset();
        synchronized (activatorListeners) {
            List<BleActivatorListener> listeners = new ArrayList<>(activatorListeners);
            for (BleActivatorListener listener : listeners) {
                listener.onDisconnected(controllerBean.devId, controllerBean.uuid, controllerBean.devName, false);
            }
            listeners.clear();
        }
        synchronized (preConnectListeners) {
            List<OnPreConnectListener> preConnectListenerList = new ArrayList<>(preConnectListeners);
            for (OnPreConnectListener listener : preConnectListenerList) {
                listener.onFailure(205224, "CONNECT_BREAK", null);
            }
            preConnectListenerList.clear();
        }
        // The scan is posted on the shared handler, so resetOtaState's
        // removeCallbacksAndMessages(null) cancels it if it runs within those five seconds.
        if (hasBeaconCapability(controllerBean.devId)) {
            List<String> devIds = new ArrayList<>();
            devIds.add(controllerBean.devId);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BeaconScanManager.getInstance().startScanBeacon(devIds);
                }
            }, 5000L);
        }
    }

    @Override
    public boolean getDeviceSecurityFlag() {
        if (tuyaProtocol != null) {
            return tuyaProtocol.getDeviceSecurityFlag();
        }
        return false;
    }

    /**
     * Returns -1 when the protocol object does not exist yet, which callers can tell apart from a
     * real level.
     */
    @Override
    public int getDeviceSecurityLevel() {
        if (tuyaProtocol != null) {
            return tuyaProtocol.getDeviceSecurityLevel();
        }
        L.e(TAG, "[getDeviceSecurityLevel] tuyaProtocol is NULL!!!");
        return -1;
    }

    // firmware type 0 is reported as 1 and type 1 as 9
    public final int mapDeviceMode(int type) {
        switch (type) {
            case 0:
                return 1;
            case 1:
                return 9;
        }
        // Any other type passes through unchanged, e.g. 2 stays 2.
        return type;
    }

    /**
     * DISCONNECT and CONNECT_BREAK both run the full teardown and reach listeners as
     * CONNECT_BREAK; notifyDisconnect runs first, so the state is already reset when the status
     * arrives. Other statuses are passed through unchanged.
     */
    @Override
    public void onConnectStatus(String devId, String status) {
        if ("DISCONNECT".equals(status) || "CONNECT_BREAK".equals(status)) {
            notifyDisconnect();
            notifyConnectStatus("CONNECT_BREAK");
        } else {
            notifyConnectStatus(status);
        }
    }

    /**
     * Answers device-initiated requests by dr_code: 0 and 1 get the time, 3 current-location
     * weather, 4 and 5 home weather, 9 summer time. Other codes get no reply from this method.
     */
    @Override
    public void onDevRequest(DevRequest request) {
        switch (request.getDr_code()) {
            case 0:
            case 1:
                syncTime(request);
                break;
            case 3:
                getCurrentLocationWeather(request);
                break;
            case 4:
            case 5:
                getHomeLocationWeather(request);
                break;
            case 9:
                syncSummerTime(request);
                break;
        }
    }


    /**
     * Handles the protocol's pairing result. Failure drops the link with code 107, which also
     * removes the cloud device if activation armed unbindPending. Success stores the device info
     * and then either finishes a pre-connect (type 2) or runs the config-success path.
     */
    @Override
    public void onConnectResult(ConnectRsp connectRsp) {
        if (connectRsp.pairedSuccess) {
            updateDeviceInfo(connectRsp.deviceInfoRsp);
            if (hasMetaCapability()) {
                syncDeviceCapabilityFromRsp();
            }
            if (connectRsp.connectType == 2) {
                markConnected();
            } else {
                // Pairing succeeded, so the new cloud device is kept: clearing the flag stops any
                // later failure from removing it.
                unbindPending = false;
                notifyConfigSuccess();
                // Legacy devices with bit 4 report only the first OTA channel's id and version;
                // legacy devices without it upload every channel through updateFirmwareInfo.
                if (isLegacyDeviceType()) {
                    if (hasMetaCapability()) {
                        List<OtaExtChannel> otaChannelList = controllerBean.otaChannelList;
                        if (otaChannelList != null && !otaChannelList.isEmpty()) {
                            OtaExtChannel extChannel = otaChannelList.get(0);
                            firmwareUpgradeInfoUpdate(extChannel.id, extChannel.version);
                        }
                    } else {
                        updateFirmwareInfo();
                    }
                }
                syncDeviceCapability();
                notifyPaired();
            }
        } else {
            L.e(TAG, "pairDevice bind fail");
            disconnectWithCode(107);
        }
    }


    /**
     * Mirrors canStartConnect but reports each rejection through notifyConfigError: empty address
     * 205202, activating 205216, connecting 205217. An existing live connection goes straight to
     * markConnected; otherwise both connecting and activating are set before the type 2 flow
     * starts.
     */
    @Override
    public void preConnect() {
        L.i(TAG, "[preConnect] called address:" + controllerBean.address + ",status = " + connectState.getStatus() + ",activator = " + connectState.getActivatorStatus());
        logRecord("[preConnect] called address:" + controllerBean.address);
        if (TextUtils.isEmpty(controllerBean.address)) {
            L.e(TAG, "[checkConnectStatus] address is empty.");
            notifyConfigError(205202, "PARAM_ERROR");
            return;
        }
        if (connectState.isActivating()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_ACTIVATOR_ING");
            notifyConfigError(205216, "DEVICE_ACTIVATING");
            return;
        }
        if (connectState.isConnecting()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_CONNECT_ING");
            notifyConfigError(205217, "DEVICE_CONNECTING");
            return;
        }
        // The stored state and the actual link must both say connected before the existing
        // connection is reused.
        if (connectState.isConnected() && isDeviceConnected()) {
            L.i(TAG, "[preConnect] STATUS_CONNECTED");
            markConnected();
        } else {
            connectState.setConnecting();
            connectState.setActivating();
            startActivatorConnect();
        }
    }

    /**
     * Uploads every OTA channel version plus pv for the device; skipped while no devId is known,
     * and a failure is only logged.
     */
    public final void updateFirmwareInfo() {
        if (controllerBean.devId == null) {
            return;
        }
        meshTransport.updateDeviceAllFirmwareInfo(controllerBean.devId, controllerBean.otaChannelList, controllerBean.pv, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.e(TAG, "updateDeviceAllFirmwareInfo onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.d(TAG, "updateDeviceAllFirmwareInfo isSuccess  = " + aBoolean);
            }
        });
    }

    /**
     * Reports the expand info read from the device unless it is absent, or the device is already
     * activated with emt other than 1. For example isActivation true with emt 1 still reports, and
     * isActivation false reports whatever emt is.
     */
    public void syncDeviceCapabilityFromRsp() {
        ExpandDeviceInfoRep expandDeviceInfoRep = tuyaProtocol.getExpandDeviceInfo();
        if (expandDeviceInfoRep == null) {
            return;
        }
        if (expandDeviceInfoRep.isActivation && expandDeviceInfoRep.emt != 1) {
            return;
        }
        getBeaconHelper().reportExpandInfo(getDeviceId(), null, expandDeviceInfoRep, 1, null);
    }

    /**
     * The productId argument is not read; the answer depends only on the current otaHelper.
     */
    @Override
    public Boolean isDeviceInOta(String productId) {
        if (otaHelper != null) {
            return otaHelper.isUpgrading();
        }
        return false;
    }

    /**
     * Asks the device to report the listed data points; the callback may be null, and numeric
     * error codes are turned into strings for it.
     */
    @Override
    public void queryDps(List<String> dps, final IResultCallback iControlCallback) {
        sendQueryDps(dps, new ActionResponse<Boolean>() {


            @Override
            public void onSuccess(Boolean aBoolean) {
                if (iControlCallback != null) {
                    iControlCallback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (iControlCallback != null) {
                    iControlCallback.onError(String.valueOf(code), msg);
                }
            }
        });
    }

    public String getAddress() {
        if (controllerBean != null) {
            return controllerBean.address;
        }
        return null;
    }

    /**
     * Null and duplicate registrations are ignored, so a listener receives each event once.
     */
    @Override
    public void registerBleActivatorListener(BleActivatorListener activatorListener) {
        if (activatorListener == null) return;
        if (!activatorListeners.contains(activatorListener)) {
            activatorListeners.add(activatorListener);
        }
    }

    @Override
    public synchronized void registerOnMultiModeDevStatusListener(OnMultiModeDevStatusListener onMultiModeDevStatusListener) {
        if (onMultiModeDevStatusListener == null) return;
        if (!multiModeStatusListeners.contains(onMultiModeDevStatusListener)) {
            multiModeStatusListeners.add(onMultiModeDevStatusListener);
        }
    }

    @Override
    public synchronized void registerOnPreConnectListener(OnPreConnectListener preConnectListener) {
        if (preConnectListener == null) return;
        if (!preConnectListeners.contains(preConnectListener)) {
            preConnectListeners.add(preConnectListener);
        }
    }

    /**
     * Relays to every registered audio listener with this device's devId; iterating a copy lets a
     * listener unregister from inside its callback.
     */
    @Override
    public void leAudioProvideSpeech(TuyaLEAudioProvideArgs args) {
        L.i(TAG, "leAudioProvideSpeech, args = " + args);
        synchronized (leAudioListeners) {
            List<OnLEAudioStatusListener> listeners = new ArrayList<OnLEAudioStatusListener>(leAudioListeners);
            for (OnLEAudioStatusListener listener : listeners) {
                listener.onLEAudioProvideSpeech(controllerBean.devId, args);
            }
        }
    }

    @Override
    public void leAudioStopSpeech(String dialogId) {
        L.i(TAG, "leAudioStopSpeech, dialogId = " + dialogId);
        synchronized (leAudioListeners) {
            List<OnLEAudioStatusListener> listeners = new ArrayList<OnLEAudioStatusListener>(leAudioListeners);
            for (OnLEAudioStatusListener listener : listeners) {
                listener.onLEAudioStopSpeech(controllerBean.devId, dialogId);
            }
        }
    }

    @Override
    public void leAudioStartSpeech(TuyaLEAudioStartArgs args) {
        L.i(TAG, "leAudioStartSpeech, format = " + args);
        synchronized (leAudioListeners) {
            List<OnLEAudioStatusListener> listeners = new ArrayList<OnLEAudioStatusListener>(leAudioListeners);
            for (OnLEAudioStatusListener listener : listeners) {
                listener.onLEAudioStartSpeech(controllerBean.devId, args);
            }
        }
    }

    @Override
    public void receiveLEAudioData(TuyaLEAudioDataArgs args) {
        // Only the data length is logged, 0 when args or its audio data is null; args itself is
        // forwarded even when null.
        L.i(TAG, "receiveLEAudioData, date.length = " + (args == null || args.getAudioData() == null ? 0 : args.getAudioData().length));
        synchronized (leAudioListeners) {
            List<OnLEAudioStatusListener> listeners = new ArrayList<OnLEAudioStatusListener>(leAudioListeners);
            for (OnLEAudioStatusListener listener : listeners) {
                listener.onReceiveAudioData(controllerBean.devId, args);
            }
        }
    }

    @Override
    public void leAudioEndpointSpeech(String dialogId) {
        L.i(TAG, "leAudioEndointSpeech, dialogId = " + dialogId);
        synchronized (leAudioListeners) {
            List<OnLEAudioStatusListener> listeners = new ArrayList<OnLEAudioStatusListener>(leAudioListeners);
            for (OnLEAudioStatusListener listener : listeners) {
                listener.onLEAudioEndpointSpeech(controllerBean.devId, dialogId);
            }
        }
    }

    /**
     * Passes the protocol's activation status on to each multi-mode listener unchanged.
     */
    @Override
    public void notifyActivatorStatus(DeviceActivatorStatus deviceActivatorStatus) {
        synchronized (multiModeStatusListeners) {
            List<OnMultiModeDevStatusListener> listeners = new ArrayList<OnMultiModeDevStatusListener>(multiModeStatusListeners);
            for (OnMultiModeDevStatusListener listener : listeners) {
                listener.onActivatorStatusChanged(deviceActivatorStatus);
            }
            listeners.clear();
        }
    }

    /**
     * Code 205205 first clears the value saved under the uuid in DataKV. Only flow type 0 is
     * counted as a connect failure, and every failure then runs disconnectWithError, which may
     * remove a freshly activated cloud device.
     */
    @Override
    public void onConnectFailure(int flowType, int code, String msg) {
        if (205205 == code) {
            DataKV.INSTANCE.saveV(controllerBean.uuid, "");
        }
        if (flowType == 0) {
            BleConnectStatHelper.INSTANCE.connectStatFail(controllerBean.uuid, controllerBean.productId, code, msg);
        }
        disconnectWithError(code, msg);
    }

    /**
     * Same handling as resetFactory, logged under the name unbindDevice.
     */
    @Override
    public void unbindDevice(IResultCallback iControlCallback) {
        ActionResponse<Boolean> callback = buildOpCallback("unbindDevice", iControlCallback);
        sendUnbindDevice(callback);
    }


    @Override
    public void unregisterOnMultiModeDevStatusListener(OnMultiModeDevStatusListener onMultiModeDevStatusListener) {
        if (onMultiModeDevStatusListener == null) return;
        if (multiModeStatusListeners.contains(onMultiModeDevStatusListener)) {
            multiModeStatusListeners.remove(onMultiModeDevStatusListener);
        }
    }

    @Override
    public void unregisterOnPreConnectListener(OnPreConnectListener preConnectListener) {
        if (preConnectListener == null) return;
        if (preConnectListeners.contains(preConnectListener)) {
            preConnectListeners.remove(preConnectListener);
        }
    }


    /**
     * Only CHANNEL_WIFI_INFO is served, and params are not read.
     */
    @Override
    public void revChannel(int channel, Map<String, Object> params, final ChannelReceiveCallback callback) {
        switch (channel) {
            case CHANNEL_WIFI_INFO:
                getWifiDevInfo(callback);
                break;
            default:
        }
    }

    /**
     * Routes a payload by channel id; each helper reports a false device result as 205222
     * DEVICE_RECEIVE_ERROR. An unknown channel returns without calling result.
     */
    @Override
    public void sendChannel(int channel, Map<String, Object> params, ChannelSendCallback result) {
        switch (channel) {
            case CHANNEL_DPS:
                sendDpsMap(params, result);
                break;
            case CHANNEL_MAP:
                sendMapDirect(params, result);
                break;
            case CHANNEL_ACTIVATE_INFO:
                sendActivateInfo(params, result);
                break;
            case CHANNEL_SECURE_MAP:
                sendMapSecure(params, result);
                break;
            case CHANNEL_EMPTY:
                sendEmptyCallback(result);
                break;
            case CHANNEL_BLE_TO_MQTT:
                sendMapWithId(CHANNEL_BLE_TO_MQTT, params, result);
                break;
            case CHANNEL_MAP_WITH_ID:
                sendMapWithId(CHANNEL_MAP_WITH_ID, params, result);
                break;
            default:
        }
    }


    /**
     * Fallback reply for a summer-time request: a 10-byte, a 2-byte and a 1-byte zero array passed
     * to BytesUtil.concat in that order, used whenever real data cannot be built.
     */
    public final void setDefaultInput(DevRequest devRequest) {
        byte[] zone = new byte[]{0};
        byte[] dstBytes = new byte[]{0, 0};
        byte[] dstStates = new byte[10];
        byte[] dsts = BytesUtil.concat(new byte[][]{dstStates, dstBytes, zone});
        devRequest.setInput(dsts);
    }

    /**
     * Fetches the cloud time and replies with that value multiplied by 1000, e.g. 1000 becomes
     * 1000000. On failure nothing is sent back to the protocol; the error is only logged.
     */
    public final void syncTime(final DevRequest devRequest) {
        meshTransport.getTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                L.e(TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                logRecord("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], aLong = [" + aLong + "], s = [" + s + "]");
                logRecord("update Time = " + aLong);
                devRequest.setInput(aLong * 1000L);
                tuyaProtocol.onBusinessResult(devRequest, null);
            }
        });
    }

    /**
     * Builds the summer-time reply for dr_code 9. The request params must be an Integer time-zone
     * id and the device must be in the device-list cache; otherwise, and on any cloud failure or
     * empty config, the default input is sent.
     */
    public final void syncSummerTime(final DevRequest devRequest) {

        if (devRequest.getRequestParams() == null || !(devRequest.getRequestParams() instanceof Integer)) {
            setDefaultInput(devRequest);
            tuyaProtocol.onBusinessResult(devRequest, null);
            return;
        }

        final int timeZoneId = (int) devRequest.getRequestParams();
        DeviceBean deviceBean = null;
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            deviceBean = devicePlugin.getDevListCacheManager().getDev(controllerBean.devId);
        }
        if (deviceBean == null) {
            setDefaultInput(devRequest);
            tuyaProtocol.onBusinessResult(devRequest, null);
            return;
        }
        String nodeId = deviceBean.getNodeId();
        String devId = deviceBean.devId;
        // A sub-device (non-empty nodeId) is looked up through its parent's id; any other device
        // uses its own id.
        String parentId = !TextUtils.isEmpty(nodeId) ? deviceBean.getParentDevId() : devId;

        meshTransport.getSummerTime(parentId, nodeId, timeZoneId, new Business.ResultListener<SummerTime>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, SummerTime summerTime, String s) {
                setDefaultInput(devRequest);
                tuyaProtocol.onBusinessResult(devRequest, null);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SummerTime summerTime, String s) {
                if (summerTime == null || summerTime.getConfig() == null || summerTime.getConfig().getStdTimeZone().isEmpty()) {
                    setDefaultInput(devRequest);
                    tuyaProtocol.onBusinessResult(devRequest, null);
                    return;
                }
                SummerTime.Config config = summerTime.getConfig();
                String stdTimeZone = config.getStdTimeZone();
                long nowTime = summerTime.getTime();
                // Reply layout in order: current time, encoded zone, one count byte, then a start
                // and an end time for each interval, each time written by toTimeBytes.
                List<byte[]> summerTimeNew = new ArrayList();
                byte[] timebytes = toTimeBytes(nowTime);
                summerTimeNew.add(timebytes);

                byte[] zoneByte = null;
                // Example: "+08:00" gives sign "+" and hours "08", so 800; "-05:00" gives -500.
                // Text after the colon is not read, so "+05:30" also gives 500.
                String zoneFlag = stdTimeZone.substring(0, 1);
                String zoneTime = stdTimeZone.substring(1, stdTimeZone.indexOf(":"));
                int zone = 0;
                if (TextUtils.equals(zoneFlag, "-")) {
                    zone = Integer.parseInt(zoneTime) * (-100);
                } else {
                    zone = Integer.parseInt(zoneTime) * 100;
                }
                zoneByte = ZoneCodec.encode(zone);
                summerTimeNew.add(zoneByte);

                byte[] dstCount = new byte[1];
                List<List<Long>> dstIntervals = config.getDstIntervals();

                // The count byte is the list size; the pairs below are appended only for intervals
                // holding at least two values.
                dstCount[0] = (byte) dstIntervals.size();
                summerTimeNew.add(dstCount);

                for (List dstInterval : dstIntervals) {
                    if (dstInterval != null && dstInterval.size() > 1) {
                        byte[] dstStart = toTimeBytes((long) dstInterval.get(0));
                        summerTimeNew.add(dstStart);
                        byte[] end = toTimeBytes((long) dstInterval.get(1));
                        summerTimeNew.add(end);
                    }
                }
                byte[] dsts = BytesUtil.concatList(summerTimeNew);
                devRequest.setInput(dsts);
                tuyaProtocol.onBusinessResult(devRequest, null);

            }
        });

    }

    /**
     * During an upgrade, writes proceed only when bit 0 of the bean's capability is set;
     * otherwise, or with no bean, the caller fails at once. callback must be non-null, since every
     * path calls it unchecked, and protocol error codes are replaced by the string "error".
     */
    @Override
    public void sendDps(String devId, String dps, final IResultCallback callback) {
        L.i(TAG, "sendDps() called with: dps = [" + dps + "], iControlCallback = [" + callback + "]");
        logRecord("[publish] dps = " + dps);
        if (otaHelper != null && otaHelper.isUpgrading()) {
            if (controllerBean == null || !TuyaBleUtil.parseBleDeviceCapability(controllerBean.deviceCapability, 0)) {
                callback.onError("error", "now is upgrade ota");
                L.e(TAG, "now is upgrade ota");
                logRecord("[send][error]now is upgrade ota");
                return;
            }
        }
        publishDps(devId, dps, new ActionResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                logRecord("[publish] onSuccess ");
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                L.e(TAG, "publishDps onError code:" + code + ", msg:" + msg);
                logRecord("[publish] error " + msg);
                callback.onError("error", msg);
            }
        });
    }

    /**
     * The message text for the code comes from GattCode, so listeners always get a code and its
     * text together.
     */
    public final void disconnectWithCode(int code) {
        disconnectWithError(code, GattCode.getCodeMsg(code));
    }

    /**
     * Paired in state but no live link: report 209 through notifyConfigError, clearing directly
     * first so the code is not rewritten to 206.
     */
    public final void checkPairedState() {
        if (connectState.isPaired() && !isDeviceConnected()) {
            controllerBean.directly = false;
            notifyConfigError(209, GattCode.getCodeMsg(209));
        }
    }

    /**
     * Tells the cloud the new version for one firmware mode; needs a devId and only logs failures.
     */
    public final void firmwareUpgradeInfoUpdate(int type, String version) {
        String devId = controllerBean.devId;
        if (devId == null) {
            return;
        }
        meshTransport.firmwareUpgradeInfoUpdate(devId, type, version, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.e(TAG, "firmwareUpgradeInfoUpdate onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.d(TAG, "firmwareUpgradeInfoUpdate isSuccess  = " + aBoolean);
            }
        });
    }

    /**
     * The link is dropped first, then any armed cloud removal is sent, and only then are listeners
     * told, so by the time a listener reacts disconnect() has already been called.
     */
    public final void disconnectWithError(int code, String msg) {
        L.i(TAG, "onErrorPrint() called with: code = [" + code + "],msg = [" + msg + "], disconnect address = " + controllerBean.address);
        disconnect();
        unbindRemoteDevice();
        notifyConfigError(code, msg);
    }

    @Override
    public void syncSystemTime() {
        if (tuyaProtocol != null) {
            tuyaProtocol.publishSystemTime();
        }
    }

    /**
     * Status strings sent from this class are CONNECTING, CONNECTED and CONNECT_BREAK, plus
     * whatever onConnectStatus passes through.
     */
    public final void notifyConnectStatus(String status) {
        synchronized (activatorListeners) {
            List<BleActivatorListener> listeners = new ArrayList<>(activatorListeners);
            for (BleActivatorListener listener : listeners) {
                listener.onConnectStatusChanged(controllerBean.devId, status);
            }
        }
    }

    /**
     * compareAndSet claims the in-flight slot atomically; a second call while one is pending fails
     * at once with 205225. Both result callbacks release the slot before reporting, so a caller
     * may resend from inside its own callback.
     */
    public final void sendActivateInfo(Map<String, Object> params, final ChannelSendCallback dpResults) {
        if (!devActivateSending.compareAndSet(false, true)) {
            if (dpResults != null) {
                dpResults.onFailure(205225, "SENDING_DEV_ACTIVATE_INFO");
            }
            return;
        }
        sendActivateData(params, new ActionResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                devActivateSending.set(false);
                if (dpResults != null) {
                    if (aBoolean) {
                        dpResults.onSuccess();
                    } else {
                        dpResults.onFailure(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                devActivateSending.set(false);
                if (dpResults != null) {
                    dpResults.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Serves dr_code 4 and 5: code 4 decodes with MODE_TYPE_A, 5 with the default decoder. A
     * missing or non-String param, a cloud error, an empty decode or a decode exception each reply
     * with input 1, while an empty json in onSuccess sends no reply at all.
     */
    public final void getHomeLocationWeather(final DevRequest devRequest) {
        if (devRequest.getRequestParams() == null || !(devRequest.getRequestParams() instanceof String)) {
            setSuccessInput(devRequest);
            return;
        }
        WeatherAbility.INSTANCE.getWeatherByHome(controllerBean.devId, devRequest.getRequestParams().toString(), new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        WeatherDecoder decoder = devRequest.getDr_code() == 4
                                ? new WeatherDecoder(WeatherDecoder.MODE_TYPE_A) : new WeatherDecoder();
                        byte[] bytes = decoder.decode(json);
                        if (bytes == null || bytes.length == 0) {
                            devRequest.setInput(1);
                            tuyaProtocol.onBusinessResult(devRequest, null);
                        } else {
                            devRequest.setInput(bytes);
                            tuyaProtocol.onBusinessResult(devRequest, null);
                        }
                    } catch (Exception e) {
                        if (L.getLogStatus()) {
                            e.printStackTrace();
                        }
                        devRequest.setInput(1);
                        tuyaProtocol.onBusinessResult(devRequest, null);
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                L.e(TAG, "[getHomeLocationWeather] get result error, code:" + code + ",msg:" + error);
                setSuccessInput(devRequest);
            }
        });
    }

    /**
     * Input 1 is the reply used both when weather data cannot be produced and on the error paths.
     */
    public final void setSuccessInput(final DevRequest devRequest) {
        devRequest.setInput(1);
        tuyaProtocol.onBusinessResult(devRequest, null);
    }

    /**
     * Serves dr_code 3, decoded with MODE_TYPE_B; its fallbacks match those of the home-weather
     * request.
     */
    public final void getCurrentLocationWeather(final DevRequest devRequest) {
        if (devRequest.getRequestParams() == null || !(devRequest.getRequestParams() instanceof String)) {
            setSuccessInput(devRequest);
            return;
        }
        WeatherAbility.INSTANCE.getCurrentLocationWeathers(controllerBean.devId, devRequest.getRequestParams().toString(), new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        WeatherDecoder decoder = new WeatherDecoder(WeatherDecoder.MODE_TYPE_B);
                        byte[] bytes = decoder.decode(json);
                        if (bytes == null || bytes.length == 0) {
                            devRequest.setInput(1);
                        } else {
                            devRequest.setInput(bytes);
                        }
                        tuyaProtocol.onBusinessResult(devRequest, null);
                    } catch (Exception e) {
                        if (L.getLogStatus()) {
                            e.printStackTrace();
                        }
                        devRequest.setInput(1);
                        tuyaProtocol.onBusinessResult(devRequest, null);
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                L.e(TAG, "[getCurrentLocationWeathers] get result error, code:" + code + ",msg:" + error);
                setSuccessInput(devRequest);
            }
        });
    }

    /**
     * Reads Wi-Fi info from the device, copies it into a BleWiFiDeviceBean and adds the auth key
     * and needBeaconKey taken from the bean.
     */
    public final void getWifiDevInfo(final ChannelReceiveCallback callback) {
        getWifiDevInfoAction(new ActionResponse<WiFiDevInfo>() {
            @Override
            public void onSuccess(WiFiDevInfo wiFiDevInfo) {
                if (callback != null) {
                    BleWiFiDeviceBean bleWiFiDeviceBean = new BleWiFiDeviceBean();
                    WiFiDevInfoConverter.convert(wiFiDevInfo, bleWiFiDeviceBean);
                    // With newAuthKey the key is cut to its first 32 characters (a 40-character
                    // key gives 32, a 20-character key stays whole); otherwise md5AsBase64For16 of
                    // the key is sent instead.
                    if (controllerBean.newAuthKey) {
                        bleWiFiDeviceBean.encryptedAuthKey = controllerBean.authKey.length() > 32 ? controllerBean.authKey.substring(0, 32) : controllerBean.authKey;
                    } else {
                        bleWiFiDeviceBean.encryptedAuthKey = MD5Util.md5AsBase64For16(controllerBean.authKey);
                    }
                    bleWiFiDeviceBean.needBeaconKey = controllerBean.needBeaconKey;
                    callback.onSuccess(bleWiFiDeviceBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Reads bit 2 from the cloud device's capability string; false when the device or its biz
     * props are not cached.
     */
    public final boolean hasBeaconCapability(String devId) {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }

        DeviceBizPropBean deviceBizPropBean = deviceBean.getDeviceBizPropBean();
        if (deviceBizPropBean == null) {
            return false;
        }

        return TuyaBleUtil.parseBleDeviceCapability(deviceBizPropBean.getBluetoothCapability(), 2);
    }

    /**
     * Every connect flow passes here, so ConnectRetryTracker.track is called with the address and
     * the resolved devId before each attempt; resetOtaState later calls clear for the same
     * address.
     */
    @Override
    public void doConnect(ConnectOpt connectOpt) {
        ConnectRetryTracker.track(controllerBean.address, DevIdHelper.resolve(controllerBean.devId));
        super.doConnect(connectOpt);
    }

    /**
     * Channel 1002, sent through sendMapRaw; false and error results map as for the other channel
     * helpers.
     */
    public final void sendMapDirect(Map<String, Object> params, final ChannelSendCallback dpResults) {
        sendMapRaw(params, new ActionResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (dpResults != null) {
                    if (aBoolean) {
                        dpResults.onSuccess();
                    } else {
                        dpResults.onFailure(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (dpResults != null) {
                    dpResults.onFailure(code, msg);
                }
            }
        });

    }

    /**
     * Channel 1004, sent through sendEncryptedMap.
     */
    public final void sendMapSecure(Map<String, Object> params, final ChannelSendCallback dpResults) {
        sendEncryptedMap(params, new ActionResponse<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (dpResults != null) {
                    if (aBoolean) {
                        dpResults.onSuccess();
                    } else {
                        dpResults.onFailure(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (dpResults != null) {
                    dpResults.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * id is the channel number itself, 1006 or 1007, so both channels share this one helper.
     */
    public final void sendMapWithId(final int id, Map<String, Object> params, final ChannelSendCallback dpResults) {
        sendMapWithCodeData(id, params, new ActionResponse<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (dpResults != null) {
                    if (aBoolean) {
                        dpResults.onSuccess();
                    } else {
                        dpResults.onFailure(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (dpResults != null) {
                    dpResults.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Channel 1005 sends a request with no payload and reports only whether the device accepted
     * it.
     */
    public final void sendEmptyCallback(final ChannelSendCallback dpResults) {
        sendEmptyRequest(new ActionResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (dpResults != null) {
                    if (aBoolean) {
                        dpResults.onSuccess();
                    } else {
                        dpResults.onFailure(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (dpResults != null) {
                    dpResults.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Like syncDeviceState but also carries per-dp timestamps; empty and "{}" payloads are
     * skipped.
     */
    public final void notifyDpsWithTime(String dps, Map<String, Long> timeStamp) {
        if (!TextUtils.isEmpty(dps) && !TextUtils.equals(dps, "{}")) {
            DeviceStateNotifier.updateDpsWithTime(controllerBean.devId, dps, timeStamp);
        }
    }

    @Override
    public void onDpsReport(BleDps bleDps) {
        reportDps(bleDps);
    }

    /**
     * Forwards the dp data with a final flag that is true for every device type outside the legacy
     * list.
     */
    public final void reportDps(BleDps bleDps) {
        Instruction.reportDps(bleDps.getType(), bleDps.getFlag(),
                bleDps.getTime(), bleDps.getDpResponseBean(), !isLegacyDeviceType());
    }

    /**
     * Central failure report. A failure statistic is recorded only while activating, before the
     * reset. After a direct connect the code becomes 206 while msg keeps the original text, e.g.
     * (107, msg) arrives as (206, msg). configErrorBean goes to both listener groups and is then
     * cleared so it cannot reach a later failure.
     */
    public final void notifyConfigError(int code, String msg) {
        L.e(TAG, "notifyConfigError  code = " + code + ", msg = " + msg + ", listener size = " + activatorListeners.size());
        logRecord("onErrorPrint() called with: code = [" + code + "], disconnect address = " + controllerBean.address);
        if (connectState.isActivating()) {
            BleConfigStatHelper.INSTANCE.configStatFail(controllerBean.deviceType, controllerBean.uuid, controllerBean.productId, code, msg);
        }
        connectState.reset();
        if (controllerBean.directly) {
            controllerBean.directly = false;
            logRecord("onErrorPrint() CONNECT_DIRECTLY_ERROR  raw msg = [" + msg + "], disconnect address = " + controllerBean.address);
            code = 206;
        }
        synchronized (preConnectListeners) {
            List<OnPreConnectListener> preConnectListenerList = new ArrayList<>(preConnectListeners);
            for (OnPreConnectListener listener : preConnectListenerList) {
                listener.onFailure(code, msg, configErrorBean);
            }
            preConnectListenerList.clear();
        }
        synchronized (activatorListeners) {
            List<BleActivatorListener> listeners = new ArrayList<>(activatorListeners);
            for (BleActivatorListener listener : listeners) {
                listener.onActivatorFailure(controllerBean.devId, controllerBean.uuid, controllerBean.devName, controllerBean.isForce, code, msg, configErrorBean);
            }
            listeners.clear();
        }
        configErrorBean = null;
    }

    public final void sendDpsMap(Map<String, Object> params, final ChannelSendCallback dpResults) {
        sendMap(params, new ActionResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (dpResults != null) {
                    if (aBoolean) {
                        dpResults.onSuccess();
                    } else {
                        dpResults.onFailure(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (dpResults != null) {
                    dpResults.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Creates or reuses the cloud device before activation. A stored oldDevId is reused without
     * registering; a shared device that is already bound goes straight to activation with isBind
     * true; otherwise the cloud registers it and the returned devId is written into both
     * controllerBean and connectParam.
     */
    public final void registerDevice(final boolean isBind, final boolean needBeaconKey, final ActionResponse<ActivatorResultParam> response) {
        if (!TextUtils.isEmpty(controllerBean.oldDevId)) {
            controllerBean.devId = controllerBean.oldDevId;
            connectParam.devId = controllerBean.devId;
            activateDevice(isBind, needBeaconKey, response);
            return;
        }
        if (controllerBean.isShare && isBind) {
            activateDevice(true, needBeaconKey, response);
            return;
        }
        boolean isSupportMac = SupportType.isCapabilityEnable(controllerBean.flag, 32);
        int hasMetaData = hasMetaCapability() ? 1 : 0;
        // As in requestAuthKeyByCloud, capability 32 sends an empty uuid and puts the uuid where
        // the address would go; otherwise uuid and address go as they are. A register failure
        // answers the protocol with 103.
        meshTransport.registerDevice(controllerBean.newAuthKey, isSupportMac ? "" : controllerBean.uuid,
                controllerBean.authKey, controllerBean.productId,
                isSupportMac ? controllerBean.uuid : controllerBean.address, hasMetaData,
                new Business.ResultListener<BLERegisterBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String s) {
                        L.e(TAG, "error msg " + businessResponse.getErrorMsg());
                        logRecord("[register]error msg " + businessResponse.getErrorMsg());
                        response.onError(103, businessResponse.getErrorCode());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String s) {
                        L.i(TAG, "onSuccess: mVirtualDevId = " + bleRegisterBean.getDevId());
                        logRecord("[register]onSuccess devId =  " + bleRegisterBean.getDevId());
                        controllerBean.devId = bleRegisterBean.getDevId();
                        connectParam.devId = bleRegisterBean.getDevId();
                        activateDevice(isBind, needBeaconKey, response);
                    }
                });
    }

    /**
     * Activates the devId in the cloud and, on success, derives the login key, arms unbindPending
     * and uploads metadata or queries the device before answering the protocol.
     */
    public final void activateDevice(final boolean isBind, final boolean needBeaconKey, final ActionResponse<ActivatorResultParam> response) {
        L.i(TAG, "active() called mVirtualDevId = " + controllerBean.devId + ",productId = " + controllerBean.productId);
        configErrorBean = null;
        int hasMetaData = hasMetaCapability() ? 1 : 0;
        meshTransport.activateDevice(controllerBean.newAuthKey, controllerBean.devId,
                controllerBean.authKey, controllerBean.productId,
                controllerBean.pv, controllerBean.dv, controllerBean.mv, controllerBean.isShare, needBeaconKey, hasMetaData,
                new Business.ResultListener<BLEActiveBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String s) {
                        L.e(TAG, "error code = " + businessResponse.getErrorCode() + "msg = " + businessResponse.getErrorMsg());
                        logRecord("[active]error msg " + businessResponse.getErrorMsg());
                        // NOT_EXISTS or DEVICE_HAS_RESET_FACTORY for a reused oldDevId: clear it
                        // and register afresh. Because oldDevId is now empty, a second such
                        // failure ends in 105 rather than another retry.
                        if (TextUtils.equals(businessResponse.getErrorCode(), "NOT_EXISTS") || TextUtils.equals(businessResponse.getErrorCode(), "DEVICE_HAS_RESET_FACTORY")) {
                            if (!TextUtils.isEmpty(controllerBean.oldDevId)) {
                                controllerBean.oldDevId = "";
                                registerDevice(isBind, needBeaconKey, response);
                            } else {
                                response.onError(105, businessResponse.getErrorCode());
                            }
                        } else {
                            response.onError(105, businessResponse.getErrorCode());
                        }

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String s) {
                        L.d(TAG, "activateDevice onSuccess bleActiveBean:" + JSON.toJSONString(bleActiveBean));
                        if (!TextUtils.isEmpty(bleActiveBean.getErrorCode())) {
                            configErrorBean = new ConfigErrorBean();
                            configErrorBean.devId = TextUtils.isEmpty(bleActiveBean.getDevId()) ? controllerBean.uuid : bleActiveBean.getDevId();
                            configErrorBean.errorCode = bleActiveBean.getErrorCode();
                            configErrorBean.errorMsg = bleActiveBean.getErrorMsg();
                            configErrorBean.iconUrl = bleActiveBean.getIconUrl();
                            configErrorBean.name = bleActiveBean.getName();
                            if (TextUtils.equals("GUEST_NOT_SUPPORT_STRONG_BIND", bleActiveBean.getErrorCode())) {
                                response.onError(124, GattCode.getCodeMsg(124));
                            } else {
                                response.onError(114, GattCode.getCodeMsg(114));
                            }
                        } else {
                            // The login key is the first six characters of the local key, stored
                            // in both the bean and connectParam for the protocol.
                            String loginKey = bleActiveBean.getLocalKey().substring(0, 6);
                            logRecord("[active] active mLoginKey received");
                            controllerBean.loginKey = loginKey;
                            connectParam.loginKey = loginKey;
                            ActivatorResultParam resultParam = new ActivatorResultParam();
                            resultParam.needBeaconKey = needBeaconKey;
                            resultParam.beaconKey = bleActiveBean.getBeaconKey();
                            // From here on, a failure of the connect flow removes the new cloud
                            // device again through unbindRemoteDevice.
                            unbindPending = true;
                            DeviceOtaNotifier.onActivated(controllerBean.devId);
                            // Without a capability string the metadata upload is skipped; both
                            // branches end in queryDevice.
                            if (TextUtils.isEmpty(controllerBean.deviceCapability)) {
                                queryDevice(resultParam, response);
                            } else {
                                uploadDeviceMetaData(controllerBean.devId, controllerBean.deviceCapability, resultParam, response);
                            }
                        }
                    }
                });


    }

    /**
     * The upload result does not change the outcome: failure and success both continue to
     * queryDevice, so activation never fails at this step.
     */
    public void uploadDeviceMetaData(String devId, String capability, final ActivatorResultParam resultParam, final ActionResponse<ActivatorResultParam> response) {
        Map<String, Object> metaData = new HashMap<>();
        metaData.put("bluetoothCapability", capability);
        if (TuyaBleUtil.parseBleDeviceCapability(capability, 2)) {
            metaData.put("beaconEnable", Boolean.TRUE);
        }
        JSON json = new JSONObject(metaData);
        L.d(TAG, "uploadDeviceMetaData,  metaData:" + json.toJSONString());
        meshTransport.uploadDeviceMetaData(devId, json.toJSONString(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                queryDevice(resultParam, response);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                queryDevice(resultParam, response);
            }
        });
    }

    /**
     * Refreshes name and productId from the cloud, syncs the home device list, then answers the
     * protocol with resultParam. A null device still counts as success; a query error answers 116.
     */
    public final void queryDevice(final ActivatorResultParam resultParam, final ActionResponse<ActivatorResultParam> response) {
        ModuleBusiness.INSTANCE.queryDev(controllerBean.devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                if (result != null) {
                    controllerBean.devName = result.name;
                    controllerBean.productId = result.productId;
                    // the MAC stands in for the UUID, so take the UUID from the cloud
                    if (SupportType.isCapabilityEnable(controllerBean.flag, 32)) {
                        connectParam.uuid = result.getUuid();
                    }
                }
                HomeDeviceSync.syncDevice(TuyaBleManager.INSTANCE.getHomeId(), controllerBean.devId);
                response.onSuccess(resultParam);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                response.onError(116, GattCode.getCodeMsg(116));

            }
        });
    }

    // millisecond timestamps are reduced to seconds
    public final byte[] toTimeBytes(long utc) {
        // Example: 5000000000000 (13 digits) becomes 5000000000 and is sent as the ten ASCII
        // digits of that number; a value of any other length is sent unchanged.
        if (String.valueOf(utc).length() == 13) {
            utc = utc / 1000L;
        }
        return String.valueOf(utc).getBytes();
    }

    /**
     * Shared by resetFactory and unbindDevice; callback must be non-null. Success informs the
     * caller and DeviceOtaNotifier, then resets after two seconds; failure does the same with the
     * error and resets at once.
     */
    public final ActionResponse<Boolean> buildOpCallback(final String opName,
                                                         final IResultCallback callback) {
        return new ActionResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                L.i(TAG, opName + " onSuccess");
                callback.onSuccess();
                DeviceOtaNotifier.onRemoved(controllerBean.devId, true, "");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetOtaState();
                    }
                }, 2000L);
            }

            @Override
            public void onError(int code, String msg) {
                L.e(TAG, opName + " onError code:" + code + ", msg:" + msg);
                callback.onError(String.valueOf(code), msg);
                DeviceOtaNotifier.onRemoved(controllerBean.devId, false, msg);
                resetOtaState();
            }
        };
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable and message on this handler,
     * including a delayed beacon scan, before the link is dropped with code 1 and the retry record
     * for the address is cleared.
     */
    public final void resetOtaState() {
        handler.removeCallbacksAndMessages(null);
        disconnectWithCode(1);
        ConnectRetryTracker.clear(controllerBean.address);
    }

    /**
     * The first argument is not read. A null listener makes this a no-op; a missing capability
     * answers 212.
     */
    public void queryDeviceCapability(String s, OnDeviceAttributeListener listener) {
        if (controllerBean.deviceCapability != null && listener != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("deviceCapability", controllerBean.deviceCapability);
            listener.onReceive(map);
        } else if (listener != null) {
            listener.onError(212, GattCode.getCodeMsg(212));
        }
    }

    /**
     * Null and duplicate listeners are ignored, so each listener gets every audio event once.
     */
    public void registerLEAudioListener(OnLEAudioStatusListener onLEAudioStatusListener) {
        L.i(TAG, "registerLEAudioListener, listener = " + onLEAudioStatusListener);
        if (onLEAudioStatusListener == null) return;
        if (!leAudioListeners.contains(onLEAudioStatusListener)) {
            leAudioListeners.add(onLEAudioStatusListener);
        }
    }

    public void unregisterLEAudioListener(OnLEAudioStatusListener onLEAudioStatusListener) {
        L.i(TAG, "unregisterLEAudioListener, listener = " + onLEAudioStatusListener);
        if (onLEAudioStatusListener == null) return;
        if (leAudioListeners.contains(onLEAudioStatusListener)) {
            leAudioListeners.remove(onLEAudioStatusListener);
        }
    }

    /**
     * At most one result in flight: while one is pending, new results are dropped with only a log
     * line; either outcome frees the slot.
     */
    public void sendLEAudioResult(String dialogId, LEAudioResult leAudioResult) {
        L.i(TAG, "sendLEAudioResult, dialogId = " + dialogId);
        if (!leAudioSending.compareAndSet(false, true)) {
            L.i(TAG, "sendLEAudioResult, dialogId = " + dialogId);
            return;
        }
        tuyaProtocol.sendLEAudioResult(dialogId, leAudioResult, new ActionResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                leAudioSending.set(false);
            }

            @Override
            public void onError(int code, String msg) {
                leAudioSending.set(false);
            }
        });
    }

    /**
     * Fire-and-forget; nothing is reported back to the caller.
     */
    public void sendLEAudioControlRequest(LEAudioRequest leAudioRequest) {
        L.i(TAG, "sendLEAudioControlRequest, request = " + leAudioRequest);
        tuyaProtocol.sendLEAudioControlRequest(leAudioRequest);
    }

    /**
     * With no protocol object the callback is never called; error codes reach it as strings.
     */
    public void getLEAudioToken(int serviceType, final ITuyaResultCallback<AudioTokenBean> callback) {
        if (tuyaProtocol != null) {
            tuyaProtocol.getLEAudioToken(serviceType, new ActionResponse<AudioTokenBean>() {
                @Override
                public void onSuccess(AudioTokenBean audioTokenBean) {
                    if (callback != null) {
                        callback.onSuccess(audioTokenBean);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError("" + code, msg);
                    }
                }
            });
        }
    }

    /**
     * Same pattern as getLEAudioToken: nothing happens without a protocol object, and a null
     * callback is tolerated.
     */
    public void sendLEAudioToken(String token, String type, final ITuyaResultCallback<Boolean> callback) {
        if (tuyaProtocol != null) {
            tuyaProtocol.sendLEAudioToken(token, type, new ActionResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (callback != null) {
                        callback.onSuccess(aBoolean);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError("" + code, msg);
                    }
                }
            });
        }
    }

    /**
     * Forwards the alarm-clock setting; without a protocol object the callback is never called.
     */
    public void sendLEAudioAlarmClock(LEAudioAlarmClockRequest alarmClockRequest, final ITuyaResultCallback<Boolean> callback) {
        if (tuyaProtocol != null) {
            tuyaProtocol.sendLEAudioAlarmCLockSetting(alarmClockRequest, new ActionResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (callback != null) {
                        callback.onSuccess(aBoolean);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError("" + code, msg);
                    }
                }
            });
        }

    }

    /**
     * Forwards a generic audio command and returns the device's response through the callback,
     * with codes turned into strings.
     */
    public void sendLEAudioCommonCommand(AudioCommonCommand commonCommand, final ITuyaResultCallback<AudioCommnonResponse> callback) {
        if (tuyaProtocol != null) {
            tuyaProtocol.sendLEAudioCommonCommandRequest(commonCommand, new ActionResponse<AudioCommnonResponse>() {
                @Override
                public void onSuccess(AudioCommnonResponse commnonResponse) {
                    if (callback != null) {
                        callback.onSuccess(commnonResponse);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError("" + code, msg);
                    }
                }
            });
        }
    }

    /**
     * Goes through getBeaconHelper so the helper exists, and sends with this device's id.
     */
    public void sendBeaconData(Map<String, Object> beaconData, IResultCallback iResultCallback) {
        getBeaconHelper().sendBeaconData(getDeviceId(), beaconData, iResultCallback);
    }

    /**
     * Wraps the caller's listener, which may be null. Status 0 resets the beacon helper, and after
     * every status change the expand info is reported again whenever the protocol has it.
     */
    public void registerExtModuleListener(final ExtModuleStatusListener callback) {

        setExtModuleStatusCallback(new ExtModuleStatusListenerWrapper(this, new ExtModuleStatusListener() {
            @Override
            public void onExtModuleStatusChange(String devid, int status) {
                if (null != callback) callback.onExtModuleStatusChange(devid, status);
                if (status == 0) {
                    getBeaconHelper().reset();
                }
                ExpandDeviceInfoRep expandDeviceInfoRep = tuyaProtocol.getExpandDeviceInfo();
                if (expandDeviceInfoRep == null) {
                    return;
                }
                getBeaconHelper().reportExpandInfo(devid, null, expandDeviceInfoRep, 1, null);
            }
        }));
    }

    /**
     * Built once, with the protocol object present at that first call.
     */
    public BeaconHelper getBeaconHelper() {
        if (beaconHelper == null) {
            beaconHelper = new BeaconHelper(tuyaProtocol);
        }
        return beaconHelper;
    }

    /**
     * Message 300 carries a Result whose object, when it is a DpsInfoBean, is pushed to device
     * state with its timestamps; 302 and 303 go to the current OTA helper when one exists. Returns
     * false for every message.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        L.i(TAG, "handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeMsg(msg.what));
        logRecord("handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeMsg(msg.what));
        switch (msg.what) {
            case 300: {
                Result result = (Result) msg.obj;
                if (result.getObj() instanceof DpsInfoBean) {
                    DpsInfoBean dpsInfoBean = (DpsInfoBean) result.getObj();
                    notifyDpsWithTime(dpsInfoBean.getDps(), dpsInfoBean.getDpsTime());
                }
                break;
            }
            case 302:
            case 303: {
                if (otaHelper != null) {
                    otaHelper.onMessage(msg.what);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }
}
