/*
 * Presenter for one device's Wi-Fi screen: it shows the phone's current SSID, the network the
 * device reports and the device's saved backup networks, and lets the user move the device to
 * another network. A switch starts from an SSID/password dialog or from a backup entry, goes
 * through switchWifiDirect or switchToBackupWifi, and then posts timeoutRunnable on the shared
 * handler. switchCallback removes that timeout, dismisses the open dialogs and, on success,
 * refreshes both device lists; if nothing answers in time, the runnable closes the dialogs itself
 * and offers a timeout dialog. onDestroy must run last, since it drops the pending timeout, nulls
 * context and view and destroys both SDK managers.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SHA256Util;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.netpool.view.AddWifiDialog;
import com.tuya.smart.netpool.view.IDeviceNetListView;
import com.tuya.smart.netpool.view.TimeOutDialog;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceNetListPresenter extends BasePresenter {
    public final String TAG = "DeviceNetListPresenter";
    public Context context;
    public String devId;
    public IDeviceNetListView view;
    public ITuyaWifiSwitch wifiSwitch;
    public ITuyaWifiBackup wifiBackup;
    public DeviceBean deviceBean;
    public AddWifiDialog addWifiDialog;
    public Dialog connectingDialog;
    /**
     * Phone's current SSID from updateCurrentSsid, or null; used to prefill the dialog in
     * showConnectWifiDialogWithSsid.
     */
    public String lastSsid = null;

    /**
     * Local copy of the device's backup networks, replaced on each successful list fetch and
     * searched by findMatchingBackupHash.
     */
    public List<BackupWifiBean> backupWifiList = new ArrayList<>();

    public Handler handler = new Handler();
    /**
     * Timeout for a switch, in milliseconds: 120000 ms is two minutes.
     */
    public int timeoutMillis = 120000;
    public Runnable timeoutRunnable;
    public ITuyaDataCallback<SwitchWifiResultBean> switchCallback;
    public ITuyaDataCallback<CurrentWifiInfoBean> currentWifiCallback;

    public ITuyaDataCallback<BackupWifiListInfo> backupListCallback;

    public DeviceNetListPresenter(Context context, IDeviceNetListView view, Intent intentData) {
        super(context);
        this.context = context;
        this.devId = intentData.getStringExtra("devId");
        this.view = view;
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        wifiSwitch = TuyaHomeSdk.getWifiSwitchManager(devId);
        wifiBackup = TuyaHomeSdk.getWifiBackupManager(devId);
        // Runs only if no switch callback arrived within timeoutMillis; it closes both dialogs and
        // builds a new TimeOutDialog each time.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (connectingDialog != null && connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                }
                if (addWifiDialog != null && addWifiDialog.isShowing()) {
                    addWifiDialog.q(false);
                    addWifiDialog.dismiss();
                }
                TimeOutDialog timeOutDialog = new TimeOutDialog(context);
                timeOutDialog.e(new TimeOutDialog.TimeOutDialogListener() {
                    @Override
                    public void a() {
                        // The first listener callback opens the offline-reconnect page for this
                        // device; the second opens the app home page.
                        PageRouter.execute(PageRouter.makeBuilder(context, "device_offline_reconnect")
                                .putString("device_id", devId));
                    }

                    @Override
                    public void b() {
                        PageRouter.open(DeviceNetListPresenter.this.context, "tuyaSmart://home");
                    }
                });
                timeOutDialog.show();
            }
        };
        switchCallback = new ITuyaDataCallback<SwitchWifiResultBean>() {
            @Override
            public void onSuccess(SwitchWifiResultBean result) {
                // Removing the timeout first keeps the timeout dialog from appearing after a
                // switch has already succeeded.
                handler.removeCallbacks(timeoutRunnable);
                // Both device lists are reloaded because the current network and the backup list
                // can change after a switch.
                requestCurrentWifiInfo();
                requestBackupWifiList();
                if (connectingDialog != null && connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                }
                ToastUtil2.showToast(context, context.getString(NetPoolStrings.ty_net_pool_swich_net_success_toast));
                if (addWifiDialog != null && addWifiDialog.isShowing()) {
                    addWifiDialog.dismiss();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

                handler.removeCallbacks(timeoutRunnable);

                if (addWifiDialog != null && addWifiDialog.isShowing()) {
                    addWifiDialog.q(false);
                    addWifiDialog.dismiss();
                }

                if (connectingDialog != null && connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                }

                // Only error code "2" shows a failure dialog; any other code just closes the
                // dialogs with no message.
                if (TextUtils.equals("2", errorCode)) {
                    FamilyDialogUtils.k(context, context.getString(NetPoolStrings.ty_net_pool_switch_failed),
                            context.getString(NetPoolStrings.ty_net_pool_switch_failed_tip));

                }
            }
        };
        currentWifiCallback = new ITuyaDataCallback<CurrentWifiInfoBean>() {

            @Override
            public void onSuccess(CurrentWifiInfoBean currentWifiInfoBean) {
                L.i(TAG, "getCurrentWifiInfo onSuccess: " + currentWifiInfoBean);
                // A null bean or an error both send (null, 0) to the view, so the view gets the
                // same values for no data and for a failed request.
                if (currentWifiInfoBean != null) {
                    DeviceNetListPresenter.this.view.h2(currentWifiInfoBean.ssid, currentWifiInfoBean.signal);
                } else {
                    DeviceNetListPresenter.this.view.h2(null, 0);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.i(TAG, "getCurrentWifiInfo onError: " + errorMessage);
                DeviceNetListPresenter.this.view.h2(null, 0);
            }
        };
        backupListCallback = new ITuyaDataCallback<BackupWifiListInfo>() {

            @Override
            public void onSuccess(BackupWifiListInfo backupWifiListInfo) {
                L.i(TAG, "getBackupWifiList onSuccess: " + backupWifiListInfo);
                // Clearing first makes the cache mirror the latest reply instead of piling up
                // entries across refreshes.
                backupWifiList.clear();
                backupWifiList.addAll(backupWifiListInfo.backupList);
                DeviceNetListPresenter.this.view.T9(backupWifiListInfo.backupList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.i(TAG, "getBackupWifiList onError: " + errorCode);
            }
        };
    }

    /**
     * Opens the dialog with no SSID filled in; the dialog's submit goes to
     * switchWifiWithUploadConsent. The dialog is stored so the switch callbacks and the timeout
     * can close it.
     */
    public void showConnectWifiDialog() {
        AddWifiDialog addWifiDialog = new AddWifiDialog(context, context.getString(NetPoolStrings.ty_net_pool_connect));
        addWifiDialog.r(null);
        addWifiDialog.p(new AddWifiDialog.ClickAddWifiDialogListener() {
            @Override
            public void a(String ssid, String pwd) {
                switchWifiWithUploadConsent(ssid, pwd);
            }
        });
        DeviceNetListPresenter.this.addWifiDialog = addWifiDialog;
        addWifiDialog.show();
    }

    /**
     * While the device is connected over MQTT the user must agree before switching; declining
     * shows the failure toast and sends nothing. Without MQTT the switch runs at once.
     */
    public final void switchWifiWithUploadConsent(String ssid, String pwd) {
        if (TuyaHomeSdk.newDeviceInstance(devId).isMqttConnect()) {
            FamilyDialogUtils.p(context, "", context.getString(NetPoolStrings.ty_net_pool_upload_tip),
                    context.getString(NetPoolStrings.ty_net_pool_agree),
                    context.getString(NetPoolStrings.ty_net_pool_no_agree), false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            switchWifiDirect(ssid, pwd);
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            ToastUtil2.showToast(context, context.getString(NetPoolStrings.ty_net_pool_swich_net_fail_toast));
                            return true;
                        }
                    });
        } else {
            switchWifiDirect(ssid, pwd);
        }
    }

    /**
     * Same as showConnectWifiDialog, but prefilled with lastSsid, which is null until
     * updateCurrentSsid has run.
     */
    public void showConnectWifiDialogWithSsid() {
        AddWifiDialog addWifiDialog = new AddWifiDialog(context, context.getString(NetPoolStrings.ty_net_pool_connect));
        addWifiDialog.r(lastSsid);
        addWifiDialog.p(new AddWifiDialog.ClickAddWifiDialogListener() {
            @Override
            public void a(String ssid, String pwd) {
                switchWifiWithUploadConsent(ssid, pwd);
            }
        });
        DeviceNetListPresenter.this.addWifiDialog = addWifiDialog;
        addWifiDialog.show();
    }

    /**
     * Reuses a saved backup entry when the typed SSID and password match one; otherwise sends them
     * as a new network. Either way a new timeout is posted, so every switch has to end in
     * switchCallback or timeoutRunnable.
     */
    public final void switchWifiDirect(String ssid, String password) {
        String hash = findMatchingBackupHash(ssid, password);
        if (hash == null) {
            wifiSwitch.switchToNewWifi(ssid, password, switchCallback);
        } else {
            wifiSwitch.switchToBackupWifi(hash, switchCallback);
        }
        if (addWifiDialog != null) {
            addWifiDialog.q(true);
        }
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    public final void requestBackupWifiList() {
        wifiBackup.getBackupWifiList(backupListCallback);
    }

    /**
     * Returns the SSID the phone is on, with its quotes removed, or null when there is none. For
     * example "\"Home\"" gives Home, and "\"\"" gives null after the quotes are removed.
     */
    public final String getCurrentSsid() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        // These values, in any letter case, count as no SSID.
        if (ssid.toLowerCase().equals("<unknown ssid>") || ssid.toLowerCase().equals("0x")) {
            return null;
        }
        return ssid;
    }

    public final void requestCurrentWifiInfo() {
        wifiBackup.getCurrentWifiInfo(currentWifiCallback);
    }

    /**
     * Reads the device afresh from the SDK cache and calls the view's o() only when the device is
     * online neither over LAN nor over MQTT.
     */
    public void notifyIfOffline() {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (!bean.getCommunicationOnline(CommunicationEnum.LAN) && !bean.getCommunicationOnline(CommunicationEnum.MQTT)) {
            view.o();
        }
    }

    public final void updateCurrentSsid() {
        lastSsid = getCurrentSsid();
        view.df(lastSsid);
    }

    /**
     * Refreshes the phone SSID right away, then starts both device requests, whose results reach
     * the view later through their callbacks.
     */
    public void refreshAll() {
        updateCurrentSsid();
        requestCurrentWifiInfo();
        requestBackupWifiList();
    }

    /**
     * Backup entries are found by hash: the Base64 SHA-256 of the device local key followed by the
     * SSID and the password, for example key + "Home" + "pw". Only entries already in
     * backupWifiList can match, so before the first list reply every switch is treated as a new
     * network. A null deviceBean also gives null.
     */
    public final String findMatchingBackupHash(String ssid, String password) {
        if (deviceBean == null) {
            return null;
        }
        String key = deviceBean.getLocalKey();
        String hashStr = key + ssid + password;
        String hash = SHA256Util.getBase64Hash(hashStr);
        for (BackupWifiBean bean : backupWifiList) {
            if (TextUtils.equals(bean.hash, hash)) {
                return hash;
            }
        }
        return null;
    }

    /**
     * Switches straight to a saved entry by its hash, without the consent prompt, and shows a
     * loading dialog that the callbacks or the timeout close.
     */
    public void switchToBackupWifi(BackupWifiBean item) {
        connectingDialog = LoadingDialogUtils.showLoading(context);
        wifiSwitch.switchToBackupWifi(item.hash, switchCallback);
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectingDialog != null && connectingDialog.isShowing()) {
            connectingDialog.dismiss();
        }
        // Removing the pending timeout keeps it from opening a dialog after the screen is gone.
        handler.removeCallbacks(timeoutRunnable);
        context = null;
        view = null;
        wifiBackup.onDestroy();
        wifiSwitch.onDestroy();
    }
}
