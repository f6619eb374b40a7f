/*
 * Runs a scan-and-activate device screen: it keeps the scanned configuration entries, fills two
 * shared result lists (activated devices and activation-limit failures) for each activation
 * outcome, and passes them to deliverScanResult. deliverScanResult reports the results, opens the
 * success page, and later builds an Intent of success and failure ids for the view. Other methods
 * open routes carrying a config entry as JSON, with request codes 2047 to 2050, or open the Wi-Fi
 * input page with 604. openWifiInputPage must run before startWifiConfig, because it stores
 * mConfigBean and mActiveModeEnum, which the Wi-Fi routes read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.lightning.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.lightning.view.IScanFindConfigView;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.result.api.interfaces.IResultListener;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ScanDeviceConfigPresenter extends BasePresenter {

    /**
     * deliverScanResult, its result listener and showConfigFailureDialog cast this to Activity, so
     * it must be an Activity or those calls throw ClassCastException.
     */
    public Context mContext;
    public IScanFindConfigView mView;
    // 配网设备
    public List<DeviceBean> mDeviceList = new ArrayList<>();
    /**
     * Together with mDeviceList this forms the result set. Each handler that delivers a result
     * clears both lists before refilling them, so one outcome does not carry entries from an
     * earlier one.
     */
    public List<TyDeviceActiveLimitBean> mActiveLimitList = new ArrayList<>();
    /**
     * Set by openWifiInputPage, then serialized by startBleWifiConfig, startGwMeshConfig and
     * startBleWithoutWifiConfigDefault, and read by hasPlugPlaySupport.
     */
    public DeviceScanConfigBean mConfigBean;
    /**
     * Set together with mConfigBean, and read only by startWifiConfig, which acts on BLE_WIFI and
     * MESH_GW and ignores other values and null.
     */
    public TyDeviceActiveModeEnum mActiveModeEnum;
    /**
     * setConfigBeanList replaces the contents of this list rather than the reference, so the same
     * list object is used for the presenter's whole life.
     */
    public List<DeviceScanConfigBean> mConfigBeanList = new ArrayList<>();

    public ScanDeviceConfigPresenter(Context context, IScanFindConfigView view) {
        super(context);
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Linear search that returns the first entry whose id matches, or null when the list is empty
     * or nothing matches. With duplicate ids, later entries are never returned, while
     * updateConfigStatus changes all of them.
     */
    public DeviceScanConfigBean findConfigBean(String deviceConfigId) {
        if (mConfigBeanList != null && mConfigBeanList.size() > 0) {
            for (DeviceScanConfigBean configBean : mConfigBeanList) {
                if (TextUtils.equals(configBean.getDeviceConfigId(), deviceConfigId)) {
                    return configBean;
                }
            }
        }
        return null;
    }

    /**
     * Asks the facade for a domain for the service and key pair. Only a non-empty domain opens the
     * "tuyaweb" route, passed as "Uri"; an empty domain or an error does nothing.
     */
    public final void openWebPageByDomain(String service, String key) {
        TuyaPluginFacade.INSTANCE.queryDomain(service, key, new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                if (!TextUtils.isEmpty(domain)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", domain);
                    SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(mContext, "tuyaweb", bundle));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 重新配网
     */
    public void startDeviceBind(DeviceScanConfigBean config) {
        // The receiving page gets the entry only as this JSON string under "configBean" and has to
        // parse it back.
        String jsonConfig = JSON.toJSONString(config);
        Bundle bundle = new Bundle();
        bundle.putString("configBean", jsonConfig);
        // The LAN bind page answers with config_id and config_status and caches the device, which
        // request 2050 reads.
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(mContext, "scan_device_bind", bundle, 2050));
    }

    /**
     * Reports the current lists, counts them (for example 2 devices plus 1 limit entry gives 3),
     * opens the success page, then registers a listener. The listener reads mDeviceList and
     * mActiveLimitList when it fires, not when it is registered, so any handler that refills them
     * in between changes what the view receives.
     */
    public final void deliverScanResult(int devType, String deviceConfigId) {
        ActivatorResultManager.INSTANCE.reportActivationResult(mDeviceList, mActiveLimitList);
        int size = mDeviceList.size() + mActiveLimitList.size();
        DataReporter.getInstance().reportActivatorResult(size, 0);
        ActivatorResultManager.INSTANCE.navigateToSuccess((Activity) mContext, 0, false);
        ActivatorResultManager.INSTANCE.addResultListener(new IResultListener() {
            @Override
            public void onResult(boolean isPanelOpen, @NotNull List<String> failureIds) {
                // Nothing reaches the view while both mDeviceList and mActiveLimitList are empty.
                if((mDeviceList == null || mDeviceList.isEmpty())
                        && (mActiveLimitList == null || mActiveLimitList.isEmpty())) {
                    return;
                }
                // The device cache is cleared only after the empty check passes, and before the
                // finishing check, so it is cleared even when no Intent is sent.
                DeviceCacheManager.getInstance().clear();
                if (((Activity) mContext).isFinishing()) return;
                Intent intent = new Intent();
                intent.putExtra("isPanelOpen", isPanelOpen);
                intent.putExtra("devType", devType);
                intent.putExtra("configId", deviceConfigId);
                // Only the first activated device decides whether a meshId is added, and only when
                // it is a ZigBee sub-device.
                DeviceBean deviceBean = mDeviceList.isEmpty() ? null : mDeviceList.get(0);
                if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                    intent.putExtra("meshId", deviceBean.getMeshId());
                }
                // Ids from both lists go into the success list, and empty ids are skipped: devices
                // [A, ""] and limit entries [B] give [A, B].
                ArrayList<String> successIds = new ArrayList<>();
                for (DeviceBean bean : mDeviceList) {
                    if (!TextUtils.isEmpty(bean.getDevId())) {
                        successIds.add(bean.getDevId());
                    }
                }
                for (TyDeviceActiveLimitBean bean : mActiveLimitList) {
                    if (!TextUtils.isEmpty(bean.getId())) {
                        successIds.add(bean.getId());
                    }
                }
                if (failureIds != null && !failureIds.isEmpty()) {
                    // The cast needs the listener to pass an ArrayList at runtime. A null or empty
                    // failure list leaves the extra out entirely.
                    intent.putStringArrayListExtra("config_failure_id_list", (ArrayList<String>) failureIds);
                }
                intent.putStringArrayListExtra("config_success_id_list", successIds);
                mView.openConfigPage(intent);
            }
        });
    }

    /**
     * Checks only mDeviceList; ids held in mActiveLimitList are not seen here.
     */
    public final boolean isDeviceIdInResultList(String findDeviceId) {
        for (DeviceBean deviceBean : mDeviceList) {
            if (TextUtils.equals(deviceBean.getDevId(), findDeviceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces both result lists with this single limit entry and delivers it with devType 2.
     */
    public void handleActiveLimitError(String deviceConfigId, String errorCode, String errorMessage, String id, String iconUrl, String name) {
        TyDeviceActiveLimitBean limitBean = new TyDeviceActiveLimitBean();
        limitBean.setErrorCode(errorCode);
        limitBean.setErrorMsg(errorMessage);
        limitBean.setId(id);
        limitBean.setIconUrl(iconUrl);
        limitBean.setName(name);
        mDeviceList.clear();
        mActiveLimitList.clear();
        mActiveLimitList.add(limitBean);
        deliverScanResult(2, deviceConfigId);
    }

    /**
     * When entry is needed, a device not yet known to the list manager is represented by a new
     * bean holding only the id and name. Otherwise the failure dialog opens and both result lists
     * keep their previous contents.
     */
    public void handleDeviceFound(String deviceConfigId, String devId, String name, boolean isNeedEnter) {
        if (isNeedEnter) {
            DeviceBean deviceBean = TuyaPluginFacade.INSTANCE.getDeviceListManager().getDev(devId);
            if (deviceBean == null) {
                deviceBean = new DeviceBean();
                deviceBean.setDevId(devId);
                deviceBean.setName(name);
            }
            mDeviceList.clear();
            mDeviceList.add(deviceBean);
            mActiveLimitList.clear();
            deliverScanResult(2, deviceConfigId);
        } else {
            showConfigFailureDialog(2);
        }
    }

    /**
     * Same flow as handleDeviceFound, but with devType 4. In both branches the matching config
     * entry's status is updated afterwards, to 4099 when isNeedEnter is true and 4098 otherwise.
     */
    public void handleDeviceFoundAndUpdateStatus(String deviceConfigId, String devId, String name, boolean isNeedEnter) {
        if (isNeedEnter) {
            DeviceBean deviceBean = TuyaPluginFacade.INSTANCE.getDeviceListManager().getDev(devId);
            if (deviceBean == null) {
                deviceBean = new DeviceBean();
                deviceBean.setDevId(devId);
                deviceBean.setName(name);
            }
            mActiveLimitList.clear();
            mDeviceList.clear();
            mDeviceList.add(deviceBean);
            deliverScanResult(4, deviceConfigId);
        } else {
            showConfigFailureDialog(4);
        }
        updateConfigStatus(deviceConfigId, isNeedEnter);

    }

    /**
     * A null list returns before anything is cleared. For ids [A, A, X], where X is unknown to the
     * list manager, the repeated A is skipped and X is dropped, giving [A]. Delivery still runs
     * with devType 5 because deviceIds has 3 items, even if no device was kept, in which case the
     * listener returns early.
     */
    public void handleDevicesDiscovered(String deviceConfigId, List<String> deviceIds, String log) {
        if (deviceIds == null) {
            return;
        }
        mActiveLimitList.clear();
        mDeviceList.clear();
        for (String devId : deviceIds) {
            if (isDeviceIdInResultList(devId)) {
                continue;
            }
            DeviceBean deviceBean = TuyaPluginFacade.INSTANCE.getDeviceListManager().getDev(devId);
            if (null != deviceBean) {
                mDeviceList.add(deviceBean);
            }
        }
        // The log is stored as the entry's extra, which startMeshResultPage later sends under
        // "extra".
        DeviceScanConfigBean configBean = findConfigBean(deviceConfigId);
        if (configBean != null) {
            configBean.setExtra(log);
        }
        // An empty id list marks the entry as failed (4098) and delivers nothing, although both
        // lists have already been cleared.
        if (deviceIds.size() == 0) {
            updateConfigStatus(deviceConfigId, false);
        } else {
            deliverScanResult(5, deviceConfigId);
        }
    }

    /**
     * Both lists are cleared before the branch, so the failure path leaves them empty. Null lists
     * from the cache are tolerated and simply add nothing.
     */
    public void handleCachedDevices(String deviceConfigId, boolean isStatusDone) {
        mDeviceList.clear();
        mActiveLimitList.clear();
        if (isStatusDone) {
            // 缓存中的设备全部添加进来
            List<DeviceBean> cacheDeviceList = DeviceCacheManager.getInstance().getDevices();
            if (cacheDeviceList != null) {
                mDeviceList.addAll(cacheDeviceList);
            }
            List<TyDeviceActiveLimitBean> activeLimitList = DeviceCacheManager.getInstance().getFailureList();
            if (activeLimitList != null) {
                mActiveLimitList.addAll(activeLimitList);
            }
            deliverScanResult(9, deviceConfigId);
        } else {
            showConfigFailureDialog(9);
        }
    }

    /**
     * Ids unknown to the list manager are skipped. Each removal is started on its own, and both
     * callbacks are empty, so failures are not reported back.
     */
    public void removeDevices(List<String> devIds) {
        if (devIds == null || devIds.size() == 0) {
            return;
        }
        for (String devId : devIds) {
            DeviceBean deviceBean = TuyaPluginFacade.INSTANCE.getDeviceListManager().getDev(devId);
            if (null == deviceBean) {
                continue;
            }
            final ITuyaDevice mTuyaDevice = TuyaPluginFacade.INSTANCE.newDevice(devId);
            if (mTuyaDevice != null) {
                mTuyaDevice.removeDevice(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }

    /**
     * 通知云端配网结果
     */
    public void reportDevices(List<String> successIds, List<String> failureIds) {
        // Passes both id lists unchanged to ActivatorService.notifyDevices.
        ActivatorService.INSTANCE.notifyDevices(successIds, failureIds);
    }

    public void submitScanDevices(List<TyActivatorScanDeviceBean> scanDeviceBeanList) {
        // Passes the scanned beans to ActivatorService.cancelLightningSearch.
        ActivatorService.INSTANCE.cancelLightningSearch(scanDeviceBeanList);
    }

    /**
     * The argument must not be null, because ArrayList.addAll throws NullPointerException on null.
     */
    public void setConfigBeanList(List<DeviceScanConfigBean> configBeanList) {
        mConfigBeanList.clear();
        mConfigBeanList.addAll(configBeanList);
    }

    /**
     * 配网失败提示弹窗
     */
    public void showConfigFailureDialog(int bindCache) {
        // The view is inflated without a parent so that the dialog can host it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.config_failure_icon_layout, null);
        FamilyDialogUtils.y((Activity) mContext, "", "", view, mContext.getString(R.string.ty_ez_help), mContext.getString(R.string.ty_ez_status_failed_know), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                // This callback opens the FAQ page through openWebPageByDomain with "faq" and
                // "network"; onConfirm only returns true.
                openWebPageByDomain("faq", "network");
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                return true;
            }
        });
    }

    /**
     * mesh配网结果
     */
    public void startMeshResultPage(DeviceScanConfigBean configBean, String meshType) {
        Bundle bundle = new Bundle();
        // The extra is whatever handleDevicesDiscovered stored as the log, and it may be null if
        // no log was stored. Request code 2048 is shared with startSubMeshConfig.
        String data = configBean.getExtra();
        bundle.putString("extra", data);
        bundle.putString("deviceConfigId", configBean.getDeviceConfigId());
        bundle.putString("meshType", meshType);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(mContext, "scan_show_mesh_result", bundle, 2048));
    }

    public void startBleWithoutWifiConfig(DeviceScanConfigBean configBean) {
        String jsonConfig = JSON.toJSONString(configBean);
        Bundle bundle = new Bundle();
        bundle.putString("configBean", jsonConfig);
        // Request code 2047 is also used by startDeviceBindWithConfig, startBleWifiConfig and
        // startBleWithoutWifiConfigDefault, so their results cannot be told apart by request code
        // alone.
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(mContext, "scan_ble_without_wifi_config", bundle, 2047));
    }

    /**
     * 重新配网
     */
    public void startDeviceBindWithConfig(DeviceScanConfigBean configBean) {
        // Opens the same route as startDeviceBind, but with request code 2047 instead of 2050, so
        // its result goes down the shared 2047 path.
        String jsonConfig = JSON.toJSONString(configBean);
        Bundle bundle = new Bundle();
        bundle.putString("configBean", jsonConfig);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(mContext, "scan_device_bind", bundle, 2047));
    }

    /**
     * 蓝牙+wifi配网
     */
    public void startBleWifiConfig(String wifiName, String wifiPass) {
        // Serializes the entry stored by openWifiInputPage and adds the Wi-Fi name and password
        // under "wifiName" and "wifiPwd".
        String jsonConfig = JSON.toJSONString(mConfigBean);
        Bundle bundle = new Bundle();
        bundle.putString("configBean", jsonConfig);
        bundle.putString("wifiName", wifiName);
        bundle.putString("wifiPwd", wifiPass);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(mContext, "scan_ble_wifi_config", bundle, 2047));
    }

    public void startBleWithoutWifiConfigDefault() {
        String jsonConfig = JSON.toJSONString(mConfigBean);
        Bundle bundle = new Bundle();
        bundle.putString("configBean", jsonConfig);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(mContext, "scan_ble_without_wifi_config", bundle, 2047));
    }

    public boolean hasPlugPlaySupport() {
        // Returns false when openWifiInputPage has not stored an entry yet.
        return mConfigBean != null && mConfigBean.isSupportPlugPlay();
    }

    /**
     * A null or empty list returns before anything is cleared.
     */
    public void handleSelectedConfigs(List<DeviceScanConfigBean> multiType) {
        if (multiType == null || multiType.size() == 0) {
            return;
        }
        mActiveLimitList.clear();
        mDeviceList.clear();
        for (DeviceScanConfigBean configBean : multiType) {
            // Only selected entries count. An entry with an error response goes into the limit
            // list even if it also has a device bean, and an entry with neither is skipped. For
            // example, selected [error, device, empty] gives one limit entry and one device,
            // delivered with devType 8 and no config id.
            if (configBean != null && configBean.isSelected()) {
                if (configBean.getErrorRespBean() != null) {
                    // Device activation limit:
                    mActiveLimitList.add(configBean.getErrorRespBean());
                } else if (configBean.getDeviceBean() != null) {
                    mDeviceList.add(configBean.getDeviceBean());
                }
            }
        }
        deliverScanResult(8, null);
    }

    /**
     * 网关配网
     */
    public void startGwMeshConfig(String wifiName, String wifiPass) {
        String jsonConfig = JSON.toJSONString(mConfigBean);
        Bundle bundle = new Bundle();
        bundle.putString("configBean", jsonConfig);
        bundle.putString("wifiName", wifiName);
        bundle.putString("wifiPwd", wifiPass);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(mContext, "scan_gw_mesh_config", bundle, 2049));
    }

    /**
     * mesh配网
     */
    public void startSubMeshConfig(DeviceScanConfigBean configBean, String meshType) {
        // Unlike the other routes, only the entry's data part is serialized, and it is sent under
        // "data".
        String data = JSON.toJSONString(configBean.getData());
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("deviceConfigId", configBean.getDeviceConfigId());
        bundle.putString("meshType", meshType);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(mContext, "scan_sub_mesh_config", bundle, 2048));
    }

    /**
     * Reads the mode stored by openWifiInputPage; it does nothing when that mode is null or is
     * neither BLE_WIFI nor MESH_GW.
     */
    public void startWifiConfig(String wifiName, String wifiPass) {
        if (mActiveModeEnum == null) {
            return;
        }
        if (mActiveModeEnum == TyDeviceActiveModeEnum.BLE_WIFI) {
            // ble+wifi配网
            startBleWifiConfig(wifiName, wifiPass);
        } else if (mActiveModeEnum == TyDeviceActiveModeEnum.MESH_GW) {
            // 网关配网
            startGwMeshConfig(wifiName, wifiPass);
        }
    }

    /**
     * 联网
     */
    public void openWifiInputPage(DeviceScanConfigBean configBean, TyDeviceActiveModeEnum activeMode) {
        // Both values are kept so that startWifiConfig can use them once the Wi-Fi page (request
        // code 604) has returned credentials.
        this.mConfigBean = configBean;
        this.mActiveModeEnum = activeMode;
        InputWifiActivity.start(mContext, false, 604);
    }

    public void openLightningBindPage(List<DeviceScanConfigBean> configBeans) {
        LightningDeviceBindActivity.start(mContext, configBeans);
    }

    /**
     * Unlike findConfigBean, this updates every entry with a matching id, setting 4099 on success
     * and 4098 otherwise; an empty list or no match changes nothing.
     */
    public void updateConfigStatus(String deviceConfigId, boolean isSuccess) {
        if (mConfigBeanList != null && mConfigBeanList.size() > 0) {
            for (DeviceScanConfigBean configBean : mConfigBeanList) {
                if (TextUtils.equals(configBean.getDeviceConfigId(), deviceConfigId)) {
                    //修改status状态
                    configBean.setConfigStatus(isSuccess ? 4099 : 4098);
                }
            }
        }
    }

}
