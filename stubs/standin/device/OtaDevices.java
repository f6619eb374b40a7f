// Stand-in for the SDK's firmware-update (OTA) plugin and the devices that take the update: a
// device online in the cloud stand-in installs each module's firmware that the app sends it
// (reporting upgrading at 0 and 50 percent, then success, to the registered listener) and the cloud then offers it no
// longer; an offline device reports a failure. The auto-update switch is kept per device. Callbacks
// run on the main looper.
package standin.device;

import com.tuya.sdk.device.enums.DevUpgradeStatusEnum;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.sdk.api.IDevOTAListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaProgressCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOTAService;
import com.tuya.smart.sdk.api.ITuyaOtaPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;
import standin.cloud.Reply;

public final class OtaDevices implements ITuyaOtaPlugin {
    private static final Map<String, Integer> autoUpgrade = new HashMap<>();
    private static final Map<String, TuyaDevUpgradeStatusBean> lastStatus = new HashMap<>();

    @Override
    public ITuyaOTAService newOTAServiceInstance(String devId) {
        return new Service(devId);
    }

    /** A sub-device's firmware is kept under its own id, as the cloud stand-in keeps the device. */
    @Override
    public ITuyaOTAService newOTAServiceInstance(String meshId, String devId, String nodeId) {
        return new Service(devId);
    }

    private static final class Service implements ITuyaOTAService {
        private final String devId;
        private IDevOTAListener listener;

        Service(String devId) {
            this.devId = devId;
        }

        private void report(DevUpgradeStatusEnum status, UpgradeInfoBean firmware, int progress, String errorCode, String errorMsg) {
            TuyaDevUpgradeStatusBean bean = new TuyaDevUpgradeStatusBean();
            bean.setDevId(devId);
            bean.setStatus(status);
            bean.setFirmwareType(firmware.getType());
            bean.setUpgradeModelEnum(firmware.getUpgradeMode());
            bean.setProgress(progress);
            bean.setErrorCode(errorCode);
            bean.setErrorMsg(errorMsg);
            synchronized (OtaDevices.class) {
                lastStatus.put(devId, bean);
            }
            Reply.post(() -> {
                if (listener != null) {
                    listener.onStatusChanged(bean);
                }
            });
        }

        @Override
        public void registerDevOTAListener(IDevOTAListener listener) {
            this.listener = listener;
        }

        @Override
        public void getAutoUpgradeSwitchState(ITuyaDataCallback<Integer> callback) {
            Reply.answer(callback, () -> { Cloud.device(devId); synchronized (OtaDevices.class) { return autoUpgrade.getOrDefault(devId, 0); } }, callback::onSuccess, callback::onError);
        }

        @Override
        public void changeAutoUpgradeSwitchState(int state, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.device(devId); synchronized (OtaDevices.class) { autoUpgrade.put(devId, state); } return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback) {
            Reply.answer(callback, () -> { Cloud.device(devId); return OtaCloudApis.firmware(devId); }, callback::onSuccess, callback::onFailure);
        }

        @Override
        public void startFirmwareUpgrade(List<UpgradeInfoBean> firmwares) {
            boolean online = Cloud.cachedDevice(devId) != null && Boolean.TRUE.equals(Cloud.cachedDevice(devId).getIsOnline());
            for (UpgradeInfoBean firmware : firmwares) {
                if (!online) {
                    report(DevUpgradeStatusEnum.FAILURE, firmware, 0, "DEVICE_OFFLINE", "The device is offline");
                    continue;
                }
                for (int percent = 0; percent < 100; percent += 50) {
                    report(DevUpgradeStatusEnum.UPGRADING, firmware, percent, null, null);
                }
                OtaCloudApis.install(devId, firmware.getType());
                report(DevUpgradeStatusEnum.SUCCESS, firmware, 100, null, null);
            }
        }

        /** Each update ends as it starts, so none is left to cancel. */
        @Override
        public void cancelFirmwareUpgrade(int type, IResultCallback callback) {
            Reply.post(() -> callback.onError("NO_UPGRADE_RUNNING", "No update of this firmware is running"));
        }

        @Override
        public void getUpgradeProgress(IOtaProgressCallback callback) {
            TuyaDevUpgradeStatusBean bean;
            synchronized (OtaDevices.class) {
                bean = lastStatus.get(devId);
            }
            Reply.post(() -> {
                if (bean == null) {
                    callback.onFailure("NO_UPGRADE", "The device has not been updated");
                } else {
                    callback.onSuccess(bean);
                }
            });
        }

        /** No update waits for a warning to be confirmed. */
        @Override
        public void confirmWarningUpgradeTask(String devId, boolean isContinue) {
        }

        @Override
        public void onDestroy() {
            listener = null;
        }
    }

    public static synchronized void reset() {
        autoUpgrade.clear();
        lastStatus.clear();
    }
}
