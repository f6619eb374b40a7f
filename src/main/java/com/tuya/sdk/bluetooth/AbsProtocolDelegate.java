/*
 * Base class for talking to one BLE device: it runs the connect flow, times each request and sends
 * results back to the callers. connectDeviceAction checks the options, arms a total timeout and
 * connects through BleConnectManager. After the link is up, connectSuccess may first fetch an auth
 * key, then calls the subclass's fetchDeviceInfoRet; superFetchDeviceInfoRetSuccess may activate
 * the device with the cloud and then calls pairDevice, and the flow ends in deviceConnectSuccess
 * or deviceConnectError. Most requests store an ActionResponse and post a delayed WHAT_ message on
 * mHandler. The matching super...Success or super...Error method removes that message and answers
 * the stored response, while handleMessage turns an expired message into the error. Subclasses
 * supply the connect builder, the secret keys, the device-info fetch and pairing, and can override
 * the many requests that are answered here with FUNCTION_NOT_SUPPORT.
 */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.tuya.sdk.ble.core.bean.WiFiDevInfo;
import com.tuya.sdk.ble.core.packet.bean.AbsSubcontractReps;
import com.tuya.sdk.ble.core.packet.bean.BondStateRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.GetDevDataRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.WiFiDevInfoRep;
import com.tuya.sdk.ble.core.protocol.ITuyaBleFlow;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.tuya.sdk.ble.core.protocol.api.ActionResponse;
import com.tuya.sdk.ble.core.protocol.api.ConnectActionResponse;
import com.tuya.sdk.ble.core.protocol.api.OnBleDeviceRequestListener;
import com.tuya.sdk.ble.core.protocol.api.OnBleDpsReceiveListener;
import com.tuya.sdk.ble.core.protocol.api.OnMultiModeDevStatusListener;
import com.tuya.sdk.ble.core.protocol.api.ProtocolActivatorDelegate;
import com.tuya.sdk.ble.core.protocol.entity.ActivatorResultParam;
import com.tuya.sdk.ble.core.protocol.entity.AuthKeyParam;
import com.tuya.sdk.ble.core.protocol.entity.BleDps;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.ConnectOpt;
import com.tuya.sdk.ble.core.protocol.entity.ConnectParam;
import com.tuya.sdk.ble.core.protocol.entity.ConnectRsp;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceActivatorStatus;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.service.exception.BleConnectionException;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.ble.api.DevIotDataBean;
import com.tuya.smart.android.ble.api.DeviceDataBean;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.audio.AudioCommnonResponse;
import com.tuya.smart.android.ble.api.audio.AudioCommonCommand;
import com.tuya.smart.android.ble.api.audio.AudioTokenBean;
import com.tuya.smart.android.ble.api.audio.LEAudioAlarmClockRequest;
import com.tuya.smart.android.ble.api.audio.LEAudioRequest;
import com.tuya.smart.android.ble.api.audio.LEAudioResult;
import com.tuya.smart.android.ble.connect.ConnectBuilder;
import com.tuya.smart.android.ble.connect.api.ConnectResponse;
import com.tuya.smart.android.ble.connect.api.INotifyDelegate;
import com.tuya.smart.android.ble.connect.api.OnBleConnectStatusChangeListener;
import com.tuya.smart.android.ble.connect.api.ReadRemoteRssiCallback;
import com.tuya.smart.android.ble.connect.request.XRequest;
import com.tuya.smart.android.ble.connect.request.XResponse;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * As a Handler.Callback, it gets every timeout posted on mHandler back through handleMessage on
 * the main thread. As an OnBleConnectStatusChangeListener, it sees link drops in onStatusChanged
 * and tears down its state through destroy.
 */
