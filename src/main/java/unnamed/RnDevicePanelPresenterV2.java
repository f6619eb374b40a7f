/*
 * Drives a device panel. When the base signals the panel is ready, it records whether the device
 * is shared and subscribes to device events for non-taste devices. It then loads the panel through
 * a PanelLoader; for certain products it first checks the OTA auto-upgrade switch or prompts for
 * it. Data-point sends go straight to the device with the chosen publish mode, and alarm requests
 * become routes carrying the device id. Device events are forwarded to the view, and pause and
 * destroy are passed on to the current loader.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.WritableMap;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.rnplugin.tyrctpanelmanager.IGotoAlarm;
import com.tuya.smart.sdk.api.IExtDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOTAService;
import com.tuya.smart.sdk.api.ITuyaOtaPlugin;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.DpsInfoBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.event.DeviceRelinkEvent;
import com.tuyasmart.stencil.event.ScanEvent;

import java.util.Map;

public class RnDevicePanelPresenterV2 extends BasePanelPresenter implements ScanEvent, DeviceRelinkEvent, IGotoAlarm {

    /**
     * Copied from the device bean in onPanelReady before any panel load, because the loader
     * receives it when it runs.
     */
    public boolean isShare;
    /**
     * Set by RefreshEvent3. Once true, onRemoved no longer routes home with the removal dialog.
     */
    public boolean eventReceived;
    /**
     * Null until the first initPanelHelper call and replaced on every call, so the lifecycle
     * methods check it before use.
     */
    public PanelLoader panelHelper;

    /**
     * False when DeviceManager has no bean for the device.
     */
    public final boolean isAbilityFive() {
        DeviceBean deviceBean = DeviceManager.getDeviceBean(mDevId);
        if (deviceBean != null) {
            return deviceBean.getAbility() == 5;
        }
        return false;
    }

    public final boolean isGroupSupported() {
        DeviceBean deviceBean = DeviceManager.getDeviceBean(mDevId);
        if (deviceBean != null) {
            return deviceBean.isSupportGroup();
        }
        return false;
    }

    /**
     * Filled by getTuyaOta on its first successful creation and reused afterwards, whatever device
     * id is passed later. While it is null, each call tries creation again.
     */
    public ITuyaOTAService tuyaOta;

    /**
     * The panel is loaded when no OTA instance exists, when the switch reads 1, or when the query
     * fails. Any other value shows the prompt, and the panel is loaded once it is answered.
     */
    public final void checkAutoUpgradeState()
    {
        // initPanelHelper posts the load to the UI thread, so it can be called directly from these
        // callbacks.
        ITuyaOTAService ota = getTuyaOta(mDevId);
        if (ota == null) {
            initPanelHelper();
            return;
        }
        ota.getAutoUpgradeSwitchState(new ITuyaDataCallback<Integer>() {
            @Override
            public void onSuccess(Integer autoUpgradeState) {
                if (autoUpgradeState == 1) { // 开启自动升级
                    initPanelHelper();
                } else { // 未开启自动升级 做提示弹窗
                    showAutoUpgradeDialogUi();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                initPanelHelper(); // 获取升级状态失败
            }
        });
    }

    /**
     * Both buttons end by loading the panel. Confirm requests switch value 1 first but does not
     * wait for its result, so the panel loads whether or not the change succeeds.
     */
    public final void showAutoUpgradeDialogUi() {
        FamilyDialogUtils.n(mActivity,
                mActivity.getString(AppStrings.wiser_14a_auto_upgrade_title),
                mActivity.getString(AppStrings.wiser_14a_auto_upgrade_content),
                mActivity.getString(AppStrings.wiser_14a_auto_upgrade_enable),
                mActivity.getString(AppStrings.ty_cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        initPanelHelper();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        changeAutoUpgradeSwitch(1);
                        initPanelHelper();
                        return true;
                    }
                });
    }

    /**
     * Does nothing without an OTA service, and both callback results are ignored.
     */
    public void changeAutoUpgradeSwitch(int status) {
        ITuyaOTAService ota = getTuyaOta(mDevId);
        if (ota == null) {
            return;
        }
        ota.changeAutoUpgradeSwitchState(status, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // 打开自动升级失败
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Creation is attempted only when the device plugin service is registered and nothing is
     * cached yet. Zigbee sub-devices need the mesh id and node id, while other devices need only
     * the id. A missing OTA plugin or uncached device returns null at once, without the warning
     * below.
     */
    public final ITuyaOTAService getTuyaOta(String devId) {
        if (tuyaOta == null && PluginManager.service(ITuyaDevicePlugin.class) != null) {
            DeviceBean dev = getDevFromCache(devId);
            ITuyaOtaPlugin tuyaOtaPlugin = PluginManager.service(ITuyaOtaPlugin.class);
            if (tuyaOtaPlugin == null || dev == null) {
                return null;
            }
            if (dev.isZigBeeSubDev()) {
                this.tuyaOta = tuyaOtaPlugin.newOTAServiceInstance(dev.getMeshId(), devId, dev.getNodeId());
            } else {
                this.tuyaOta = tuyaOtaPlugin.newOTAServiceInstance(devId);
            }

        }
        if (tuyaOta == null) {
            L.w("RNDevicePanelPresenterV2", "getTuyaOta, the #newOTAInstance returns null");
        }
        return tuyaOta;
    }

    /**
     * Returns null when the device plugin is not registered. Otherwise the device-list cache gives
     * the result.
     */
    public final DeviceBean getDevFromCache(String ownerId) {
        ITuyaDevicePlugin itdp = PluginManager.service(ITuyaDevicePlugin.class);
        if (itdp == null) return null;
        return itdp.getDevListCacheManager().getDev(ownerId);
    }

    /**
     * Makes a fresh loader on each call. isAbilityFive and isShare are read when the UI thread
     * runs the load, not when this method is called.
     */
    public final void initPanelHelper() {
        panelHelper = new PanelLoader();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                panelHelper.load(mActivity, mDevId, isAbilityFive(), isShare);
            }
        });
    }

    public RnDevicePanelPresenterV2(Activity activity, String devId) {
        super(activity, devId);
    }

    /**
     * The base constructor runs before this flag is set, so it sees the field's default.
     */
    public RnDevicePanelPresenterV2(Activity activity, String devId, boolean isTasteDeviceV2) {
        this(activity, devId);
        this.mIsTasteDevice = isTasteDeviceV2;
    }

    @Override
    public WritableMap getDevInfo() {
        // Taste devices are read from VirtualDeviceManager and all others from DeviceManager.
        return toDevInfoMap(mIsTasteDevice ? VirtualDeviceManager.getInstance().getDeviceBean(mDevId) : DeviceManager.getDeviceBean(mDevId));
    }

    @Override
    public void gotoBleAlarm(String backUpData, String title, int time, int savedTime) {
        // The device id goes under both the gateway and device keys. time is stored under the
        // repeat-mode key and savedTime under the title-background-colour key.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", this.mDevId);
        bundle.putString("extra_devid", this.mDevId);
        bundle.putString("extra_dp", backUpData);
        bundle.putString("extra_task_name", title);
        bundle.putInt("extra_repeat_mode", time);
        bundle.putInt("extra_title_background_color", savedTime);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(this.mActivity, "bleAlarm", bundle));
    }


    @Override
    public void gotoNewAlarm(String backUpData, String title, int time, int savedTime) {
        // Builds the same bundle as gotoBleAlarm but opens the "newAlarm" route.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", this.mDevId);
        bundle.putString("extra_devid", this.mDevId);
        bundle.putString("extra_dp", backUpData);
        bundle.putString("extra_task_name", title);
        bundle.putInt("extra_repeat_mode", time);
        bundle.putInt("extra_title_background_color", savedTime);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(this.mActivity, "newAlarm", bundle));
    }

    @Override
    public void gotoBleAlarmWithFilter(String dp, String title, int bgColor, boolean isGWDevice, int alarmRepeatNum) {
        // Adds enableFilter from isGWDevice. bgColor is stored under the repeat-mode key and
        // alarmRepeatNum under the title-background-colour key.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", this.mDevId);
        bundle.putString("extra_devid", this.mDevId);
        bundle.putBoolean("enableFilter", isGWDevice);
        bundle.putString("extra_dp", dp);
        bundle.putString("extra_task_name", title);
        bundle.putInt("extra_repeat_mode", bgColor);
        bundle.putInt("extra_title_background_color", alarmRepeatNum);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(this.mActivity, "bleAlarm", bundle));
    }

    @Override
    public void gotoNewAlarmWithFilter(String dp, String title, int bgColor, boolean isGWDevice, int alarmRepeatNum) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", this.mDevId);
        bundle.putString("extra_devid", this.mDevId);
        bundle.putBoolean("enableFilter", isGWDevice);
        bundle.putString("extra_dp", dp);
        bundle.putString("extra_task_name", title);
        bundle.putInt("extra_repeat_mode", bgColor);
        bundle.putInt("extra_title_background_color", alarmRepeatNum);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(this.mActivity, "newAlarm", bundle));
    }

    @Override
    public void gotoAlarm(String backUpData) {
        // Carries only the ids and the data-point string, with no title, repeat or colour extras.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", this.mDevId);
        bundle.putString("extra_devid", this.mDevId);
        bundle.putString("extra_dp", backUpData);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(this.mActivity, "alarm", bundle));
    }

    @Override
    public void send(String dps, IResultCallback callback) {
        // Uses the device's default publish mode; the next two methods force the internet or the
        // local channel.
        mDevice.publishDps(dps, callback);
    }


    @Override
    public void sendByInternet(String dps, IResultCallback callback) {
        mDevice.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, callback);
    }


    @Override
    public void sendByLocal(String dps, IResultCallback callback) {
        mDevice.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeLocal, callback);
    }


    @Override
    public void sendWithChannel(String dps, String channel, IResultCallback callback) {
        mDevice.publishDps(dps, channel, callback);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // interceptTasteDevice sends 1010, and 1011 shows a toast built from arg1. Every message,
        // handled or not, is also passed to the base handler.
        switch (msg.what) {
            case 1010:
                ToastUtil2.showTipToast(this.mActivity, AppStrings.taste_device_support);
                break;
            case 1011:
                ToastUtil2.showToast(this.mActivity, msg.arg1);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent loader is destroyed or paused.
        if (panelHelper != null) {
            panelHelper.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (panelHelper != null) {
            panelHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onEvent(PlaceholderEvent placeholderEvent) {
        throw null;
    }

    @Override
    public void onEvent(KeyValueHolder keyValueHolder) {
        mView.onKeyValueEvent(keyValueHolder);
    }

    @Override
    public void onEvent(RefreshEvent3 refreshEvent3) {
        // Only sets the flag; its effect is in onRemoved.
        eventReceived = true;
    }

    @Override
    public int getPanelMode() {
        // Taste mode is checked first, so a group-capable taste device still gets 4. For example,
        // a normal device that supports groups gets 2, and one that does not gets 1.
        if (isTasteMode()) {
            return 4;
        } else if (isGroupSupported()) { //普通面板，若支持群组的设备
            return 2;
        }
        return 1;
    }

    @Override
    public boolean canSwitchMode() {
        return true;
    }

    // in taste mode the device is unsupported: show a toast and report it
    @Override
    public boolean interceptTasteDevice() {
        if (mIsTasteDevice) {
            // The toast is shown later by handleMessage on the handler, not here.
            mHandler.sendEmptyMessage(1010);
        }
        return mIsTasteDevice;
    }

    @Override
    public void onPanelReady() {
        // Must run before initPanelHelper, or the loader would get the previous isShare value.
        DeviceBean deviceBean = this.mDeviceBean;
        if (deviceBean != null) {
            this.isShare = deviceBean.getIsShare();
        }

        // Taste devices get no listener, so the view receives no data-point, status or removal
        // callbacks for them.
        if (!mIsTasteDevice) {
            registerDeviceListener();
        }

        //check if device supported 14A
        if (WiserPidUtil.isPowerTag14AProduct(mDevId)) {
            // For these products the panel loads only after the auto-upgrade check or prompt
            // completes.
            checkAutoUpgradeState();
        } else {
            initPanelHelper();
        }
    }

    public final void registerDeviceListener() {
        mDevice.registerDevListener(new IExtDevListener() {
            @Override
            public void onDpUpdate(String devId, DpsInfoBean result) {
                // A null report is ignored.
                if (result == null) return;
                String dpsString = result.getDps();
                // Reports for this panel's own device go to both the report and change callbacks,
                // with timing and source. Reports for any other id are treated as a sub-device's.
                if (TextUtils.equals(devId, mDevId)) {
                    Map dpTime = result.getDpsTime();
                    int source = result.getDpsSource();
                    L.i("<==>", "Report dps = " + dpsString + ", dpsTime = " + dpTime + ", dpsSource = " + source);
                    mView.onDpsReport(dpsString, dpTime, source);
                    mView.onDpsChanged(dpsString);
                } else {
                    L.i("<==>", "Report sub dev dps：" + dpsString);
                    mView.onSubDevDpsChanged(devId, dpsString);
                }
            }

            @Override
            public void onRemoved(String devId) {
                new StringBuilder().append("onRemoved").append(devId);
                // Redirects home with the removal dialog only when no refresh event arrived, this
                // activity is not finishing and there is a current activity.
                if (!eventReceived && !mActivity.isFinishing() && AppState.getCurrentActivity() != null) {
                    RouteBuilder builder = new RouteBuilder(mActivity, "home");
                    builder.putParam("event_type", "show_dialog");
                    builder.putParam("dialog_id", "devRemove");
                    builder.putParam("dialog_txt", mActivity.getString(AppStrings.device_has_unbinded));
                    SchemeNavigator.openRoute(builder);
                }
            }

            @Override
            public void onStatusChanged(String s, boolean status) {
                mView.onStatusChanged(status);
                // Both status and network changes re-read local online status from DeviceManager,
                // using the id from the callback.
                updateLocalOnlineStatusById(s);
            }

            @Override
            public void onNetworkStatusChanged(String s, boolean status) {
                mView.onNetworkStatusChanged(status);
                updateLocalOnlineStatusById(s);
            }

            @Override
            public void onDevInfoUpdate(String s) {
                mView.onDeviceInfoUpdate();
            }
        });
    }

    public final void updateLocalOnlineStatusById(String devId) {
        // Sends nothing to the view when the device is unknown.
        DeviceBean deviceBean = DeviceManager.getDeviceBean(devId);
        if (null != deviceBean) {
            boolean localOnlineStatus = deviceBean.getIsLocalOnline();
            mView.onLocalOnlineChanged(localOnlineStatus);
        }
    }
}
