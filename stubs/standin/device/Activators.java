// Stand-in for the vendor SDK's device activator plugin: pairing tokens come from the cloud stand-in;
// an activator hands the Wi-Fi credentials and the token to the device stand-ins waiting in its mode
// (PairingDevice), opens a bound gateway for Zigbee sub-devices to join, lets the gateways waiting on
// the LAN be found, reports each step, and answers with the device that the cloud bound, or with
// TIMEOUT when no device answered within the timeout; a multi-mode activator hands the token over
// Bluetooth to the BLE device waiting with the asked uuid (to a BLE + Wi-Fi device with the router's
// name and password too); a bound device connected over BLE gets them that way to enable its Wi-Fi. A camera activator's QR code carries the router's name and password and the
// token (a JSON object with "s", "p", "t"); the cameras waiting in QC mode read it and join. Router gateways known to the cloud pair the
// devices waiting in ROUTER mode. A lightning search through bound devices finds the devices waiting in
// LIGHTNING mode, and its activation hands the found ones the token. Callbacks run on the main looper.
package standin.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.api.IActivator;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwActivator;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator;
import com.tuya.smart.home.sdk.api.ITuyaLightningSearchListener;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.interior.api.ITuyaDeviceActivatorPlugin;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaMultiModeActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import standin.cloud.Reply;

public final class Activators implements ITuyaDeviceActivatorPlugin, ITuyaDeviceActivator {

    @Override public IActivator getActivator() { return MultiMode::new; }
    @Override public ITuyaDeviceActivator getActivatorInstance() { return this; }

    @Override
    public void getActivatorToken(long homeId, ITuyaDataCallback<String> callback) {
        Reply.answer(callback, () -> Cloud.issueToken(homeId), callback::onSuccess, callback::onError);
    }

    @Override
    public ITuyaActivator newWifiActivator(String mode, Context context, String ssid, String password, String token,
                                           long timeOut, ITuyaSmartActivatorListener listener) {
        return new Run(PairingDevice.Mode.valueOf(mode), null, ssid, password, token, timeOut, listener);
    }