public abstract class AbsProtocolDelegate implements ITuyaBleFlow, Handler.Callback,
        INotifyDelegate, OnBleConnectStatusChangeListener {

    private static final String TAG = "tyble_AbsProtocolDelegate";

    //安全参数
    protected SecurityParams securityRaw = new SecurityParams();

    /**
     * Set by otaDevice together with actionOtaResponse. It is not read in this class.
     */
    protected BleOtaParam mBleOtaParam;

    /**
     * Options for the current device, set by connectDeviceAction or updateConnectOption. Its
     * address, connect type and delegate are read without a null check by getBlePhyConnectStatus,
     * getConnectParam, requestRssi, addXRequest, transferData2Device and deviceConnectError, so it
     * must be set before any of them runs.
     */
    protected ConnectOpt mConnectOpt;

    /**
     * Rebuilt on each superFetchDeviceInfoRetSuccess and attached to the ConnectRsp in
     * deviceConnectSuccess.
     */
    protected DeviceInfoRsp mDeviceInfoRep;

    /**
     * Receives device-originated data assembled by deal801CData as a DevRequest. If it is null,
     * that data is dropped.
     */
    protected OnBleDeviceRequestListener onBleDeviceRequestListener;

    /**
     * Shared by startIotDataTransfer and transferDataApp2Device. The WHAT_SEND_IOT_DATA_TIMEOUT
     * and WHAT_SEND_BLE_DATA_TIMEOUT paths both answer through it, so a newer call replaces the
     * earlier caller's response.
     */
    private ActionResponse<Boolean> sendIOTInfoResponse;

    private ActionResponse<Boolean> sendZigBeeActivateInfoResponse;

    private ActionResponse<Boolean> sendZigBeeOldActivateResponse;

    private ActionResponse<WiFiDevInfo> wiFiDevInfoActionResponse;

    /**
     * Pending connect result. deviceConnectSuccess, deviceConnectError and destroy each copy it to
     * a local and null the field before calling it, so one attempt is answered at most once, even
     * if the callback re-enters this class.
     */
    protected ConnectActionResponse connectActionResponse;

    private ActionResponse<Boolean> sendActivatedInfoResponse;

    protected ActionResponse<AudioCommnonResponse> sendAudioCommonCommandResponse;

    protected ActionResponse<AudioTokenBean> sendAudioTokenRequireResponse;

    protected ActionResponse<Boolean> sendAudioTokenDeliveryResponse;

    protected ActionResponse<Boolean> sendAudioAlarmClockSettingResponse;

    protected ActionResponse<Boolean> sendLEAudioResultResponse;

    /**
     * Built before a token request. superSendAudioRequireTokenResultSuccess and
     * superReceiverAudioReportTokenResultSuccess fill it in and return it, and both stay silent
     * when it is null.
     */
    protected AudioTokenBean audioTokenBean;

    protected  ActionProgressResponse<Boolean>  sendFileTransferResponse;

    protected  ActionResponse<Boolean> stopFileTransferResponse;

    protected ActionOtaResponse actionOtaResponse;
    /**
     * Moves from CONNECT_INITIAL to CONNECT_START, then CONNECT_GET_INFO_COMPLETE, then
     * CONNECT_COMPLETE. The values are ordered so superFetchDeviceInfoRetSuccess can test "below
     * CONNECT_GET_INFO_COMPLETE", and destroy resets it to CONNECT_INITIAL.
     */
    private int mConnectState = CONNECT_INITIAL;
    /**
     * Cleared by onDataChannelSuccess, onDataChannelError and destroy. destroy reports error 207
     * only when this is still true, so a channel that has already finished gets no late error.
     */
    protected final AtomicBoolean mIsDataChannelRunning = new AtomicBoolean(false);
    /**
     * While true, destroy clears it and reports error 207 to sendFileTransferResponse. The
     * file-transfer success and error methods also clear it together with needStopFileTransfer.
     */
    protected final AtomicBoolean mIsFileTransfering=new AtomicBoolean(false);
    protected final AtomicBoolean needStopFileTransfer=new AtomicBoolean(false);
    //初始状态
    private static final int CONNECT_INITIAL = 0;
    //连接开始
    private static final int CONNECT_START = 1;
    //完成设备信息获取
    private static final int CONNECT_GET_INFO_COMPLETE = 2;
    //完成配对
    private static final int CONNECT_COMPLETE = 3;

    private static final String PARAM_TOKEN = "token";

    private static final String PARAM_SSID = "ssid";

    private static final String PARAM_PWD = "pwd";

    private static final String PARAM_MAC = "mac";

    /**
     * 10,000 ms, the same length as TIME_DEFAULT_CALLBACK_TIMEOUT.
     */
    public static final int TIME_DATA_CHANNEL_V4_TIMEOUT = 10 * 1000;


    /**
     * A copy-on-write list, so listeners can be registered or removed while
     * notifyDataTransferReport is delivering data.
     */
    private final List<OnBleDataTransferListener> transferListenerList  = new CopyOnWriteArrayList<>();

    //mtu
    protected int mGattMTU = 20;
    /**
     * Tracked instructions keyed by instruction code, so at most one instruction per code is held.
     * processInstruction checks it for a running duplicate; stopInstruction and destroy remove
     * entries.
     */
    protected Map<Integer, Instruction> mInstructionsMap = new ConcurrentHashMap<>(16);
    protected DataChannelRequestListener onDataChannelRequestListener;
    protected V4DataChannelRequestListener onV4DataChannelRequestListener;
    protected LEAudioStatusListener onLEAudioStatusListener;
    /**
     * Looks up onDataChannelRequestListener at event time rather than at creation, so a listener
     * registered later still receives V1 channel events. With no listener registered, events are
     * dropped.
     */
    protected ChannelDataControllerCallback onChannelDataControllerCallback = new ChannelDataControllerCallback() {
        @Override
        public void onReceive(DataParseBean data) {
            if (onDataChannelRequestListener != null) {
                onDataChannelRequestListener.onReceive(data);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (onDataChannelRequestListener != null) {
                onDataChannelRequestListener.onError(errorCode, errorMsg);
            }
        }

        @Override
        public void onReceive(String transactionId) {
            if (onDataChannelRequestListener != null) {
                onDataChannelRequestListener.onReceive(transactionId);
            }
        }

    };
    /**
     * Last OTA percent forwarded. It starts at 0, so a first onOtaPercentUpdate(0) is not passed
     * on to the OTA response.
     */
    private int lastPercent = 0;
    /**
     * Last data-channel progress. It is reset to -1 whenever a channel ends, so the first report
     * of the next channel, even 0, passes the throttle in onDataChannelProgress.
     */
    private int lastProgress = -1;
    /**
     * Time of the last forwarded progress. It is updated only when a report is actually forwarded.
     */
    private long lastPercentTimills = 0;
    /**
     * Routes V4 channel events through onDataChannelSuccess, onDataChannelProgress and
     * onDataChannelError. Those methods also clear the running flag, the V4 timeout and the
     * throttle state.
     */
    protected V4ChannelDataControllerCallback onV4ChannelDataControllerCallback = new V4ChannelDataControllerCallback() {
        @Override
        public void onSuccess(DataChannelResult result) {
            onDataChannelSuccess(result);
        }

        @Override
        public void onProgress(int progress) {
            onDataChannelProgress(progress);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            onDataChannelError(errorCode, errorMsg);
        }
    };

    /**
     * A plain HashSet, not a concurrent one. addBleResponseReceiver, removeBleResponseReceiver,
     * stopInstruction and destroy change it.
     */
    protected Set<BleResponseReceiver> mResponseReceiver = new HashSet<>();

    /**
     * Bound to the main looper with this object as callback, so every delayed WHAT_ message ends
     * in handleMessage on the main thread. Calling removeMessages with a WHAT_ value is how each
     * success or error path cancels its own timer.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper(), this);

    private OnBleDpsReceiveListener onBleDpsReceiveListener;

    protected OnBleConnectStatusChangeListener onBleConnectStatusChangeListener;

    private OnMultiModeDevStatusListener onMultiModeDevStatusListener;

    /**
     * Message codes for mHandler. They must stay distinct, because removeMessages and
     * handleMessage match on the value alone; WHAT_DEVICE_PAIR_TIMEOUT works out to 101.
     */
    protected static final int WHAT_DEVICE_INFO_TIMEOUT = 100;

    protected static final int WHAT_DEVICE_PAIR_TIMEOUT = WHAT_DEVICE_INFO_TIMEOUT + 1;

    protected static final int WHAT_DATA_CHANNEL_V4_TIMEOUT = 111;

    private static final int WHAT_CONNECT_TOTAL_TIMEOUT = 102;

    private static final int WHAT_OTA_PER_STEP_TIMEOUT = 103;


    protected static final int WHAT_WIFI_DEVICE_INFO_TIMEOUT = 104;

    protected static final int WHAT_SEND_DEVICE_ACTIVATED_INFO_TIMEOUT = 107;

    //蓝牙绑定状态
    protected static final int WHAT_BOND_STATE_TIMEOUT = 112;

    //单包传输超时
    protected static final int WHAT_SEND_BLE_DATA_TIMEOUT = 113;


    //发送音频接收报告Token超时
    protected static final int WHAT_RECEIVER_AUDIO_REPORT_TOKEN_TIMEOUT = 114;

    //发送音频Token结果交付超时
    protected static final int WHAT_SEND_AUDIO_TOKEN_DELIVERY_TIMEOUT = 115;

    //发送音频自定义闹钟超时
    protected static final int WHAT_SEND_AUDIO_ALARM_CLOCK_SETTTING_TIMEOUT = 116;

    //发送音频自定义通用命令超时
    protected static final int WHAT_SENDER_AUDIO_COMMON_COMMAND_TIMEOUT = 117;

    //发送音频请求超时
    protected static final int WHAT_SEND_AUDIO_RESULT_TIMEOUT = 118;

    //发送音频Token申请超时
    protected static final int WHAT_SEND_AUDIO_REQUIRE_TOKEN_TIMEOUT = 119;


    //连接状态通道超时
    protected static final int WHAT_LINK_STATUS_TIMEOUT = 120;

    //文件传输超时
    protected static final int WHAT_SEND_FILE_TRANSFER_TIMEOUT=121;

    /**
     * The OTA must make progress within this 15 s window. otaDevice arms it, and every
     * onOtaPercentUpdate restarts it.
     */
    private static final long TIME_OTA_STEP_TIMEOUT = 15 * 1000;

    /**
     * Default 10 s delay. It is used by singleStepTimeout and by the WiFi-info, bond-state,
     * ZigBee, BLE-send and audio-token timers.
     */
    protected static final long TIME_DEFAULT_CALLBACK_TIMEOUT =10*1000;

    protected static final int WHAT_SEND_ZIG_BEE_ACTIVATE_INFO_TIMEOUT = 108;

    protected static final int WHAT_SEND_ZIG_BEE_OLD_ACTIVATE_TIMEOUT = 109;

    protected static final int WHAT_SEND_IOT_DATA_TIMEOUT = 110;

    /**
     * Request currently being sent by transferDataApp2Device. Its flag is packed in front of every
     * frame, including each sub-package.
     */
    private DeviceDataBean mDeviceDataBean;

    /**
     * Holds the split data for a multi-package send. Each oversized transferDataApp2Device call
     * replaces it.
     */
    private SubPackageSender mSendDataToDeviceHelper;


    /**
     * Default capabilities for this class: no security flag, security level -1 and a 20-byte
     * packet limit.
     */
    @Override
    public boolean getDeviceSecurityFlag() {
        return false;
    }

    @Override
    public int getDeviceSecurityLevel() {
        return -1;
    }

    @Override
    public int getPacketMaxSize() {
        return 20;
    }

    /**
     * Runs on the main thread when a timer expires. Each case calls the same error method the
     * protocol path would use; that method also removes the message and answers the stored
     * response with a fixed code and text. Returning false lets the Handler continue with its own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            //获取设备信息超时
            case WHAT_DEVICE_INFO_TIMEOUT:
                deviceConnectError(205205,
                        "FETCH_DEVICE_INFO_TIMEOUT");
                break;
            //配对超时
            case WHAT_DEVICE_PAIR_TIMEOUT:
                deviceConnectError(205213, "DEVICE_PAIR_TIMEOUT");
                break;
            //连接总超时
            case WHAT_CONNECT_TOTAL_TIMEOUT:
                deviceConnectError(205203, "CONNECT_TOTAL_TIMEOUT");
                break;
            //Ota超时
            case WHAT_OTA_PER_STEP_TIMEOUT:
                onOtaError(205215, "WHAT_OTA_PER_STEP_TIMEOUT");
                break;
            //WiFi SSID获取超时
            case WHAT_WIFI_DEVICE_INFO_TIMEOUT:
                superFetchWifiDeviceInfoRetError(205220, "WAIT_DEVICE_TIMEOUT");
                break;
            case WHAT_SEND_DEVICE_ACTIVATED_INFO_TIMEOUT:
                superSendDeviceActivatedInfoRetError(205229,
                        "CODE_SDK_229_SEND_DEVICE_ACTIVATED_INFO_TIMEOUT");
                break;
            case WHAT_LINK_STATUS_TIMEOUT:
                deviceConnectError(205233,
                        "CODE_SDK_233_LINK_STATUS_ERROR");
                break;
            case WHAT_SEND_ZIG_BEE_ACTIVATE_INFO_TIMEOUT:
                superSendZigBeeActivateInfoError(205220, "WAIT_DEVICE_TIMEOUT");
                break;
            case WHAT_SEND_ZIG_BEE_OLD_ACTIVATE_TIMEOUT:
                superSendZigBeeOldActivateError(205220, "WAIT_DEVICE_TIMEOUT");
                break;
            case WHAT_BOND_STATE_TIMEOUT:
                superGetBluetoothStateRetError(205908, "BOND_STATE_TIMEOUT");
                break;
            // Both IOT timeouts end in superSendIOTInfoRetError and so answer sendIOTInfoResponse.
            // The what argument tells it which of the two timers to clear.
            case WHAT_SEND_IOT_DATA_TIMEOUT:
                superSendIOTInfoRetError(WHAT_SEND_IOT_DATA_TIMEOUT, 205112,
                        "CODE_SDK_IOT_CHANNEL_TIMEOUT_ERROR_MSG");
                break;
            // An expired V4 data channel reports 205707 through onDataChannelError, which also
            // marks the channel stopped.
            case WHAT_DATA_CHANNEL_V4_TIMEOUT:
                onDataChannelError(205707, "TIMEOUT");
                break;
            case WHAT_SEND_BLE_DATA_TIMEOUT:
                superSendIOTInfoRetError(WHAT_SEND_BLE_DATA_TIMEOUT, 205122,
                        "CODE_SDK_BLE_SEND_TIMEOUT_ERROR_MSG");
                break;
            case WHAT_SEND_AUDIO_RESULT_TIMEOUT:
                superSendLEAudioResultError(205129,
                        "CODE_SDK_AUDIO_RESULT_TIMEOUT_ERROR_MSG");
                break;
            case WHAT_SEND_AUDIO_REQUIRE_TOKEN_TIMEOUT:
                superSendAudioRequireTokenResultError(205130,
                        "CODE_SDK_AUDIO_RESULT_REQUIRE_TOKEN_TIMEOUR_ERROR");
                break;
            case WHAT_RECEIVER_AUDIO_REPORT_TOKEN_TIMEOUT:
                superReceiverAudioReportTokenResultError(205132,
                        "CODE_SDK_AUDIO_RESULT_REPORT_TOKEN_TIMEOUT_ERROR");
                break;
            case WHAT_SEND_AUDIO_TOKEN_DELIVERY_TIMEOUT:
                superSendAudioTokenDeliveryResultError(205135,
                        "CODE_SDK_AUDIO_RESULT_DELIVERY_TOKEN_TIMEOUT_ERROR");
                break;
            case WHAT_SEND_AUDIO_ALARM_CLOCK_SETTTING_TIMEOUT:
                superSendAudioAlarmClockSettingResultError(205138,
                        "CODE_SDK_SEND_AUDIO_ALARM_CLOCK_SETTTING_TIMEOUT_ERROR");
                break;
            case WHAT_SENDER_AUDIO_COMMON_COMMAND_TIMEOUT:
                superSendAudioCommonCommandResultError(205141,
                        "CODE_SDK_SEND_AUDIO_COMMON_COMMAND_TIMEOUT_ERROR");
                break;
            case WHAT_SEND_FILE_TRANSFER_TIMEOUT:
                superSendFileTransferError(205149,
                        "CODE_SDK_FILE_TRANSFER_TIMEOUT_ERROR");
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Entry point for instructions. An unsupported one gets 205201, and an invalid one is run
     * without being tracked. A valid one is refused with error 1 while another instruction with
     * the same code is running; otherwise it replaces any finished entry, joins mResponseReceiver
     * and executes.
     */
    public void processInstruction(Instruction instruction) {
        if (instruction == null) {
            return;
        }
        // isSupportInstruction returns false in this class, so every non-null instruction ends in
        // FUNCTION_NOT_SUPPORT unless that method is overridden.
        if (!isSupportInstruction(instruction)) {
            instruction.onError(205201, "FUNCTION_NOT_SUPPORT");
            return;
        }
        // An instruction whose isValid is false is executed but never stored in mInstructionsMap
        // or mResponseReceiver, so stopInstruction and destroy cannot reach it.
        if (!instruction.isValid()) {
            instruction.execute();
        } else {
            Instruction current = mInstructionsMap.get(instruction.getCode());
            if (current != null && current.isRunning()) {
                L.e(TAG, "Instruction is running, code = 0x" + Integer.toHexString(instruction.getCode()));
                instruction.onError(1, "INSTRUCTION_IS_RUNNING");
            } else {
                mInstructionsMap.put(instruction.getCode(), instruction);
                addBleResponseReceiver(instruction);
                instruction.execute();
            }
        }
    }

    public boolean isSupportInstruction(Instruction instruction) {
        return false;
    }

    @Override
    public void registerDeviceRequestListener(OnBleDeviceRequestListener listener) {
        this.onBleDeviceRequestListener = listener;
    }

    /**
     * Stores the OTA target and response, arms the 15 s per-step timer, and then signals
     * onOtaReady(-1) straight away.
     */
    @Override
    public void otaDevice(BleOtaParam param, ActionOtaResponse response) {
        this.mBleOtaParam = param;
        this.actionOtaResponse = response;
        mHandler.sendEmptyMessageDelayed(WHAT_OTA_PER_STEP_TIMEOUT, TIME_OTA_STEP_TIMEOUT);
        onOtaReady(-1);
    }

    public void onOtaReady(int newVersion) {
        if (actionOtaResponse != null) {
            actionOtaResponse.onOtaReady(newVersion);
        }
    }

    /**
     * Every call restarts the 15 s timer, even for a repeated percent, so a device that keeps
     * reporting keeps the OTA alive; only a changed value is forwarded. For example, reports 0, 5,
     * 5, 7 forward only 5 and 7.
     */
    public void onOtaPercentUpdate(int percent) {
        mHandler.removeMessages(WHAT_OTA_PER_STEP_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(WHAT_OTA_PER_STEP_TIMEOUT, TIME_OTA_STEP_TIMEOUT);
        if (lastPercent != percent) {
            lastPercent = percent;
            if (actionOtaResponse != null) {
                actionOtaResponse.onOtaPercent(percent);
            }
        }
    }

    /**
     * Error and success both cancel the per-step timer before answering, so no late timeout
     * follows either one.
     */
    public void onOtaError(int code, String msg) {
        L.e(TAG, "onOtaError() called with: code = [" + code + "], msg = [" + msg + "]");
        mHandler.removeMessages(WHAT_OTA_PER_STEP_TIMEOUT);
        if (actionOtaResponse != null) {
            actionOtaResponse.onOtaError(code, msg);
        }
    }

    public void onOtaSuccess(int version) {
        mHandler.removeMessages(WHAT_OTA_PER_STEP_TIMEOUT);
        if (actionOtaResponse != null) {
            actionOtaResponse.onOtaSuccess(version);
        }
    }

    /**
     * Only records the response and arms the 10 s timer. superFetchWifiDevInfoRetSuccess answers
     * it, and on expiry handleMessage reports 205220.
     */
    @Override
    public void fetchWifiDevInfoRet(ActionResponse<WiFiDevInfo> response) {
        L.i(TAG, "fetchWifiDevInfoRet called.");
        this.wiFiDevInfoActionResponse = response;
        //开启定时器
        mHandler.sendEmptyMessageDelayed(WHAT_WIFI_DEVICE_INFO_TIMEOUT,
                TIME_DEFAULT_CALLBACK_TIMEOUT);
    }

    @Override
    public void startIotDataTransfer(DevIotDataBean bean, ActionResponse<Boolean> response) {
        // Only records the response. It is answered later by superSendIOTInfoRetSuccess or
        // superSendIOTInfoRetError.
        this.sendIOTInfoResponse = response;
    }

    @Override
    public void sendActivateInfo(Map<String, String> params, ActionResponse<Boolean> response) {
        // Checks that the token, ssid and pwd keys exist; their values may be empty. The first
        // missing key stops the check with 205202 PARAM_ERROR.
        if (!params.containsKey(PARAM_TOKEN)) {
            if (response != null) {
                response.onError(205202,
                        "PARAM_ERROR");
            }
            return;
        }
        if (!params.containsKey(PARAM_SSID)) {
            if (response != null) {
                response.onError(205202,
                        "PARAM_ERROR");
            }
            return;
        }
        if (!params.containsKey(PARAM_PWD)) {
            if (response != null) {
                response.onError(205202,
                        "PARAM_ERROR");
            }
            return;
        }
        // A mac key with an empty value is removed from the caller's map, so that map must be
        // mutable. Nothing is sent, and a valid call gets no answer here.
        if (params.containsKey(PARAM_MAC) && TextUtils.isEmpty(params.get(PARAM_MAC))) {
            params.remove(PARAM_MAC);
        }
    }


    @Override
    public void sendLEAudioControlRequest(LEAudioRequest request) {

    }

    @Override
    public void sendWifiInfo(Map<String, String> params, ActionResponse<Boolean> response) {
        // Only checks that the ssid and pwd keys exist, reporting 205202 PARAM_ERROR when either
        // is missing.
        if (!params.containsKey(PARAM_SSID)) {
            if (response != null) {
                response.onError(205202,
                        "PARAM_ERROR");
            }
            return;
        }

        if (!params.containsKey(PARAM_PWD)) {
            if (response != null) {
                response.onError(205202,
                        "PARAM_ERROR");
            }
        }
    }

    @Override
    public void getBluetoothState(ActionResponse<BluetoothBondStateBean> bondStateRepActionResponse) {
        L.i(TAG, "queryBluetoothState: ");
        // Answered by superQueryBondStateRetSuccess or superGetBluetoothStateRetError, or with
        // 205908 when the 10 s timer expires.
        this.bondStateRepActionResponse = bondStateRepActionResponse;
        mHandler.sendEmptyMessageDelayed(WHAT_BOND_STATE_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
    }

    @Override
    public void registerDpsReceiveListener(OnBleDpsReceiveListener listener) {
        this.onBleDpsReceiveListener = listener;
    }

    @Override
    public void registerConnectStatusListener(OnBleConnectStatusChangeListener listener) {
        this.onBleConnectStatusChangeListener = listener;
    }

    @Override
    public void disconnectDeviceAction() {
        // Requests the physical disconnect, then always runs destroy, even when no options were
        // ever set. destroy gives a pending connect error 207 and cancels tracked instructions.
        if (mConnectOpt != null) {
            BleConnectManager.getInstance().disconnectBleDevice(mConnectOpt.getAddress());
        }
        destroy();
    }

    @Override
    public void onStatusChanged(String mac, String status) {
        if (onBleConnectStatusChangeListener != null) {
            onBleConnectStatusChangeListener.onStatusChanged(mac, status);
        }
        // Any other status is only forwarded. DISCONNECT and CONNECT_BREAK also end the session
        // through destroy, after the listener has seen them.
        if ("DISCONNECT".equals(status) || "CONNECT_BREAK".equals(status)) {
            destroy();
        }
    }

    @Override
    public void publishSystemTime() {

    }

    @Override
    public int getBlePhyConnectStatus() {
        // This class treats a status of 2 as the link being up: addXRequest queues requests only
        // then, and deviceConnectError disconnects only then.
        return BleConnectManager.getInstance().getConnectStatus(mConnectOpt.getAddress());
    }

    public ConnectParam getConnectParam() {
        // Needs mConnectOpt and its delegate to be set.
        return mConnectOpt.getDelegate().getConnectParam();
    }

    @Override
    public void registerWifiActivatorStatusListener(OnMultiModeDevStatusListener listener) {
        onMultiModeDevStatusListener = listener;
    }

    @Override
    public void registerTransferListener(OnBleDataTransferListener listener) {
        //这里需要注册
        if (listener != null&&!transferListenerList.contains(listener)) {
            // Null listeners and listeners already in the list are ignored, so each listener
            // receives each report once.
            transferListenerList.add(listener);
        }
    }

    @Override
    public void unregisterTransferListener(OnBleDataTransferListener listener) {
        if (listener != null) {
            transferListenerList.remove(listener);
        }
    }

    public void notifyDataTransferReport(byte[] data) {
        // Null or empty data is dropped. Delivery runs over a snapshot taken under a lock on the
        // list, so a listener that unregisters inside onReceive does not change the current pass.
        if(null==data||data.length==0){
            return;
        }
        synchronized (transferListenerList){
            List<OnBleDataTransferListener> copyList=new ArrayList<>(transferListenerList);
            for (OnBleDataTransferListener listener : copyList) {
                listener.onReceive(data);
            }
        }
    }

    @Override
    public void publishTransferData(byte[] data, IResultCallback callback) {
            // Refuses transfers with 205201. The code is passed as a string because
            // IResultCallback.onError takes a String code.
            if(callback!=null){
                callback.onError(String.valueOf(205201),"FUNCTION_NOT_SUPPORT");
            }
    }

    @Override
    public void clearBigData(int cmd) {

    }



    @Override
    public void getLEAudioToken(int tokenType, ActionResponse<AudioTokenBean> sendAudioTokenRequireResponse) {
             // Each LE audio request below is answered with 205201 FUNCTION_NOT_SUPPORT when a
             // response is given, and does nothing otherwise.
             if(sendAudioTokenRequireResponse!=null){
                 sendAudioTokenRequireResponse.onError(205201,"FUNCTION_NOT_SUPPORT");
             }
    }

    @Override
    public void sendLEAudioAlarmCLockSetting(LEAudioAlarmClockRequest leAudioRequest, ActionResponse<Boolean> sendAudioAlarmClockSettingResponse) {
        if (sendAudioAlarmClockSettingResponse != null) {
            sendAudioAlarmClockSettingResponse.onError(205201, "FUNCTION_NOT_SUPPORT");
        }
    }

    @Override
    public void sendLEAudioCommonCommandRequest(AudioCommonCommand audioCommonCommand, ActionResponse<AudioCommnonResponse> sendAudioCommonCommandResponse) {
        if (sendAudioCommonCommandResponse != null) {
            sendAudioCommonCommandResponse.onError(205201, "FUNCTION_NOT_SUPPORT");
        }
    }

    @Override
    public void sendLEAudioResult(String leAudioResult, LEAudioResult result, ActionResponse<Boolean> response) {
        if (response != null) {
            response.onError(205201, "FUNCTION_NOT_SUPPORT");
        }
    }

    @Override
    public void sendLEAudioToken(String action, String deviceId, ActionResponse<Boolean> response) {
        if (response != null) {
            response.onError(205201, "FUNCTION_NOT_SUPPORT");
        }
    }

    @Override
    public int requestRssi(BleRssiListener listener) {
        // The RSSI arrives later on the listener, which may be null. The return value is 0
        // regardless of the outcome.
        BleConnectManager.getInstance().readRemoteDeviceRssi(mConnectOpt.getAddress(), new ReadRemoteRssiCallback() {
            @Override
            public void onResult(boolean success, int rssi) {
                if (listener != null) {
                    listener.onResult(success, rssi);
                }
            }
        });
        return 0;
    }

    @Override
    public void registerDataChannelRequestListener(DataChannelRequestListener listener) {
        this.onDataChannelRequestListener = listener;
    }

    @Override
    public void registerV4DataChannelRequestListener(V4DataChannelRequestListener listener){
        this.onV4DataChannelRequestListener=listener;
    }

    @Override
    public void startV1DataChannel() {
        // V1 and V4 data channels are refused through whichever listener is registered. Without a
        // listener the call does nothing.
        if (onDataChannelRequestListener != null) {
            onDataChannelRequestListener.onError(205201, "FUNCTION_NOT_SUPPORT");
        }
    }

    @Override
    public void startV4DataChannel(int expiredTime) {
          if(onV4DataChannelRequestListener!=null){
              onV4DataChannelRequestListener.onError(205201,"FUNCTION_NOT_SUPPORT");
          }
    }

    @Override
    public void stopDataChannel() {
    }

    @Override
    public boolean isDataChannelRunning() {
        return mIsDataChannelRunning.get();
    }

    public void onDataChannelSuccess(DataChannelResult result) {
        L.i(TAG, "[DATA_CHANNEL] onDataChannelSuccess");
        // Success and error share the same cleanup. Each clears the running flag, cancels the V4
        // timeout and notifies the listener, then resets the throttle state so the next channel
        // starts fresh.
        setDataChannelRunning(false);
        mHandler.removeMessages(WHAT_DATA_CHANNEL_V4_TIMEOUT);
        if (onV4DataChannelRequestListener != null) {
            onV4DataChannelRequestListener.onSuccess(result);
        }
        lastProgress = -1;
        lastPercentTimills = 0;
    }

    public void onDataChannelProgress(int progress) {
        L.i(TAG, "[DATA CHANNEL] onDataChannelProgress progress:" + progress);
        // Forwards a report when progress rose by at least 1 or when more than 1000 ms have passed
        // since the last forwarded report. For example, with 40 last forwarded at t, another 40 at
        // t+300 ms is dropped, 40 at t+1200 ms is forwarded, and 41 is forwarded at once.
        if (progress - lastProgress >= 1 || (System.currentTimeMillis() - lastPercentTimills) > 1 * 1000) {
            lastPercentTimills = System.currentTimeMillis();
            if (onV4DataChannelRequestListener != null) {
                onV4DataChannelRequestListener.onProgress(progress);
            }
        }
        // Updated for dropped reports too, so the step of 1 is measured from the latest report,
        // not from the last one forwarded.
        lastProgress = progress;
    }

    public void onDataChannelError(int errorCode, String errorMsg) {
        L.i(TAG, "[DATA_CHANNEL] onDataChannelError,code:" + errorCode + ",msg:" + errorMsg);
        setDataChannelRunning(false);
        mHandler.removeMessages(WHAT_DATA_CHANNEL_V4_TIMEOUT);
        if (onV4DataChannelRequestListener != null) {
            onV4DataChannelRequestListener.onError(errorCode, errorMsg);
        }

        lastProgress = -1;
        lastPercentTimills = 0;


    }

    public void setDataChannelRunning(boolean result) {
        L.i(TAG, "[DATA_CHANNEL] setDataChannelRunning:" + result);
        // Sets the flag read by isDataChannelRunning and checked by destroy.
        mIsDataChannelRunning.set(result);
    }

    /**
     * Stored by getBluetoothState and answered by the two bond-state result methods.
     */
    private ActionResponse<BluetoothBondStateBean> bondStateRepActionResponse;

    @Override
    public void updateConnectOption(ConnectOpt connectOpt) {
        // Replaces the options only; connect state, timers and the pending response stay as they
        // are.
        this.mConnectOpt = connectOpt;
    }

    /**
     * 开始连接设备
     */
    @Override
    public void connectDeviceAction(ConnectOpt connectOpt, ConnectActionResponse connectActionResponse) {
        L.i(TAG, "startConnectAction() called. response = " + connectActionResponse);
        //重要参数为空时回调参数错误
        if (connectActionResponse == null || connectOpt == null ||
                connectOpt.getDelegate() == null ||
                connectOpt.getDelegate().getConnectParam() == null ||
                TextUtils.isEmpty(connectOpt.getAddress())) {
            if (connectActionResponse != null) {
                // The first argument is 2 on this path, while the other error paths pass the
                // connect type.
                connectActionResponse.onError(2, 205202,
                        "PARAM_ERROR");
            }
            return;
        }
        //区分重复调用
        if (this.connectActionResponse != null &&
                this.connectActionResponse != connectActionResponse) {
            // A second call with a different response does not start another connect. The earlier
            // response is dropped without a callback, and the new one receives the result of the
            // attempt already running.
            L.e(TAG, "connectDeviceAction:  already connect connectActionResponse = " + this.connectActionResponse);
            this.connectActionResponse = connectActionResponse;
            return;
        }
        //清除之前的记录
        mHandler.removeCallbacksAndMessages(null);
        // The line above cleared every pending message on mHandler, including OTA and request
        // timers, so this attempt starts with only the total timeout taken from
        // connectOpt.getTimeout().
        this.mConnectOpt = connectOpt;
        this.connectActionResponse = connectActionResponse;
        //连接总超时
        mHandler.sendEmptyMessageDelayed(WHAT_CONNECT_TOTAL_TIMEOUT, connectOpt.getTimeout());
        // Built once per connect and reused for the retry below.
        final ConnectBuilder builder = assembleConnectBuilder();
        mConnectState = CONNECT_START;
        BleConnectManager.getInstance().connectBleDevice(builder,
                new ConnectResponse() {
                    // Belongs to this one ConnectResponse, so each connect call gets a single
                    // silent reconnect for 205102, 205103 or 205104. A second failure, or any
                    // other code, is recorded and reported through deviceConnectError.
                    private boolean isRetry = false;

                    @Override
                    public void onConnectError(int code, String msg) {
                        switch (code) {
                            case 205102:
                            case 205103:
                            case 205104:
                                if (!isRetry) {
                                    L.w(TAG, "connectDeviceAction fail code = " + code + ",and retry,mac =" + mConnectOpt.getAddress());
                                    isRetry = true;
                                    ConnectRetryTracker.recordRetry(mConnectOpt.getAddress(), code);
                                    BleConnectManager.getInstance().connectBleDevice(builder, this);
                                    return;
                                }
                                break;
                        }
                        ConnectStatistics.recordConnectError(code);
                        // The retry tracker gets a result only when a retry was actually made.
                        if(isRetry){
                            ConnectRetryTracker.setRetryResult(mConnectOpt.getAddress(),false);
                        }
                        L.e(TAG, "onConnectError() called with: code = [" + code + "], msg = [" + msg + "]");
                        //回调到分层
                        deviceConnectError(code, msg);
                    }

                    @Override
                    public void onConnectSuccess(String address, int mtu, int connectMode) {
                        if (isRetry) {
                            ConnectRetryTracker.setRetryResult(address, true);
                        }
                        connectSuccess(address, mtu, connectMode);
                    }
                });
    }

    public void addXRequest(XRequest request) {
        // The default service and characteristic UUIDs are filled in only when the request has no
        // service UUID, so a request that names its own service keeps its own characteristic.
        if (request.getServiceUuid() == null) {
            request.setServiceUuid(BleUuids.SERVICE_UUID);
            request.setCharacterUuid(BleUuids.CHARACTER_UUID);
        }
        request.setMac(mConnectOpt.getAddress());
        // Stamps the current address and queues the request only while the link status is 2.
        // Otherwise the request fails at once with BleConnectionException, without reaching the
        // manager.
        if (BleConnectManager.getInstance().getConnectStatus(mConnectOpt.getAddress())
                == 2) {
            BleConnectManager.getInstance().addRequest(request);
        } else {
            request.deliverError(new BleConnectionException("connect break"));
        }
    }

    /**
     * 连接成功后的动作或者执行指令
     */
    private void connectSuccess(String address, int mtu, int connectMode) {
        ConnectStatistics.recordConnectSuccess(connectMode);
        L.i(TAG, "onConnectSuccess() called with: mac = [" + address
                + "], mtu = [" + mtu + "]");
        // Subtracts the 3-byte ATT header from the negotiated MTU to get the usable payload. For
        // example, mtu 23 gives 20 and mtu 247 gives 244.
        mGattMTU = mtu - 3;
        ConnectedDeviceRegistry.getInstance().add(mConnectOpt.getAddress());
        //连接成功
        if (mConnectOpt.getConnectType() == 1
                || mConnectOpt.getConnectType() == 2) {
            //检测是否需要AuthKey
            if (needRequestAuthKey() &&
                    mConnectOpt.getDelegate() instanceof ProtocolActivatorDelegate) {
                //需要获取AuthKey 取得authKey后获取DeviceInfo
                ((ProtocolActivatorDelegate) mConnectOpt.getDelegate()).requestAuthKey(new ActionResponse<AuthKeyParam>() {
                    // Reached only for connect types 1 and 2, when needRequestAuthKey is true and
                    // the delegate is a ProtocolActivatorDelegate. The key must be stored before
                    // fetchDeviceInfoRet, and a failure ends the connect through
                    // deviceConnectError.
                    @Override
                    public void onSuccess(AuthKeyParam authKeyParam) {
                        securityRaw.encryptedAuthKey = authKeyParam.encryptedAuthKey;
                        securityRaw.random = authKeyParam.random;
                        fetchDeviceInfoRet();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        deviceConnectError(code, msg);
                    }
                });
            } else {
                // Other connect types, or no auth-key step, go straight to the device-info fetch
                // that the subclass implements.
                fetchDeviceInfoRet();
            }
        } else {
            fetchDeviceInfoRet();
        }
    }

    /**
     * Returns true in this class, so connect types 1 and 2 fetch an auth key whenever the delegate
     * supports it.
     */
    public boolean needRequestAuthKey(){
        return true;
    }
    /**
     * 具体设备组装连接请求构造器
     */
    public abstract ConnectBuilder assembleConnectBuilder();

    public void superFetchWifiDevInfoRetSuccess(WiFiDevInfoRep rep) {
        // fastjson is used only to log the reply. The reply is then converted, the WiFi timer
        // cancelled and the stored response answered; with no response stored, only the timer is
        // cleared.
        L.i(TAG, "superFetchWifiDevInfoRetSuccess rep:" + JSON.toJSONString(rep));
        WiFiDevInfo wiFiDevInfo = new WiFiDevInfo();
        WiFiDevInfoConverter.convert(rep, wiFiDevInfo);
        mHandler.removeMessages(WHAT_WIFI_DEVICE_INFO_TIMEOUT);
        if (wiFiDevInfoActionResponse != null) {
            wiFiDevInfoActionResponse.onSuccess(wiFiDevInfo);
        }
    }

    public void superFetchWifiDeviceInfoRetError(int code, String msg) {
        L.e(TAG, "superFetchWifiDeviceInfoRetError() called with: code = [" + code +
                "], msg = [" + msg + "]");
        mHandler.removeMessages(WHAT_WIFI_DEVICE_INFO_TIMEOUT);
        if (wiFiDevInfoActionResponse != null) {
            wiFiDevInfoActionResponse.onError(code, msg);
        }
    }

    /**
     * Each ZigBee result method clears only its own timer before answering the matching stored
     * response.
     */
    public void superSendZigBeeActivateInfoSuccess(boolean result) {
        L.i(TAG, "superSendZigBeeActivateInfoSuccess status:" + result);
        mHandler.removeMessages(WHAT_SEND_ZIG_BEE_ACTIVATE_INFO_TIMEOUT);
        if (sendZigBeeActivateInfoResponse != null) {
            sendZigBeeActivateInfoResponse.onSuccess(result);
        }
    }

    public void superSendZigBeeActivateInfoError(int errorCode, String errorMsg) {
        L.i(TAG, "superSendZigBeeActivateInfoError code:" + errorCode + ", msg:" + errorMsg);
        mHandler.removeMessages(WHAT_SEND_ZIG_BEE_ACTIVATE_INFO_TIMEOUT);
        if (sendZigBeeActivateInfoResponse != null) {
            sendZigBeeActivateInfoResponse.onError(errorCode, errorMsg);
        }
    }

    public void superSendZigBeeOldActivateSuccess(boolean result) {
        L.i(TAG, "superSendZigBeeOldActivateSuccess status:" + result);
        mHandler.removeMessages(WHAT_SEND_ZIG_BEE_OLD_ACTIVATE_TIMEOUT);
        if (sendZigBeeOldActivateResponse != null) {
            sendZigBeeOldActivateResponse.onSuccess(result);
        }
    }

    public void superSendZigBeeOldActivateError(int errorCode, String errorMsg) {
        L.i(TAG, "superSendZigBeeOldActivateError code:" + errorCode + ", msg:" + errorMsg);
        mHandler.removeMessages(WHAT_SEND_ZIG_BEE_OLD_ACTIVATE_TIMEOUT);
        if (sendZigBeeOldActivateResponse != null) {
            sendZigBeeOldActivateResponse.onError(errorCode, errorMsg);
        }
    }

    /**
     * The what argument picks the timer to cancel, because both IOT timers share
     * sendIOTInfoResponse. Success always reports true.
     */
    public void superSendIOTInfoRetSuccess(int what) {
        L.i(TAG, "superSendDeviceActivatedInfoRetSuccess");
        mHandler.removeMessages(what);
        if (sendIOTInfoResponse != null) {
            sendIOTInfoResponse.onSuccess(true);
        }
    }

    public void superSendIOTInfoRetError(int what, int errorCode, String errorMsg) {
        L.e(TAG, "superSendIOTInfoRetError() called with: " + "code = [" + errorCode +
                "], msg = [" + errorMsg + "]");
        mHandler.removeMessages(what);
        if (sendIOTInfoResponse != null) {
            sendIOTInfoResponse.onError(errorCode, errorMsg);
        }
    }

    public void superSendDeviceActivatedInfoRetSuccess() {
        L.i(TAG, "superSendDeviceActivatedInfoRetSuccess");
        mHandler.removeMessages(WHAT_SEND_DEVICE_ACTIVATED_INFO_TIMEOUT);
        if (sendActivatedInfoResponse != null) {
            sendActivatedInfoResponse.onSuccess(true);
        }
    }

    public void superSendDeviceActivatedInfoRetError(int code, String msg) {
        L.e(TAG, "superSendDeviceActivatedInfoRetError() called with: code = [" + code +
                "], msg = [" + msg + "]");
        mHandler.removeMessages(WHAT_SEND_DEVICE_ACTIVATED_INFO_TIMEOUT);
        if (sendActivatedInfoResponse != null) {
            sendActivatedInfoResponse.onError(code, msg);
        }
    }

    /**
     * With no stored response the timer is still cleared before returning. bondState and ctkd map
     * to true only when equal to 1; any other value gives false.
     */
    public void superQueryBondStateRetSuccess(BondStateRep rep) {
        L.w(TAG, "superQueryBondStateRetSuccess");
        mHandler.removeMessages(WHAT_BOND_STATE_TIMEOUT);
        if (bondStateRepActionResponse == null) {
            L.w(TAG, "bondStateRepActionResponse is null");
            return;
        }
        BluetoothBondStateBean bluetoothStateBean = new BluetoothBondStateBean();
        bluetoothStateBean.mac = rep.mac;
        bluetoothStateBean.connectState = rep.connectState;
        bluetoothStateBean.pair = rep.bondState == 1;
        bluetoothStateBean.ctkd = rep.ctkd == 1;
        bluetoothStateBean.bluetoothName = rep.deviceName;
        bondStateRepActionResponse.onSuccess(bluetoothStateBean);
    }

    public void superGetBluetoothStateRetError(int errorCode, String errorMsg) {
        L.e(TAG, "superQueryBluetoothStateRetError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        mHandler.removeMessages(WHAT_BOND_STATE_TIMEOUT);
        if (bondStateRepActionResponse != null) {
            bondStateRepActionResponse.onError(errorCode, errorMsg);
        }
    }

    /**
     * Answers the same sendAudioTokenRequireResponse as the require-token step. For a non-zero
     * request type, the token request completes only when the device reports the token.
     */
    public void superReceiverAudioReportTokenResultError(int errorCode, String errorMsg) {
        L.e(TAG, "superReceiverAudioReportTokenResultError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        mHandler.removeMessages(WHAT_RECEIVER_AUDIO_REPORT_TOKEN_TIMEOUT);
        if (sendAudioTokenRequireResponse != null) {
            sendAudioTokenRequireResponse.onError(errorCode, errorMsg);
        }
    }

    /**
     * Adds the reported token to the audioTokenBean filled by the require step and returns the
     * whole bean. If audioTokenBean is null the timer is cleared but nothing is answered.
     */
    public void superReceiverAudioReportTokenResultSuccess(String token) {
        L.i(TAG, "superReceiverAudioReportTokenResultSuccess");
        mHandler.removeMessages(WHAT_RECEIVER_AUDIO_REPORT_TOKEN_TIMEOUT);
        if (audioTokenBean != null) {
            audioTokenBean.token = token;
            if (sendAudioTokenRequireResponse != null) {
                sendAudioTokenRequireResponse.onSuccess(audioTokenBean);
            }
        }
    }

    public void superSendAudioAlarmClockSettingResultError(int errorCode, String errorMsg) {
        L.e(TAG, "superSendAudioAlarmClockSettingResultError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        mHandler.removeMessages(WHAT_SEND_AUDIO_ALARM_CLOCK_SETTTING_TIMEOUT);
        if (sendAudioAlarmClockSettingResponse != null) {
            sendAudioAlarmClockSettingResponse.onError(errorCode, errorMsg);
        }
    }

    public void superSendAudioAlarmClockSettingResultSuccess() {
        L.i(TAG, "superSendAudioAlarmClockSettingResultSuccess");
        mHandler.removeMessages(WHAT_SEND_AUDIO_ALARM_CLOCK_SETTTING_TIMEOUT);
        if (sendAudioAlarmClockSettingResponse != null) {
            sendAudioAlarmClockSettingResponse.onSuccess(Boolean.TRUE);
        }
    }

    public void superSendAudioCommonCommandResultError(int errorCode, String errorMsg) {
        L.e(TAG, "superSendAudioAlarmClockSettingResultError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        mHandler.removeMessages(WHAT_SENDER_AUDIO_COMMON_COMMAND_TIMEOUT);
        if (sendAudioCommonCommandResponse != null) {
            sendAudioCommonCommandResponse.onError(errorCode, errorMsg);
        }
    }

    public void superSendAudioCommonCommandResultSuccess(AudioCommnonResponse response) {
        L.i(TAG, "superSendAudioAlarmClockSettingResultSuccess");
        mHandler.removeMessages(WHAT_SENDER_AUDIO_COMMON_COMMAND_TIMEOUT);
        if (sendAudioCommonCommandResponse != null) {
            sendAudioCommonCommandResponse.onSuccess(response);
        }
    }

    public void superSendAudioRequireTokenResultError(int errorCode, String errorMsg) {
        L.e(TAG, "superSendAudioRequireTokenResultError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        mHandler.removeMessages(WHAT_SEND_AUDIO_REQUIRE_TOKEN_TIMEOUT);
        if (sendAudioTokenRequireResponse != null) {
            sendAudioTokenRequireResponse.onError(errorCode, errorMsg);
        }
    }

    /**
     * Stores md5Token. Type 0 completes at once; any other type arms a fresh 10 s timer and waits
     * for the device to report its token. For example, type 0 returns the bean with md5Token only,
     * while type 1 waits for superReceiverAudioReportTokenResultSuccess to add the token.
     */
    public void superSendAudioRequireTokenResultSuccess(String md5Token) {
        L.i(TAG, "superSendAudioRequireTokenResultSuccess");
        mHandler.removeMessages(WHAT_SEND_AUDIO_REQUIRE_TOKEN_TIMEOUT);
        if (audioTokenBean != null) {
            audioTokenBean.md5Token = md5Token;
            if (audioTokenBean.tokenRequestType == 0) {
                if (sendAudioTokenRequireResponse != null) {
                    sendAudioTokenRequireResponse.onSuccess(audioTokenBean);
                }
            } else {
                //等待设备上报Token
                mHandler.removeMessages(WHAT_RECEIVER_AUDIO_REPORT_TOKEN_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(WHAT_RECEIVER_AUDIO_REPORT_TOKEN_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
            }
        }
    }

    public void superSendAudioTokenDeliveryResultError(int errorCode, String errorMsg) {
        L.e(TAG, "superSendAudioTokenDeliveryResultError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        mHandler.removeMessages(WHAT_SEND_AUDIO_TOKEN_DELIVERY_TIMEOUT);
        if (sendAudioTokenDeliveryResponse != null) {
            sendAudioTokenDeliveryResponse.onError(errorCode, errorMsg);
        }
    }

    public void superSendAudioTokenDeliveryResultSuccess() {
        L.i(TAG, "superSendAudioTokenDeliveryResultSuccess");
        mHandler.removeMessages(WHAT_SEND_AUDIO_TOKEN_DELIVERY_TIMEOUT);
        if (sendAudioTokenDeliveryResponse != null) {
            sendAudioTokenDeliveryResponse.onSuccess(Boolean.TRUE);
        }
    }

    public void superSendLEAudioResultError(int errorCode, String errorMsg) {
        L.e(TAG, "superSendLEAudioResultError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        mHandler.removeMessages(WHAT_SEND_AUDIO_RESULT_TIMEOUT);
        if (sendLEAudioResultResponse != null) {
            sendLEAudioResultResponse.onError(errorCode, errorMsg);
        }
    }

    public void superSendLEAudioResultSuccess() {
        L.i(TAG, "superSendLEAudioResultSuccess");
        mHandler.removeMessages(WHAT_SEND_AUDIO_RESULT_TIMEOUT);
        if (sendLEAudioResultResponse != null) {
            sendLEAudioResultResponse.onSuccess(Boolean.TRUE);
        }
    }

    /**
     * Wraps the values into a BleDps; without a listener they are dropped. The overload without sn
     * passes -1.
     */
    public void superUploadBleDps(int sn, int dpsCount, int dpsResultCode, BLEDpResponseBean reportDps) {
        if (onBleDpsReceiveListener != null) {
            BleDps mBleDps = new BleDps(sn, dpsCount, dpsResultCode, reportDps);
            onBleDpsReceiveListener.onDpsUpload(mBleDps);
        }
    }

    public void superWifiActivatorStatusCallBack(DeviceActivatorStatus deviceActivatorStatus) {
        if (onMultiModeDevStatusListener != null) {
            onMultiModeDevStatusListener.onActivatorStatusChanged(deviceActivatorStatus);
        }
    }

    public void superUploadBleDps(int dpsCount, int dpsResultCode, BLEDpResponseBean reportDps) {
        superUploadBleDps(-1, dpsCount, dpsResultCode, reportDps);
    }

    public void addBleResponseReceiver(BleResponseReceiver responseReceiver) {
        // Receivers that implement ProtocolDelegateAware get this delegate before joining the set.
        // The set ignores a receiver that was already added.
        if (responseReceiver instanceof ProtocolDelegateAware) {
            ((ProtocolDelegateAware) responseReceiver).attachDelegate(this);
        }
        mResponseReceiver.add(responseReceiver);
    }

    public void removeBleResponseReceiver(BleResponseReceiver responseReceiver) {
        mResponseReceiver.remove(responseReceiver);
    }

    public void transferData2Device(int command, byte[] sendData, XResponse response) {
        // Null data returns without answering the response. Connect type 2 uses encryption type 2
        // and every other type uses 5; the same value picks the key from getSecretKey. Channel 0
        // is fixed and no MTU is set here, unlike in sendDataToDeviceWithNoCallback.
        if (sendData == null)
            return;
        int type = mConnectOpt.getConnectType() == 2 ? 2 : 5;
        addXRequest(new TransferRequestFactory.TransferRequestBuilder().setChannel(0)
                .setCommand(command)
                .setData(sendData)
                .setLength(sendData.length)
                .setSecretKey(getSecretKey(type))
                .setEncryptType(type)
                .setResponse(response)
                .build());
    }

    /**
     * Sends without caring about the outcome, using encryption type 5, the current payload MTU and
     * a logging-only TaggedXResponse. sendData must not be null, because its length is read.
     */
    public void sendDataToDeviceWithNoCallback(int command, byte[] sendData) {
        TaggedXResponse mTaggedXResponse = new TaggedXResponse("tyble_AbsProtocolDelegate");
        addXRequest(new TransferRequestFactory.TransferRequestBuilder()
                .setCommand(command)
                .setMtu(mGattMTU)
                .setData(sendData)
                .setLength(sendData.length)
                .setSecretKey(getSecretKey(5))
                .setEncryptType(5)
                .setResponse(mTaggedXResponse)
                .build());
    }

    public abstract byte[] getSecretKey(int encryptionType);

    /**
     * The device-info and pair step timers each run for 10 s. deviceConnectSuccess and
     * deviceConnectError clear both.
     */
    public void removeFetchDeviceInfoTimeout() {
        mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
    }

    public void setFetchDeviceInfoTimeout() {
        singleStepTimeout(WHAT_DEVICE_INFO_TIMEOUT);
    }

    public void setPairDeviceTimeout() {
        singleStepTimeout(WHAT_DEVICE_PAIR_TIMEOUT);
    }

    /**
     * Reports a failed pairing as 205228 through the normal connect-error path.
     */
    public void superSenderPairFailure() {
        L.i(TAG, "superSenderPairFailure");
        deviceConnectError(205228
                , "DEVICE_PAIR_ERROR");
    }

    /**
     * Posts the given message code with the fixed 10 s delay.
     */
    private void singleStepTimeout(int duration) {
        L.i(TAG, "setPerStepTimeout: what = " + duration);
        mHandler.sendEmptyMessageDelayed(duration, TIME_DEFAULT_CALLBACK_TIMEOUT);
    }

    public abstract void fetchDeviceInfoRet();

    /**
     * 未配对去配对
     */
    public abstract void pairDevice();

    /**
     * End-of-session cleanup, reached from disconnectDeviceAction and onStatusChanged. A pending
     * connect gets 207 tagged with the connect type, or -1 without options. Every tracked
     * instruction is cancelled and removed, and a running data channel or file transfer is
     * reported as 207. Timers on mHandler are left as they are.
     */
    private void destroy() {
        if (connectActionResponse != null) {
            int code = -1;
            if (mConnectOpt != null) {
                code = mConnectOpt.getConnectType();
            }
            ConnectActionResponse response = connectActionResponse;
            connectActionResponse = null;
            response.onError(code, 207,
                    GattCode.getCodeMsg(207));
        }
        // Iterates over a copy, so cancel callbacks that change mInstructionsMap cannot disturb
        // the loop.
        HashMap<Integer, Instruction> currentInstructionsMap = new HashMap<>(mInstructionsMap);
        for (Instruction instruction : currentInstructionsMap.values()) {
            if (instruction != null) {
                instruction.cancel();
                mResponseReceiver.remove(instruction);
            }
        }
        mInstructionsMap.clear();

        if(mIsDataChannelRunning.get()){
            mIsDataChannelRunning.set(false);
            onDataChannelError(207,GattCode.getCodeMsg(207));
        }

        if(mIsFileTransfering.get()){
            mIsFileTransfering.set(false);
            superSendFileTransferError(207,GattCode.getCodeMsg(207));
        }

        if(needStopFileTransfer.get()){
            needStopFileTransfer.set(false);
        }

        // The next connectDeviceAction starts again from CONNECT_START.
        mConnectState = CONNECT_INITIAL;
    }

    /**
     * Clears the four connect-phase timers and answers the pending connect once with the connect
     * type. If the link status still reads 2, it disconnects, which runs destroy; destroy then
     * finds the response already null and does not report twice. Needs mConnectOpt to be set.
     */
    public void deviceConnectError(int code, String msg) {
        L.i(TAG, "deviceConnectError() called with: code = [" + code + "], msg = [" + msg + "]");
        mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
        mHandler.removeMessages(WHAT_DEVICE_PAIR_TIMEOUT);
        mHandler.removeMessages(WHAT_CONNECT_TOTAL_TIMEOUT);
        mHandler.removeMessages(WHAT_LINK_STATUS_TIMEOUT);
        //分层连接回调
        if (connectActionResponse != null) {
            ConnectActionResponse response = connectActionResponse;
            connectActionResponse = null;
            response.onError(mConnectOpt.getConnectType(), code, msg);
        }
        //如果蓝牙物理链路未断开 则还需进行蓝牙物理链路断开
        if (getBlePhyConnectStatus() == 2) {
            disconnectDeviceAction();
        }
    }

    /**
     * Attaches the stored device info, clears the connect-phase timers, marks the state complete
     * and answers the pending connect once.
     */
    public void deviceConnectSuccess(ConnectRsp connectRsp) {
        connectRsp.deviceInfoRsp = mDeviceInfoRep;
        L.i(TAG, "deviceConnectSuccess() called");
        mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
        mHandler.removeMessages(WHAT_DEVICE_PAIR_TIMEOUT);
        mHandler.removeMessages(WHAT_CONNECT_TOTAL_TIMEOUT);
        mHandler.removeMessages(WHAT_LINK_STATUS_TIMEOUT);
        mConnectState = CONNECT_COMPLETE;
        //分层连接回调
        if (connectActionResponse != null) {
            ConnectActionResponse response = connectActionResponse;
            connectActionResponse = null;
            response.onSuccess(connectRsp);
        }
    }

    public void superFetchDeviceInfoRetFailure() {
        L.i(TAG, "superFetchDeviceInfoRetFailure");
        deviceConnectError(205204,
                "FETCH_DEVICE_INFO_ERROR");
    }

    /**
     * Copies the security fields into securityRaw and the device fields into a new DeviceInfoRsp,
     * replacing any earlier one. The connect then moves on to activation or pairing depending on
     * the connect type.
     */
    public void superFetchDeviceInfoRetSuccess(DeviceInfoRep rep) {
        L.i(TAG, "superFetchDeviceInfoRetSuccess: rep " + rep);
        mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
        //安全数据
        this.securityRaw.authKey = rep.authKey;
        this.securityRaw.newAuthKey = rep.newAuthKey;
        this.securityRaw.srand = rep.srand;
        this.securityRaw.needBeaconKey = rep.needBeaconKey;
        //设备信息
        this.mDeviceInfoRep = new DeviceInfoRsp();
        this.mDeviceInfoRep.deviceVersion = rep.deviceVersion;
        this.mDeviceInfoRep.protocolVersion = rep.protocolVersion;
        this.mDeviceInfoRep.flag = rep.flag;
        this.mDeviceInfoRep.isBind = rep.isBind;
        this.mDeviceInfoRep.newAuthKey = rep.newAuthKey;
        this.mDeviceInfoRep.hardwareVersion = rep.hardwareVersion;
        this.mDeviceInfoRep.authKey = rep.authKey;
        this.mDeviceInfoRep.devId = rep.devId;
        this.mDeviceInfoRep.mcuVersion = rep.mcuVersion;
        this.mDeviceInfoRep.mcuHardVersion = rep.mcuHardVersion;
        this.mDeviceInfoRep.needBeaconKey = rep.needBeaconKey;
        this.mDeviceInfoRep.plugPlayFlag = rep.plugPlayFlag;
        this.mDeviceInfoRep.zigbeeMac = rep.zigbeeMac;
        this.mDeviceInfoRep.deviceCapability = rep.deviceCapability;
        this.mDeviceInfoRep.otaChannelList = rep.otaChannelList;
        //配网
        if (mConnectOpt.getConnectType() == 1) {
            // Provisioning, connect type 1: cloud activation runs only while a connect is pending
            // and the state is below CONNECT_GET_INFO_COMPLETE. Setting that state on success
            // means a repeated device-info reply cannot activate a second time.
            if (connectActionResponse != null && mConnectState < CONNECT_GET_INFO_COMPLETE) {
                if (mConnectOpt.getDelegate() instanceof ProtocolActivatorDelegate) {
                    //激活
                    ((ProtocolActivatorDelegate) mConnectOpt.getDelegate()).activatorToCloud(mDeviceInfoRep,
                            new ActionResponse<ActivatorResultParam>() {
                                @Override
                                public void onSuccess(ActivatorResultParam data) {
                                    securityRaw.needBeaconKey = data.needBeaconKey;
                                    securityRaw.beaconKey = data.beaconKey;
                                    mConnectState = CONNECT_GET_INFO_COMPLETE;
                                    pairDevice();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    deviceConnectError(code, msg);
                                }
                            });
                } else {
                    L.e(TAG, "superFetchDeviceInfoRetSuccess: delegate not match = "
                            + mConnectOpt.getDelegate());
                    deviceConnectError(205202,
                            "PARAM_ERROR");
                }
            } else {
                // A repeated or late reply on the provisioning path changes nothing except
                // clearing the retry tracker for this address.
                L.w(TAG, "superFetchDeviceInfoRetSuccess repeat，current connect state = "
                        + mConnectState);
                ConnectRetryTracker.clear(mConnectOpt.getAddress());
            }
        } else {
            //普通连接
            mConnectState = CONNECT_GET_INFO_COMPLETE;
            pairDevice();
        }
    }

    /**
     * Removes any pending message with this code before posting, so at most one exists. For
     * example, two calls with 5000 ms made 3 s apart fire once, 5 s after the second call.
     */
    public void notifyTimeOutMill(int what, long deley) {
        mHandler.removeMessages(what);
        mHandler.sendEmptyMessageDelayed(what, deley);
        L.i(TAG, "[handler] sendEmptyMessageDelayed:" + what);
    }

    public void removeTimeOutMill(int what) {
        L.i(TAG, "[handler] removeMessages:" + what);
        mHandler.removeMessages(what);
    }

    /**
     * Uses stop rather than cancel, then stops tracking the instruction. Codes with no tracked
     * instruction are ignored.
     */
    public void stopInstruction(int commandCode) {
        Instruction instruction = mInstructionsMap.get(commandCode);
        if (instruction != null) {
            instruction.stop();
            mInstructionsMap.remove(commandCode);
            mResponseReceiver.remove(instruction);
        }
    }

    public void deal801CData(Ret result) {
        // result.reps must be a GetDevDataRep, or the cast throws. Data that was not split goes
        // straight to the listener as a DevRequest with result.sn and type 8, built from
        // rep.exchange().
        GetDevDataRep rep = (GetDevDataRep) result.reps;
        byte[] dataFlag = rep.flag;
        if (!rep.isNeedSubPackage) {//不需要分包
            if (onBleDeviceRequestListener != null) {
                DevRequest devRequest = new DevRequest(result.sn, 8);
                devRequest.setRequestParams(rep.exchange());
                onBleDeviceRequestListener.onRequest(devRequest);
            }
            return;
        }
        switch (rep.receiveStatus) {
            //分包接收中
            case 1:
                // For a package that is still arriving, a reply is sent only when the device asks
                // for one. sendSubcontractReplyFrame re-arms the 10 s timer so the wait for the
                // next package is bounded.
                if (rep.isNeedResp) {
                    sendSubcontractReplyFrame(rep, 32796, WHAT_SEND_BLE_DATA_TIMEOUT);
                }
                break;
            //分包接收完成
            case 0:
                // onBleDeviceRequestListener is called here only when registered, like the
                // non-split path above.
                byte[] data = rep.result;
                // Once reception completes, the reassembled rep.result is delivered with the flag
                // from this reply. The reply that follows does not re-arm the timer, because the
                // status is no longer 1.
                DeviceDataBean dataBean = new DeviceDataBean();
                dataBean.setFlag(dataFlag);
                dataBean.setData(data);
                DevRequest devRequest = new DevRequest(result.sn, 8);
                devRequest.setRequestParams(dataBean);
                if (onBleDeviceRequestListener != null) {
                    onBleDeviceRequestListener.onRequest(devRequest);
                }
                if (rep.isNeedResp) {
                    sendSubcontractReplyFrame(rep, 32796, WHAT_SEND_BLE_DATA_TIMEOUT);
                }
                break;
            //分包错误
            case 2:
                // Statuses 2 and 3 fail the IOT send response and clear the BLE send timer.
                superSendIOTInfoRetError(WHAT_SEND_BLE_DATA_TIMEOUT,
                        205110,
                        "CODE_SDK_IOT_CHANNEL_SUBCONTRACT_ERROR");
                break;
            //分包未知错误
            case 3:
                superSendIOTInfoRetError(WHAT_SEND_BLE_DATA_TIMEOUT,
                        205111,
                        "CODE_SDK_IOT_CHANNEL_SUBCONTRACT_UNKNOWN_ERROR");
                break;

            default:
                break;
        }
    }

    private void startTransferData2Device(byte[] sendData) {
        // Arms the 10 s timer before sending with command 32795. The success or error callback
        // clears it through the super methods.
        mHandler.removeMessages(WHAT_SEND_BLE_DATA_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(WHAT_SEND_BLE_DATA_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
        transferData2Device(32795, sendData, new XResponse() {
            @Override
            public void onCommandSuccess() {
                superSendIOTInfoRetSuccess(WHAT_SEND_BLE_DATA_TIMEOUT);
            }

            @Override
            public void onError(Exception exception) {
                L.e(TAG, "onError: " + exception.getMessage());
                superSendIOTInfoRetError(WHAT_SEND_BLE_DATA_TIMEOUT,
                        205123,
                        "CODE_SDK_BLE_CHANNEL_SEND_ERROR_MSG");
            }
        });
    }

    /**
     * 应用传递设备指令
     *
     * @param dataBean Dps数据
     * @param response 结果回调
     */
    @Override
    public void transferDataApp2Device(DeviceDataBean dataBean, ActionResponse<Boolean> response) {
        this.sendIOTInfoResponse = response;
        this.mDeviceDataBean = dataBean;
        // Data longer than the packet limit is split into chunks two bytes smaller than the limit,
        // and each chunk is framed with the flag. For example, a limit of 20 gives 18-byte chunks,
        // while exactly 20 bytes goes as a single frame because the test is strictly greater.
        int packageSize = mDeviceDataBean.getPacketMaxSize();
        byte[] sendData = mDeviceDataBean.getData();
        if (sendData.length > packageSize) {
            mSendDataToDeviceHelper = new SubPackageSender.Builder()
                    .setPacketSize(packageSize - 2)
                    .setData(sendData)
                    .build();
            startTransferData2DeviceBySubPkg();
        } else {
            byte[] pack = DataFramePacker.pack(mDeviceDataBean.getFlag(), sendData);
            startTransferData2Device(pack);
        }
    }

    public void startTransferData2DeviceBySubPkg() {
        // Sends one sub-package per call and re-arms the 10 s timer first. The success handler is
        // empty, so this method has to be called again for each further package. When
        // getNextPackage returns null, nothing is sent.
        mHandler.removeMessages(WHAT_SEND_BLE_DATA_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(WHAT_SEND_BLE_DATA_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
        byte[] nextPackage = mSendDataToDeviceHelper.getNextPackage();
        if (null == nextPackage) {
            return;
        }
        transferData2Device(32795,
                DataFramePacker.pack(mDeviceDataBean.getFlag(), nextPackage),
                new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                    }

                    @Override
                    public void onError(Exception exception) {
                        L.e(TAG, "onError: " + exception.getMessage());
                        superSendIOTInfoRetError(WHAT_SEND_BLE_DATA_TIMEOUT,
                                205123,
                                "CODE_SDK_BLE_CHANNEL_SEND_ERROR_MSG");
                    }
                });
    }

    /**
     * 返回Zigbee 激活状态
     *
     * @param info     激活参数
     * @param response 激活结果
     */
    @Override
    public void sendZigBeeActivateInfo(Map<String, Object> info,
                                       ActionResponse<Boolean> response) {
        // Records the response and arms the 10 s timer. The info map is not read here.
        this.sendZigBeeActivateInfoResponse = response;
        //开启定时器
        mHandler.sendEmptyMessageDelayed(WHAT_SEND_ZIG_BEE_ACTIVATE_INFO_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
    }

    /**
     * 返回旧Zigbee 激活状态
     *
     * @param response 激活结果
     */
    @Override
    public void sendZigBeeOldActivate(ActionResponse<Boolean> response) {
        // On expiry, handleMessage answers with 205220 through superSendZigBeeOldActivateError.
        this.sendZigBeeOldActivateResponse = response;
        //开启定时器
        mHandler.sendEmptyMessageDelayed(WHAT_SEND_ZIG_BEE_OLD_ACTIVATE_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
    }

    /**
     * 应用返回设备激活结果
     *
     * @param info     激活结果
     * @param type     激活类型
     * @param response 结果回调
     */
    @Override
    public void sendActivatedInfo(Map<String, Object> info, int type,
                                  ActionResponse<Boolean> response) {
        // Only records the response, which is answered by superSendDeviceActivatedInfoRetSuccess
        // or superSendDeviceActivatedInfoRetError.
        this.sendActivatedInfoResponse = response;
    }

    @Override
    public void registerLEAudioListener(LEAudioStatusListener listener) {
        this.onLEAudioStatusListener = listener;
    }


    @Override
    public void sendFileTransfer(FileTransferInfo fileInfo,ActionProgressResponse<Boolean> response) {
         // Answers at once with 205201, so response must not be null here.
         response.onError(205201,"FUNCTION_NOT_SUPPORT");

    }

    @Override
    public void stopFileTransfer(FileTransferInfo fileInfo) {
        // Answers through the stored sendFileTransferResponse, not through a parameter. Nothing
        // happens when none is stored.
        if(null!=sendFileTransferResponse){
            sendFileTransferResponse.onError(205201,"FUNCTION_NOT_SUPPORT");
        }
    }

    /**
     * Error and success both cancel the file-transfer timer and clear both transfer flags before
     * answering. Progress reports leave the timer as it is.
     */
    public void superSendFileTransferError(int ErrorCode,String error){
        L.e(TAG,"superSendFileTransferError,code:"+ErrorCode+",msg:"+error);
        removeTimeOutMill(WHAT_SEND_FILE_TRANSFER_TIMEOUT);
        mIsFileTransfering.set(false);
        needStopFileTransfer.set(false);
        if(null!=sendFileTransferResponse){
            sendFileTransferResponse.onError(ErrorCode,error);
        }
    }

    public void superSendFileTransferProgress(int progress){
        L.i(TAG,"superSendFileTransferProgress:"+progress);
        if(null!=sendFileTransferResponse){
            sendFileTransferResponse.onProgress(progress);
        }
    }

    public void superSendFileTransferSuccess(){
        L.i(TAG,"superSendFileTransferSuccess");
        removeTimeOutMill(WHAT_SEND_FILE_TRANSFER_TIMEOUT);
        mIsFileTransfering.set(false);
        needStopFileTransfer.set(false);
        if(null!=sendFileTransferResponse){
            sendFileTransferResponse.onSuccess(Boolean.TRUE);
        }
    }

    /**
     * Null input is ignored. The timer is always cleared but re-armed only while the status is 1,
     * so the final package leaves no timer running. The reply is sent only when getReplyFrameByte
     * returns exactly 15 bytes; any other length is skipped.
     */
    private void sendSubcontractReplyFrame(AbsSubcontractReps subcontractReps, int command, int what) {
        if (subcontractReps == null) return;
        mHandler.removeMessages(what);
        //分包接收中时继续等待下一包
        if (subcontractReps.receiveStatus == 1) {
            mHandler.sendEmptyMessageDelayed(what, TIME_DEFAULT_CALLBACK_TIMEOUT);
        }
        byte[] send = subcontractReps.getReplyFrameByte();
        if (send != null && send.length == 15) {
            sendDataToDeviceWithNoCallback(command, send);
        }
    }

}
