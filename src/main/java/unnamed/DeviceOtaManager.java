/*
 * Coordinates firmware upgrade checks for devices and groups through one shared instance.
 * startAutoUpgrade queries a group's auto-upgrade state; the listener classes then call back
 * through the static run helpers to switch each device on and to run checkUpgradeVersion, which
 * may show the upgrade prompt. Separately, a() picks a checker by device kind and runs it either
 * at once or after an OnlineChecker reports the device online. onlineCheckTimer holds the watcher
 * for the latest offline request.
 */
package unnamed;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.panel.newota.check.IOtaChecker;
import com.tuya.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.panel.ota.listener.OnlineCheckCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * 升级检测管理类
 */
public class DeviceOtaManager implements IOtaChecker {
    public static final String TAG = "nz3";

    public OnlineChecker onlineCheckTimer;

    /**
     * The instance is created once, when InstanceHolder is first used, and getInstance is what
     * triggers that.
     */
    public static class InstanceHolder {
        public static final DeviceOtaManager INSTANCE = new DeviceOtaManager();

        public static DeviceOtaManager get() {
            return INSTANCE;
        }
    }

    public static DeviceOtaManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Static forwarders that let the listener classes run these steps on a given manager.
     */
    public static void runAutoSwitch(DeviceOtaManager manager, Context context, OtaBusiness business, long groupId) {
        manager.autoSwitchGroupDevices(context, business, groupId);
    }

    public static void runUpgradeVersionCheck(DeviceOtaManager manager, Context context, OtaBusiness business, long groupId) {
        manager.checkUpgradeVersion(context, business, groupId);
    }

    @Override
    public void a(final Context context, final String devId, final IOTACheckResult result, final boolean isActive) {
        final IOtaChecker checker = createUpgradeChecker(devId);
        if (checker == null) {
            return;
        }
        DeviceBean deviceBean = getDevice(devId);
        if (deviceBean == null) {
            return;
        }
        //判断设备在线才能检测升级
        //设备cloudOnline 表示远程在线，getIsLocalOnline表示局域网在线
        final boolean onLine = deviceBean.isCloudOnline() || deviceBean.getIsLocalOnline();
        if (!onLine) {
            // Stops and drops any watcher left from an earlier offline request before starting a
            // new one, so only the latest request waits for its device.
            if (onlineCheckTimer != null) {
                onlineCheckTimer.stop();
                onlineCheckTimer = null;
            }
            onlineCheckTimer = new OnlineChecker();
            // When the callback reports the device online, the check runs and the watcher
            // currently in the field is stopped; offline reports are only logged.
            onlineCheckTimer.startCheck(30000L, devId, new OnlineCheckCallback() {
                @Override
                public void a(boolean isOnline) {
                    L.i(TAG, "Device online status changed: " + isOnline);
                    if (isOnline) {
                        checker.a(context, devId, result, isActive);
                        onlineCheckTimer.stop();
                    }
                }
            });
        } else {
            checker.a(context, devId, result, isActive);
        }
    }

    /**
     * 全屋设备自动升级逻辑处理
     * 1.设置自动开启状态
     * 2.自动打开所有设备OTA开关
     * 3.检测父节点版本号，发现低版本提示用户升级
     */
    public void startAutoUpgrade(Context context, long groupId) {
        // A new OtaBusiness is made for each call and handed to the listener, so the later switch
        // and version requests reuse the same object.
        final OtaBusiness business = new OtaBusiness();
        business.queryAutoUpgrade(groupId, new AutoUpgradeListener(this, context, business, groupId));
    }

    /**
     * 自动打开所有设备OTA开关
     */
    public final void autoSwitchGroupDevices(final Context context, OtaBusiness business, long groupId) {
        // The group is read from the SDK's cached data; an unknown id returns without sending any
        // request.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        for (String devId : groupBean.getDevIds()) {
            // Sends one request per device with the value 1. Each failure that carries a response
            // shows its error message, so several failing devices give several toasts; successes
            // are ignored.
            business.setAutoUpgradeSwitch(devId, 1, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    if (bizResponse == null) {
                        return;
                    }
                    ToastUtil2.showToast(context, bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                }
            });
        }
    }

    /**
     * Returns null when the device plugin service is not available; otherwise returns whatever the
     * plugin's device cache holds for the id.
     */
    public final DeviceBean getDevice(String devId) {
        ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (tuyaDevicePlugin == null) {
            return null;
        }
        return tuyaDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    /**
     * 根据设备类型创建对应的检测升级对象
     *
     * @return IOtaChecker
     */
    public final IOtaChecker createUpgradeChecker(String devId) {
        DeviceBean bean = getDevice(devId);
        if (bean == null) {
            return null;
        }
        // Order matters: a single BLE device gets DeviceOtaChecker whatever its mesh flags, either
        // kind of mesh device gets MeshOtaChecker, and every other device falls through to
        // WifiOtaChecker.
        if (bean.isSingleBle()) {
            L.i(TAG, "Single ble upgrade checker.");
            return new DeviceOtaChecker();
        } else if (bean.isSigMesh() || bean.isBlueMesh()) {
            L.i(TAG, "Mesh upgrade checker.");
            return new MeshOtaChecker();
        } else {
            L.i(TAG, "Wifi upgrade checker.");
            return new WifiOtaChecker();
        }
    }

    public final void showPidUpgradeDialog(Context context) {
        // Neither button does any further work; both handlers only return true.
        FamilyDialogUtils.n(context, context.getString(R.string.wiser_itrv_pid_upgrade_title), context.getString(R.string.wiser_itrv_pid_upgrade_content), context.getString(R.string.wiser_itrv_pid_upgrade_ok), "", new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                return true;
            }
        });
    }

    /**
     * 检测父节点以及子节点版本号
     */
    public final void checkUpgradeVersion(final Context context, OtaBusiness business, long groupId) {
        // Asks the server about the group. True shows the upgrade prompt, false does nothing, and
        // a failure that carries a response shows its error message.
        business.requestVersionCheck(groupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (bizResponse == null) {
                    return;
                }
                ToastUtil2.showToast(context, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (bizResult) {
                    showPidUpgradeDialog(context);
                }
            }
        });
    }
}
