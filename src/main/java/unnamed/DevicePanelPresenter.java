/*
 * Drives one device's control panel. Construction looks the device up by devId, creates a device
 * handle, registers listeners for data-point reports, status and removal (plus a sub-device
 * listener for gateway or mesh devices), and then starts a PanelLoader on the UI thread. Listener
 * callbacks become calls on the view, and sub-device events are forwarded only for beans whose
 * mesh id equals devId or whose node id passes matchesNodeId. Panel commands go to the device
 * handle or to DeviceRequest, alarm methods open routes keyed by devId, and onDestroy releases the
 * handle, the gateway listener and the loader.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rnplugin.tyrctpanelmanager.IGotoAlarm;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IExtDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.DpsInfoBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuyasmart.stencil.event.DeviceRelinkEvent;
import com.tuyasmart.stencil.event.ScanEvent;

import java.util.List;
import java.util.Map;

public class DevicePanelPresenter extends BasePresenter2 implements ScanEvent, DeviceRelinkEvent,
        IGotoAlarm {

    /**
     * Key for every DeviceManager lookup in this class, and the gateway id used when the
     * sub-device listener is created.
     */
    public final String devId;
    public PanelLoader panelLoader;
    public ITuyaDevice tuyaDevice;
    public ITuyaGateway gateway;

    /**
     * Copied from the bean in initDevice and passed to the loader; it stays false when no bean is
     * found.
     */
    public boolean isShare;

    /**
     * Assigned only by the three-argument constructor, before initDevice runs, so initDevice
     * already knows whether to skip the device listener.
     */
    public boolean isVirtual = false;

    /**
     * Set by onEvent(RefreshEvent3) and never cleared here; once true, onRemoved stops opening the
     * removal dialog.
     */
    public boolean refreshRequested;

    /**
     * initDevice must run first, because it sets isShare, which the loader's Runnable reads.
     */
    public DevicePanelPresenter(Activity activity, String devId) {
        super(activity);
        this.devId = devId;
        initDevice();
        startPanelLoader();
    }

    /**
     * isVirtual is assigned before initDevice so that a virtual device never registers the device
     * listener.
     */
    public DevicePanelPresenter(Activity activity, String devId, boolean isVirtual) {
        super(activity);
        this.devId = devId;
        this.isVirtual = isVirtual;
        initDevice();
        startPanelLoader();
    }

    public final void initDevice() {
        DeviceBean deviceBean = DeviceManager.getDeviceBean(devId);
        tuyaDevice = DeviceManager.newDeviceInstance(devId);
        if (deviceBean != null) {
            isShare = deviceBean.getIsShare();
        }

        if (!isVirtual) {
            registerDeviceListener();
        }

        // 433 and ZigBee gateways listen for their own sub-devices. A device with a mesh id gets a
        // listener only when the parent bean for that mesh id exists.
        if (deviceBean != null && (deviceBean.is433Wifi() || deviceBean.isZigBeeWifi())) {
            registerSubDeviceListener(devId);
        } else if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getMeshId())) {
            DeviceBean parent = DeviceManager.getDeviceBean(deviceBean.getMeshId());
            if (parent != null) {
                registerSubDeviceListener(deviceBean.getMeshId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the SDK handle created in initDevice.
        tuyaDevice.onDestroy();

        // gateway is non-null only if registerSubDeviceListener ran during initDevice.
        if (gateway != null) {
            gateway.unRegisterSubDevListener();
        }

        if (panelLoader != null) {
            panelLoader.destroy();
        }

        ToastUtil2.cancel();
    }

    /**
     * The loader is assigned at once so that onPause and onDestroy can reach it, while load itself
     * goes through runOnUiThread. That call runs it immediately on the UI thread, or else posts it
     * there.
     */
    public final void startPanelLoader() {
        panelLoader = new PanelLoader();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                panelLoader.load(activity, devId, hasAbilityFive(), isShare);
            }
        });

    }

    /**
     * The bean is looked up fresh on each call, so a missing bean gives false rather than an
     * exception.
     */
    public final boolean hasAbilityFive() {
        DeviceBean deviceBean = DeviceManager.getDeviceBean(devId);
        return deviceBean != null && deviceBean.getAbility() == 5;
    }

    public final boolean deviceExists() {
        return DeviceManager.getDeviceBean(devId) != null;
    }

    public final boolean isSupportGroup() {
        DeviceBean deviceBean = DeviceManager.getDeviceBean(devId);
        return deviceBean != null && deviceBean.isSupportGroup();
    }

    /**
     * For a virtual device it also posts message 1010, which handleMessage turns into a toast. The
     * flag is returned in either case.
     */
    public final boolean checkVirtualDevice() {
        if (isVirtual) {
            mHandler.sendEmptyMessage(1010);
        }
        return isVirtual;
    }

    /**
     * An empty argument, a missing bean or an empty bean node id all give false. For example, with
     * the bean node id "ab12", the argument "x-ab12-v-3" matches but "ab12" alone does not,
     * because the suffix "-v-" is required.
     */
    public final boolean matchesNodeId(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return false;
        }

        DeviceBean deviceBean = DeviceManager.getDeviceBean(devId);
        return deviceBean != null && !TextUtils.isEmpty(deviceBean.getNodeId())
                && nodeId.contains(deviceBean.getNodeId() + "-v-");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // For 1011, arg1 is passed straight to showToast. Every message still reaches
        // super.handleMessage.
        switch (msg.what) {
            case 1010:
                ToastUtil2.showToast(activity, ResourceIds2.taste_device_support);
                break;
            case 1011:
                ToastUtil2.showToast(activity, msg.arg1);
                break;
        }
        return super.handleMessage(msg);
    }

    public final void registerDeviceListener() {
        // The listener is registered only for non-virtual devices, and its callbacks drive the
        // view.
        tuyaDevice.registerDevListener(new IExtDevListener() {
            @Override
            public void onDpUpdate(String devId, DpsInfoBean dataBean) {
                if (dataBean == null) {
                    return;
                }
                String dpStr = dataBean.getDps();
                DeviceBean deviceBean = DeviceManager.getDeviceBean(DevicePanelPresenter.this.devId);
                // A ZigBee sub-device's report is first scanned by handleDpsUpdate, which may post
                // a low-battery event. The view is notified in both cases.
                if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                    handleDpsUpdate(dpStr);
                }
                // The callback's devId parameter shadows the field. A report for this device goes
                // to both onDpsReport and onDpsChanged, and any other id is treated as a
                // sub-device report.
                if (TextUtils.equals(devId, DevicePanelPresenter.this.devId)) {
                    Map time = dataBean.getDpsTime();
                    int dpSource = dataBean.getDpsSource();
                    L.i("<==>", "Report dps = " + dpStr + ", dpsTime = " + time + ", dpsSource = " + dpSource);
                    view.onDpsReport(dpStr, time, dpSource);
                    view.onDpsChanged(dpStr);
                } else {
                    L.i("<==>", "Report sub dev dps：" + dpStr);
                    view.onSubDevDpsChanged(devId, dpStr);
                }
            }

            @Override
            public void onDevInfoUpdate(String gwId) {
                view.onDeviceInfoUpdate();
            }

            // Both status callbacks also push the bean's local-online flag for gwId, and nothing
            // more happens when that bean is missing.
            @Override
            public void onStatusChanged(String gwId, boolean status) {
                view.onStatusChanged(status);
                updateLocalOnline(gwId);
            }

            @Override
            public void onNetworkStatusChanged(String gwId, boolean status) {
                view.onNetworkStatusChanged(status);
                updateLocalOnline(gwId);
            }

            @Override
            public void onRemoved(String gwId) {
                new StringBuilder().append("onRemoved").append(gwId);
                // No dialog is shown after a refresh request, while the activity is finishing, or
                // when AppState has no current value. Otherwise the "home" route is opened with a
                // request for the device-removed dialog.
                if (refreshRequested || activity.isFinishing() || AppState.getCurrent() == null) {
                    return;
                }
                RouteBuilder router = new RouteBuilder(activity, "home");
                router.putString("event_type", "show_dialog");
                router.putString("dialog_id", "devRemove");
                router.putString("dialog_txt", activity.getString(ResourceIds2.device_has_unbinded));
                SchemeNavigator.openRoute(router);
            }
        });
    }


    /**
     * device may be any id, such as the gwId from a status callback, not only devId.
     */
    public final void updateLocalOnline(String device) {
        DeviceBean deviceBean = DeviceManager.getDeviceBean(device);
        if (deviceBean != null) {
            view.onLocalOnlineChanged(deviceBean.getIsLocalOnline());
        }
    }

    /**
     * The gateway is created from the field this.devId. The parameter is read only in
     * onSubDevDpUpdate, where it selects the 433 path.
     */
    public final void registerSubDeviceListener(final String devId) {
        gateway = DeviceManager.newGatewayInstance(this.devId);
        ISubDevListener mSubDevListener = new ISubDevListener() {

            @Override
            public void onSubDevDpUpdate(String nodeId, String dpStr) {
                // The sub-device bean is looked up under this gateway's id by node id, and the
                // event is dropped unless the bean belongs to this device by mesh id or by
                // matchesNodeId.
                DeviceBean deviceBean = DeviceManager.getSubDeviceBean(DevicePanelPresenter.this.devId, nodeId);
                if (deviceBean != null && (TextUtils.equals(deviceBean.getMeshId(), DevicePanelPresenter.this.devId)
                        || matchesNodeId(deviceBean.getNodeId()))) {
                    String id = deviceBean.getDevId();
                    // Here devId is the method parameter, because this callback's parameters do
                    // not shadow it.
                    DeviceBean gwbean = DeviceManager.getDeviceBean(devId);
                    if (gwbean != null && gwbean.is433Wifi()) {
                        view.on433SubDevDpsChanged(id, dpStr);
                    } else {
                        view.onSubDevDpsChanged(id, dpStr);
                    }
                }
            }

            @Override
            public void onSubDevRemoved(String devId) {
                // Nothing is looked up here, and the id is forwarded with "rm" and a null map.
                view.onSubDevListChanged(devId, "rm", null);
            }

            @Override
            public void onSubDevAdded(String devId) {
                // Added devices go through the same ownership filter before the view gets "add"
                // and a full info map.
                DeviceBean deviceBean = DeviceManager.getDeviceBean(devId);
                if (deviceBean != null && (TextUtils.equals(deviceBean.getMeshId(), DevicePanelPresenter.this.devId)
                        || matchesNodeId(deviceBean.getNodeId()))) {
                    view.onSubDevListChanged(devId, "add", buildDeviceMap(deviceBean));
                }
            }

            @Override
            public void onSubDevStatusChanged(List<String> onlineDevList, List<String> offlineDevList) {
                // Both lists must be non-null. Online and offline entries are handled the same
                // way, each matching bean being sent with a freshly built map that carries its
                // current state.
                for (String dev : onlineDevList) {
                    DeviceBean deviceBean = DeviceManager.getSubDeviceBean(DevicePanelPresenter.this.devId, dev);
                    if (deviceBean != null && (TextUtils.equals(deviceBean.getMeshId(), DevicePanelPresenter.this.devId)
                            || matchesNodeId(deviceBean.getNodeId()))) {
                        view.onSubDevInfoChanged(deviceBean.getDevId(), buildDeviceMap(deviceBean));
                    }
                }
                for (String dev : offlineDevList) {
                    DeviceBean deviceBean = DeviceManager.getSubDeviceBean(DevicePanelPresenter.this.devId, dev);
                    if (deviceBean != null && (TextUtils.equals(deviceBean.getMeshId(), DevicePanelPresenter.this.devId)
                            || matchesNodeId(deviceBean.getNodeId()))) {
                        view.onSubDevInfoChanged(deviceBean.getDevId(), buildDeviceMap(deviceBean));
                    }
                }
            }

            @Override
            public void onSubDevInfoUpdate(String devId) {
                DeviceBean deviceBean = DeviceManager.getDeviceBean(devId);
                if (deviceBean != null && (TextUtils.equals(deviceBean.getMeshId(), DevicePanelPresenter.this.devId)
                        || matchesNodeId(deviceBean.getNodeId()))) {
                    view.onSubDevInfoChanged(devId, buildDeviceMap(deviceBean));
                }
            }

        };
        // Registering on the same gateway instance lets onDestroy remove it through
        // unRegisterSubDevListener.
        gateway.registerSubDevListener(mSubDevListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // panelLoader is normally set by the constructor, and the null check only guards pause.
        if (panelLoader != null) {
            panelLoader.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void renameDevice(String devName, String extra, final IResultCallback resultCallback) {
        // The early exit calls resultCallback without a null check, so a non-null callback is
        // required when the device may be missing. The listener paths do check for null.
        if (!deviceExists()) {
            resultCallback.onError("11002", "device is removed");
            return;
        }
        new DeviceRequest().updateProperty(0, devId, devName, extra, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    /**
     * The two fixed-mode variants pass an enum mode, and publishDps passes the caller's mode
     * string unchanged.
     */
    @Override
    public void publishDpsInternet(String dps, IResultCallback callback) {
        tuyaDevice.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, callback);
    }

    @Override
    public void publishDpsLocal(String dps, IResultCallback callback) {
        tuyaDevice.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeLocal, callback);
    }

    @Override
    public void publishDps(String dps, String mode, IResultCallback callback) {
        tuyaDevice.publishDps(dps, mode, callback);
    }

    /**
     * Uses the SDK overload that takes no publish mode.
     */
    @Override
    public void send(String dps, IResultCallback callback) {
        tuyaDevice.publishDps(dps, callback);
    }

    @Override
    public WritableMap getDeviceMap() {
        DeviceBean deviceBean;
        // Virtual devices are read from VirtualDeviceManager, not DeviceManager. A null bean is
        // still passed on to buildDeviceMap.
        if (isVirtual) {
            deviceBean = VirtualDeviceManager.getInstance().getDeviceBean(devId);
        } else {
            deviceBean = DeviceManager.getDeviceBean(devId);
        }
        return buildDeviceMap(deviceBean);
    }

    /**
     * Returns an empty string, never null, when the device is missing.
     */
    public String getDeviceName() {
        DeviceBean deviceBean = DeviceManager.getDeviceBean(devId);
        if (deviceBean == null) {
            return "";
        }
        return deviceBean.getName();
    }

    @Override
    public void getDp(String dps, IResultCallback callback) {
        tuyaDevice.getDp(dps, callback);
    }

    @Override
    public void queryDpsInfo(List<Integer> dps, IResultCallback callback) {
        // dps lists the data-point ids that the device is actively asked to report.
        tuyaDevice.getInitiativeQueryDpsInfoWithDpsArray(dps, callback);
    }

    @Override
    public void queryProperty(final IPropertyCallback<Map> callback) {
        // Same removal check as renameDevice, with error code "11002", and callback must be
        // non-null on this path.
        if (!deviceExists()) {
            callback.onError("11002", "device is removed");
            return;
        }
        new DeviceRequest().queryProperty(0, devId, new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Map map, String errorMsg) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Map map, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }
        });
    }

    @Override
    public int getDisplayType() {
        // A virtual device takes precedence (4), then group support (2). Otherwise the type is 1.
        return isVirtual ? 4 : isSupportGroup() ? 2 : 1;
    }

    /**
     * Parses the JSON report and posts DpLowBatteryBean when key "110" holds 1. With {"110":1} the
     * event is posted. {"110":0} or a missing key posts nothing, and bad JSON or a non-integer
     * value is caught and printed.
     */
    public final void handleDpsUpdate(String dpStr) {
        try {
            ReadableMap dpMap = JsonToReactConverter.stringToWritableMap(dpStr);
            if (dpMap.hasKey("110") && dpMap.getInt("110") == 1) {
                TuyaSdk.getEventBus().post(new DpLowBatteryBean());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WritableMap buildDeviceMap(DeviceBean deviceBean) {
        return BasePanelPresenter.toDevInfoMap(activity, deviceBean, isVirtual);
    }

    @Override
    public void gotoAlarm(String dp) {
        // Both the gateway and device extras carry devId, and the dp argument goes into extra_dp.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", devId);
        bundle.putString("extra_devid", devId);
        bundle.putString("extra_dp", dp);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "alarm", bundle));
    }

    @Override
    public void newAlarm(String deviceId, String key, int repeat, int imgRes) {
        // deviceId goes into extra_dp, and imgRes goes into the title background color extra.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", devId);
        bundle.putString("extra_devid", devId);
        bundle.putString("extra_dp", deviceId);
        bundle.putString("extra_task_name", key);
        bundle.putInt("extra_repeat_mode", repeat);
        bundle.putInt("extra_title_background_color", imgRes);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "newAlarm", bundle));
    }

    @Override
    public void newAlarmWithFilter(String keyId, String key, int repeat, boolean resEnabled, int value) {
        // Same as newAlarm, with the added enableFilter flag taken from resEnabled.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", devId);
        bundle.putString("extra_devid", devId);
        bundle.putBoolean("enableFilter", resEnabled);
        bundle.putString("extra_dp", keyId);
        bundle.putString("extra_task_name", key);
        bundle.putInt("extra_repeat_mode", repeat);
        bundle.putInt("extra_title_background_color", value);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "newAlarm", bundle));
    }

    @Override
    public void bleAlarmWithFilter(String deviceId, String key, int repeat, boolean resEnabled, int value) {
        // The same bundle as newAlarmWithFilter, but it opens the "bleAlarm" route.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", devId);
        bundle.putString("extra_devid", devId);
        bundle.putBoolean("enableFilter", resEnabled);
        bundle.putString("extra_dp", deviceId);
        bundle.putString("extra_task_name", key);
        bundle.putInt("extra_repeat_mode", repeat);
        bundle.putInt("extra_title_background_color", value);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "bleAlarm", bundle));
    }

    @Override
    public void bleAlarm(String deviceId, String key, int repeat, int imgRes) {
        // The same bundle as newAlarm, but it opens the "bleAlarm" route.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", devId);
        bundle.putString("extra_devid", devId);
        bundle.putString("extra_dp", deviceId);
        bundle.putString("extra_task_name", key);
        bundle.putInt("extra_repeat_mode", repeat);
        bundle.putInt("extra_title_background_color", imgRes);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "bleAlarm", bundle));
    }

    @Override
    public void showDeviceDetail() {
        // -1 passes no group. checkVirtualDevice also shows its toast for virtual devices as a
        // side effect.
        long groupId = -1L;
        HomeIdHelper.gotoDeviceDetail(activity, checkVirtualDevice(), getDisplayType(), devId, getDeviceName(), groupId);
    }

    public void onEvent(RefreshEvent3 event) {
        refreshRequested = true;
    }

    @Override
    public void onEvent(KeyValueHolder holder) {
        // Passes the holder unchanged to the view.
        view.onKeyValueEvent(holder);
    }

    @Override
    public void onEvent(PlaceholderEvent event) {
        throw null;
    }
}
