// Stand-in for a bound Wi-Fi device's networks: the router it is on (with its signal) and the backup
// networks it keeps. Switching to a new router, the device joins it (the home's router of
// PairingDevice; a wrong name or password fails with code "2") and keeps it as a backup; switching to
// a backup joins the stored one. Answers on the main looper.
package standin.device;

import com.tuya.smart.android.common.utils.SHA256Util;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import standin.cloud.Reply;

public final class DeviceWifi implements ITuyaWifiSwitch, ITuyaWifiBackup {
    private static final Map<String, String> current = new HashMap<>();
    private static final Map<String, List<String[]>> backups = new HashMap<>();
    private final String devId;

    public DeviceWifi(String devId) {
        this.devId = devId;
    }

    /** The device is on this router (a run or a test puts it there). */
    public static synchronized void joined(String devId, String ssid) {
        current.put(devId, ssid);
    }

    public static synchronized void reset() {
        current.clear();
        backups.clear();
    }

    @Override
    public void switchToNewWifi(String ssid, String password, ITuyaDataCallback<SwitchWifiResultBean> callback) {
        Reply.answer(callback, () -> {
            DeviceBean device = Cloud.device(devId);
            try {
                PairingDevice.joinRouter(ssid, password);
            } catch (Cloud.Refusal r) {
                throw new Cloud.Refusal("2", r.getMessage());
            }
            String hash = SHA256Util.getBase64Hash(device.getLocalKey() + ssid + password);
            synchronized (DeviceWifi.class) {
                List<String[]> list = backups.computeIfAbsent(devId, k -> new ArrayList<>());
                list.removeIf(b -> b[1].equals(hash));
                list.add(new String[]{ssid, hash});
            }
            return moved(ssid);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void switchToBackupWifi(String hash, ITuyaDataCallback<SwitchWifiResultBean> callback) {
        Reply.answer(callback, () -> {
            Cloud.device(devId);
            synchronized (DeviceWifi.class) {
                for (String[] b : backups.getOrDefault(devId, new ArrayList<>())) {
                    if (b[1].equals(hash)) {
                        return moved(b[0]);
                    }
                }
            }
            throw new Cloud.Refusal("2", "The device keeps no such network");
        }, callback::onSuccess, callback::onError);
    }

    private SwitchWifiResultBean moved(String ssid) {
        joined(devId, ssid);
        SwitchWifiResultBean result = new SwitchWifiResultBean();
        result.ssid = ssid;
        return result;
    }

    @Override
    public void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> callback) {
        Reply.answer(callback, () -> {
            Cloud.device(devId);
            CurrentWifiInfoBean info = new CurrentWifiInfoBean();
            synchronized (DeviceWifi.class) {
                info.ssid = current.get(devId);
            }
            info.signal = info.ssid == null ? 0 : 80;
            return info;
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void getBackupWifiList(ITuyaDataCallback<BackupWifiListInfo> callback) {
        Reply.answer(callback, () -> {
            Cloud.device(devId);
            BackupWifiListInfo info = new BackupWifiListInfo();
            synchronized (DeviceWifi.class) {
                for (String[] b : backups.getOrDefault(devId, new ArrayList<>())) {
                    BackupWifiBean bean = new BackupWifiBean();
                    bean.ssid = b[0];
                    bean.hash = b[1];
                    info.backupList.add(bean);
                }
            }
            return info;
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void onDestroy() {
    }
}
