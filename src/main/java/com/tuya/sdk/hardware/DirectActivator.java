/*
 * Runs a direct configuration for one already-known device and, separately, listens for devices
 * announcing themselves on the local network. start builds a JSON config from the cached device
 * and its meta map, hands it to the hardware plugin's AP instance with this object as result
 * listener, and arms a timeout message. Plugin results and discovery events are reposted as
 * MSG_ERROR, MSG_SUCCESS or MSG_DISCOVERY to mHandler, so listener calls go out through
 * handleMessage. The stopped flag, set by abortConfig and cleared by start, makes handleMessage
 * drop messages once a run is over. startSearchDevice and stopSearchDevice are paired by the
 * searching flag and work apart from start and stop.
 */
package com.tuya.sdk.hardware;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.device.TuyaNetworkInterface;
import com.tuya.smart.android.device.callback.ApConfigUDPDataCallback;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.builder.TuyaDirectlyConnectedActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaDirectlyDeviceActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.hardware.IDeviceHardwareFindListener;
import com.tuya.smart.interior.hardware.IDeviceHardwareResultListener;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaDirectActivator;
import com.tuya.smart.sdk.api.ITuyaDirectlyDeviceActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DeviceActiveState;

public class DirectActivator extends BasePresenter implements ITuyaDirectActivator, IDeviceHardwareResultListener,
        IDeviceHardwareFindListener, ApConfigUDPDataCallback {

    public static final String TAG = "TuyaIpcAutoConnect";
    /**
     * Opened by startSearchDevice and closed by stopSearchDevice; both must use this same value.
     */
    public static final int UDP_PORT = 6667;

    /**
     * Codes for messages posted to mHandler; handleMessage dispatches on them.
     */
    public static final int MSG_ERROR = 18;
    public static final int MSG_SUCCESS = 19;
    public static final int MSG_TIMEOUT = 20;
    public static final int MSG_DISCOVERY = 21;

    public TuyaDirectlyDeviceActivatorBuilder builder;
    /**
     * Delay in milliseconds for MSG_TIMEOUT; zero or negative means no timeout is armed.
     */
    public long timeOut;
    public ITuyaDirectlyDeviceActivatorListener listener;

    /**
     * volatile so writes made by start or abortConfig are seen by handleMessage on the handler's
     * thread.
     */
    public volatile boolean stopped = false;
    /**
     * Looked up once in initBuilder; when null, start sends nothing to the device and abortConfig
     * skips the plugin stop call.
     */
    public ITuyaHardwarePlugin hardwarePlugin;
    public ITuyaDevicePlugin devicePlugin;
    /**
     * Lets a repeated start or stop of the search return early instead of registering or
     * unregistering again.
     */
    public AtomicBoolean searching = new AtomicBoolean(false);


    /**
     * Adapts the old builder: copies context, device id and timeout into a new builder and
     * installs a listener that forwards success and error to the old builder's listener, read at
     * each call, while discovery events are ignored.
     */
    @Deprecated
    public DirectActivator(final TuyaDirectlyConnectedActivatorBuilder oldBuilder) {
        if (oldBuilder == null) {
            throw new NullPointerException("builder cannot be null");
        }
        if (oldBuilder.getContext() == null) {
            throw new NullPointerException("context cannot be null");
        }
        TuyaDirectlyDeviceActivatorBuilder builder = new TuyaDirectlyDeviceActivatorBuilder()
                .setContext(oldBuilder.getContext())
                .setDeviceId(oldBuilder.getDeviceId())
                .setTimeOut(oldBuilder.getTimeOut())
                .setListener(new ITuyaDirectlyDeviceActivatorListener() {
                    @Override
                    public void onActiveSuccess(String deviceId) {
                        if (oldBuilder.getListener() != null) {
                            oldBuilder.getListener().onActiveSuccess(deviceId);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        if (oldBuilder.getListener() != null) {
                            oldBuilder.getListener().onError(errorCode, error);
                        }
                    }

                    @Override
                    public void discoveryDeviceWithActive(boolean active) {

                    }
                });
        initBuilder(builder);
    }


    public DirectActivator(TuyaDirectlyDeviceActivatorBuilder builder) {
        initBuilder(builder);
    }

    /**
     * Shared by both constructors; throws NullPointerException for a null builder or context.
     * Timeout and listener are copied out once, while device id and context are still read from
     * builder on each start.
     */
    public final void initBuilder(TuyaDirectlyDeviceActivatorBuilder builder) {
        this.builder = builder;
        if (builder == null) {
            throw new NullPointerException("builder cannot be null");
        }
        if (builder.getContext() == null) {
            throw new NullPointerException("context cannot be null");
        }
        this.timeOut = builder.getTimeOut();
        this.listener = builder.getListener();
        hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    }

    /**
     * Returns false without calling super for any message that arrives after abortConfig, so late
     * plugin results produce no callbacks.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (stopped) {
            return false;
        }
        switch (msg.what) {
            case MSG_ERROR:
                // Carries the errorCode and error passed to onError.
                Result result = (Result) msg.obj;
                notifyError(result.errorCode, result.error);
                break;
            case MSG_DISCOVERY:
                notifyDiscovery((Boolean) msg.obj);
                break;
            case MSG_TIMEOUT:
                handleTimeout();
                break;
            case MSG_SUCCESS:
                String response = (String) msg.obj;
                handleSuccess(response);
                break;
            default:
                break;

        }
        return super.handleMessage(msg);
    }

    /**
     * Ends both the config run and any search, and drops a pending timeout.
     */
    @Override
    public void onDestroy() {
        abortConfig();
        stopSearchDevice();
        mHandler.removeMessages(MSG_TIMEOUT);
    }

    /**
     * Called by the hardware plugin during configuration; reposted to mHandler so notifyError runs
     * through handleMessage and is skipped once stopped.
     */
    @Override
    public void onError(final String errorCode, final String error) {
        final Message msg = mHandler.obtainMessage(MSG_ERROR);
        msg.obj = new Result(errorCode, error);
        mHandler.sendMessage(msg);
    }

    /**
     * Sends discovery only for a gateway reported as locally activated whose cached record is
     * absent or in another state, and then always with true. Nothing is sent for an empty list,
     * with no listener, or when hardwarePlugin is null.
     */
    @Override
    public void onFind(List<HgwBean> arrayListGw) {
        if (arrayListGw == null || arrayListGw.isEmpty()) {
            return;
        }
        if (null == listener) {
            return;
        }
        for (HgwBean gw : arrayListGw) {
            if (hardwarePlugin != null) {
                boolean isActive = false;
                HgwBean hgwBean = hardwarePlugin.getHardwareInstance().getDevId(gw.getGwId());
                if (hgwBean != null && hgwBean.getActive() == DeviceActiveState.LOCAL_ACTIVED.getType()) {
                    isActive = true;
                }
                if (!isActive && gw.getActive() == DeviceActiveState.LOCAL_ACTIVED.getType()) {
                    sendDiscoveryMessage(true);
                }
            }
        }

    }

    @Override
    public void onSuccess(String response) {
        // Reposted like onError so handleSuccess runs on the handler and is skipped once stopped.
        final Message msg = mHandler.obtainMessage(MSG_SUCCESS);
        msg.obj = response;
        mHandler.sendMessage(msg);
    }

    /**
     * The flag is boxed into msg.obj, and handleMessage unboxes it for notifyDiscovery.
     */
    public void sendDiscoveryMessage(boolean isActive) {
        if (mHandler != null) {
            final Message msg = mHandler.obtainMessage(MSG_DISCOVERY);
            msg.obj = isActive;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void start() {
        L.i(TAG, "start ipc ap direct config");
        // Reset so a run can be started again after stop. If either plugin is missing, no
        // configuration is sent, yet the timeout is still armed, so the caller later gets the
        // "1006" error.
        stopped = false;
        if (hardwarePlugin != null && devicePlugin != null) {
            DeviceBean deviceBean = devicePlugin.getTuyaDeviceDataInstance().getDeviceBean(builder.getDeviceId());
            // Both early error exits return before the timeout is armed and call notifyError
            // directly, not through mHandler.
            if (deviceBean == null) {
                L.e(TAG, "device is not exists");
                notifyError("", "device is not exists");
                return;
            }
            ProductBean productBean = deviceBean.getProductBean();
            JSONObject config = new JSONObject();
            config.put("schema", deviceBean.getSchema());
            config.put("devId", deviceBean.getDevId());
            // Falls back to an empty string when the device has no product bean.
            config.put("capability", productBean != null ? productBean.getCapability() : "");
            config.put("localKey", deviceBean.getLocalKey());
            Map<String, Object> metaMap = deviceBean.getMeta();
            // The secret and time zone fields below come only from the meta map, so a device
            // without one is reported as not cloud active.
            if (metaMap == null) {
                notifyError("", "device is not cloud active");
                return;
            }
            try {
                config.put("secKey", metaMap.get("secKey"));
                config.put("resetFactory", metaMap.get("resetFactory"));
                config.put("timeZone", metaMap.get("timeZone"));
                config.put("stdTimeZone", metaMap.get("stdTimeZone"));
                config.put("schemaId", metaMap.get("schemaId"));
                config.put("dstIntervals", metaMap.get("dstIntervals"));
            } catch (Exception e) {
                e.getMessage();
            }
            // This object receives the plugin's onSuccess or onError for this run.
            hardwarePlugin.getAPInstance().startDirectlyDeviceConfig(builder.getContext(), config.toJSONString(), this);
        }
        if (timeOut > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeOut);
        }
    }

    /**
     * Registers this object for found-gateway lists and for AP config reports, installs the
     * security content read from assets, then listens on UDP_PORT. Needs hardwarePlugin to be
     * non-null.
     */
    @Override
    public void startSearchDevice() {
        if (searching.get()) {
            return;
        }
        searching.set(true);
        hardwarePlugin.getHardwareInstance().registerDevFindListener(this);
        TuyaNetworkInterface.getInstance().addApConfigResultCallback(this);
        byte[] content = TuyaUtil.getAssetsData(TuyaBaseSdk.getApplication(), "fixed_key.bmp", "soisiwoejre".getBytes());
        TuyaNetworkInterface.setSecurityContent(content);
        TuyaNetworkInterface.listenUDP(UDP_PORT);
    }

    /**
     * Unlike onDestroy, leaves any device search running.
     */
    @Override
    public void stop() {
        abortConfig();
        mHandler.removeMessages(MSG_TIMEOUT);
    }

    @Override
    public void stopSearchDevice() {
        if (!searching.get()) {
            return;
        }
        searching.set(false);
        hardwarePlugin.getHardwareInstance().unRegisterDevFindListener(this);
        TuyaNetworkInterface.getInstance().removeApConfigResultCallback(this);
        TuyaNetworkInterface.shutDownUDPListen(UDP_PORT);
    }

    /**
     * Runs from MSG_TIMEOUT. abortConfig sets stopped first, but notifyError is called directly
     * and so still reaches the listener.
     */
    public final void handleTimeout() {
        abortConfig();
        notifyError("1006", "out of time");
    }

    /**
     * Removes the timeout first so it cannot fire after success, copies cadVer from the JSON
     * response into the cached DeviceRespBean when one exists, then reports success with the
     * builder's device id.
     */
    public final void handleSuccess(String response) {
        mHandler.removeMessages(MSG_TIMEOUT);
        JSONObject jsonObject = JSON.parseObject(response);
        final String cadVer = jsonObject.getString("cadVer");
        DeviceRespBean deviceBean = devicePlugin.getDevListCacheManager().getDevRespBean(builder.getDeviceId());
        if (deviceBean != null) {
            deviceBean.setGatewayVerCAD(cadVer);
        }
        listener.onActiveSuccess(builder.getDeviceId());
    }

    /**
     * Marks the run stopped before asking the plugin to stop, so any result it still delivers is
     * dropped in handleMessage.
     */
    public final void abortConfig() {
        stopped = true;
        if (hardwarePlugin != null) {
            hardwarePlugin.getAPInstance().stopDirectlyDeviceConfig();
        }
    }

    /**
     * Removes a pending timeout so the listener gets only one error per run.
     */
    public final void notifyError(String errorCode, String error) {
        mHandler.removeMessages(MSG_TIMEOUT);
        if (listener != null) {
            listener.onError(errorCode, error);
        }
    }

    public final void notifyDiscovery(boolean isActive) {
        if (listener != null) {
            listener.discoveryDeviceWithActive(isActive);
        }
    }

    /**
     * Result reports are ignored; only device info reports below are used.
     */
    @Override
    public void OnApConfigResultCallback(TuyaNetworkInterface.ProtocolVersion protocolVersion, int i, String s) {

    }

    /**
     * Works only while searching. A device cached as locally activated is skipped; otherwise
     * discovery is sent as false when the report says UNACTIVE and as true for any other state.
     * Parse or lookup exceptions are logged and dropped.
     */
    @Override
    public void OnApConfigDeviceInfoReportCallback(TuyaNetworkInterface.ProtocolVersion protocolVersion, String s) {
        try {
            if (!searching.get()) {
                return;
            }
            HgwBean hgwBean = JSON.parseObject(s, HgwBean.class);
            boolean flag = false;
            if (hardwarePlugin != null) {
                // skip devices already activated locally
                HgwBean cachedBean = hardwarePlugin.getHardwareInstance().getDevId(hgwBean.getGwId());
                if (cachedBean != null &&
                        cachedBean.getActive() == DeviceActiveState.LOCAL_ACTIVED.getType()) {
                    return;
                }
            }
            if (hgwBean != null && hgwBean.getActive() == DeviceActiveState.UNACTIVE.getType()) {
                flag = true;
            }
            sendDiscoveryMessage(!flag);
        } catch (Exception e) {
            L.e(TAG, "json error : " + e.getMessage());
        }

    }
}