    @Override
    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder b) {
        return new Run(PairingDevice.Mode.LAN, b.hgwBean == null ? null : b.hgwBean.getGwId(), null, null, b.token, b.timeOut, b.listener);
    }

    @Override
    public ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder b) {
        ITuyaSmartCameraActivatorListener l = b.listener;
        Run run = new Run(PairingDevice.Mode.QC, null, b.ssid, b.password, b.token, b.timeOut, new ITuyaSmartActivatorListener() {
            @Override public void onError(String errorCode, String errorMsg) { l.onError(errorCode, errorMsg); }
            @Override public void onActiveSuccess(DeviceBean deviceBean) { l.onActiveSuccess(deviceBean); }
            @Override public void onStep(String step, Object data) { }
        });
        return new ITuyaCameraDevActivator() {
            @Override public void start() { run.start(); }
            @Override public void stop() { run.stop(); }

            @Override
            public void createQRCode() {
                try {
                    String content = new JSONObject().put("s", b.ssid).put("p", b.password).put("t", b.token).toString();
                    Reply.post(() -> l.onQRCodeSuccess(content));
                } catch (JSONException e) {
                    Reply.post(() -> l.onError("QRCODE_FAILED", e.getMessage()));
                }
            }
        };
    }

    @Override
    public ITuyaActivator newGatewayRouterDevActivator(TuyaAutoConfigActivatorBuilder b) {
        boolean anyRouter = false;
        for (String id : b.devIds) {
            anyRouter |= Cloud.cachedDevice(id) != null;
        }
        if (!anyRouter) {
            return new ITuyaActivator() {
                @Override public void start() { Reply.post(() -> b.listener.onError("DEVICE_NOT_EXISTS", "No router gateway with those ids")); }
                @Override public void stop() { }
            };
        }
        return new Run(PairingDevice.Mode.ROUTER, null, null, null, b.token, b.timeOut, b.listener);
    }

    @Override
    public ITuyaActivator newSubDevActivator(String gwId, long timeOut, ITuyaSmartActivatorListener listener) {
        return new Run(PairingDevice.Mode.ZIGBEE, gwId, null, null, null, timeOut, listener);
    }

    @Override
    public ITuyaLightningActivator newLightningActivator() {
        // The listed bound devices (known to the cloud) hear the devices waiting in LIGHTNING mode;
        // activation hands each found device the token.
        return new ITuyaLightningActivator() {
            private Run run;

            @Override
            public void startSearch(List<String> devList, long s, long c, ITuyaLightningSearchListener l) {
                boolean anyListener = false;
                for (String id : devList) {
                    anyListener |= Cloud.cachedDevice(id) != null;
                }
                if (!anyListener) {
                    return;
                }
                for (PairingDevice device : PairingDevice.waiting(PairingDevice.Mode.LIGHTNING)) {
                    LightningSearchBean bean = new LightningSearchBean();
                    bean.uuid = device.uuid;
                    bean.pid = device.productId;
                    Reply.post(() -> l.onSearchResponse(bean));
                }
            }

            @Override public void stopSearch() { }
            @Override public void cancel(List<LightningSearchBean> list) { }

            @Override
            public void startActive(TuyaLightningDevActivatorBuilder b) {
                List<String> uuids = new ArrayList<>();
                for (LightningSearchBean bean : b.getLightningSearchBeanList()) {
                    uuids.add(bean.uuid);
                }
                run = new Run(PairingDevice.Mode.LIGHTNING, null, null, null, b.getToken(), b.getTimeOut(), new ITuyaSmartActivatorListener() {
                    @Override public void onError(String errorCode, String errorMsg) { b.getListener().onError(errorCode, errorMsg); }
                    @Override public void onActiveSuccess(DeviceBean deviceBean) { b.getListener().onActiveSuccess(deviceBean); }
                    @Override public void onStep(String step, Object data) { }
                }, uuids);
                run.start();
            }

            @Override
            public void stopActive() {
                if (run != null) {
                    run.stop();
                }
            }
        };
    }

    @Override
    public ITuyaGwActivator newTuyaGwActivator() {
        // The gateways waiting on the LAN announce themselves to a registered listener.
        return () -> new ITuyaGwSearcher() {
            private IGwSearchListener listener;

            @Override
            public void registerGwSearchListener(IGwSearchListener l) {
                listener = l;
                for (PairingDevice device : PairingDevice.waiting(PairingDevice.Mode.LAN)) {
                    HgwBean bean = new HgwBean();
                    bean.setGwId(device.uuid);
                    bean.setProductKey(device.productId);
                    Reply.post(() -> {
                        if (listener != null) {
                            listener.onDevFind(bean);
                        }
                    });
                }
            }

            @Override
            public void unRegisterGwSearchListener() {
                listener = null;
            }
        };
    }

    private static final class Run implements ITuyaActivator {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final PairingDevice.Mode mode;
        private final String gwId;
        private final String ssid;
        private final String password;
        private final String token;
        private final long timeOut;
        private final ITuyaSmartActivatorListener listener;
        private boolean running;

        /** The uuids of the devices to pair, or null for every device waiting in the mode. */
        private final List<String> uuids;

        Run(PairingDevice.Mode mode, String gwId, String ssid, String password, String token, long timeOut,
            ITuyaSmartActivatorListener listener) {
            this(mode, gwId, ssid, password, token, timeOut, listener, null);
        }

        Run(PairingDevice.Mode mode, String gwId, String ssid, String password, String token, long timeOut,
            ITuyaSmartActivatorListener listener, List<String> uuids) {
            this.uuids = uuids;
            this.mode = mode;
            this.gwId = gwId;
            this.ssid = ssid;
            this.password = password;
            this.token = token;
            this.timeOut = timeOut;
            this.listener = listener;
        }

        @Override
        public void start() {
            running = true;
            handler.post(() -> {
                boolean any = false;
                for (PairingDevice device : PairingDevice.waiting(mode)) {
                    if (!running) {
                        return;
                    }
                    if (mode == PairingDevice.Mode.LAN && gwId != null && !gwId.equals(device.uuid)
                            || uuids != null && !uuids.contains(device.uuid)) {
                        continue;
                    }
                    any = true;
                    listener.onStep("device_find", device.uuid);
                    try {
                        DeviceBean bean = mode == PairingDevice.Mode.ZIGBEE ? device.joinGateway(gwId) : device.configure(ssid, password, token);
                        listener.onStep("device_bind_success", bean);
                        listener.onActiveSuccess(bean);
                    } catch (Cloud.Refusal r) {
                        listener.onError(r.code, r.getMessage());
                    }
                    if (mode == PairingDevice.Mode.AP || mode == PairingDevice.Mode.LAN) {
                        break;
                    }
                }
                if (!any) {
                    handler.postDelayed(() -> {
                        if (running) {
                            running = false;
                            listener.onError("TIMEOUT", "No device answered");
                        }
                    }, timeOut * 1000);
                }
            });
        }

        @Override
        public void stop() {
            running = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Pairs a BLE device over Bluetooth: the device waiting in BLE pairing mode with the bean's uuid
     * gets the token and registers with the cloud. Failures carry code 1 with the cloud's refusal as
     * a ConfigErrorBean, or code 2 when no device answered within the bean's timeout.
     */
    private static final class MultiMode implements ITuyaMultiModeActivator {
        private static final Map<String, Handler> pending = new HashMap<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            pair(PairingDevice.Mode.BLE, bean, null, null, listener);
        }

        @Override
        public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            pair(PairingDevice.Mode.BLE_WIFI, bean, bean.ssid, bean.pwd, listener);
        }

        private void pair(PairingDevice.Mode mode, MultiModeActivatorBean bean, String ssid, String pwd,
                          IMultiModeActivatorListener listener) {
            handler.post(() -> {
                for (PairingDevice device : PairingDevice.waiting(mode)) {
                    if (device.uuid.equals(bean.uuid)) {
                        try {
                            listener.onSuccess(device.configure(ssid, pwd, bean.token));
                        } catch (Cloud.Refusal r) {
                            ConfigErrorBean error = new ConfigErrorBean();
                            error.errorCode = r.code;
                            error.errorMsg = r.getMessage();
                            listener.onFailure(1, r.getMessage(), error);
                        }
                        return;
                    }
                }
                pending.put(bean.uuid, handler);
                handler.postDelayed(() -> {
                    pending.remove(bean.uuid);
                    listener.onFailure(2, "No device answered", null);
                }, bean.timeout);
            });
        }

        /**
         * Wi-Fi of a bound device that is connected over BLE: it gets the router's name and password
         * over Bluetooth, joins the router and is then online through the cloud too. Failures carry
         * code 1 with the router's refusal, or code 2 when the device is not connected over BLE.
         */
        @Override
        public void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            handler.post(() -> {
                DeviceBean device = Cloud.cachedDevice(bean.devId);
                if (device == null || !com.tuya.smart.home.sdk.TuyaHomeSdk.getBleManager().isBleLocalOnline(bean.devId)) {
                    listener.onFailure(2, "No device answered", null);
                    return;
                }
                try {
                    PairingDevice.joinRouter(bean.ssid, bean.pwd);
                } catch (Cloud.Refusal r) {
                    ConfigErrorBean error = new ConfigErrorBean();
                    error.errorCode = r.code;
                    error.errorMsg = r.getMessage();
                    listener.onFailure(1, r.getMessage(), error);
                    return;
                }
                device.setCommunicationOnline(com.tuya.smart.interior.device.bean.CommunicationEnum.MQTT, true);
                listener.onSuccess(device);
            });
        }

        @Override
        public void stopActivator(String uuid) {
            Handler waiting = pending.remove(uuid);
            if (waiting != null) {
                waiting.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void changeZigBeeSubToOldModel(MultiModeActivatorBean bean, IResultCallback callback) {
            handler.post(() -> callback.onError("NOT_SUPPORT", "The devices here have one Zigbee model"));
        }
    }
}
