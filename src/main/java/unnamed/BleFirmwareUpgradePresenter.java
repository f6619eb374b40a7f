/*
 * Runs a Bluetooth firmware upgrade for one device as a handler-driven state machine.
 * startUpgradeCheck asks the model for upgrade info, and handleMessage routes each message code.
 * handleUpgradeInfo and showUpgradeConfirm turn the reply into currentUpgrade plus the
 * pendingUpgrades queue. startUpgradeFlow checks that Bluetooth is on and the device is reachable,
 * then startOta hands currentUpgrade to the model, and handleFirmwareDownload passes the two-part
 * download result to the use case together with upgradeListener. Each success message takes the
 * next queued firmware until none remain; failures show dialogs whose confirm or dismiss restart
 * from startUpgradeCheck.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;
import com.tuya.smart.panel.ota.listener.OnlineCheckCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleFirmwareUpgradePresenter extends BaseOtaPresenter {

    public final String deviceId;
    /**
     * Callers of v7() check it for null before use; when it is null, the steps that need it are
     * skipped without posting any message.
     */
    public IFirmwareUpgradeBLEModel firmwareModel;
    /**
     * Firmware being installed now. While it is null, startUpgradeFlow and startOta return without
     * doing anything, and isForceUpgrade returns false.
     */
    public BLEUpgradeBean currentUpgrade;
    public IOtaUpdateView view;
    /**
     * Firmware still to install after currentUpgrade, in queue order. Message 1006 takes entries
     * from the front, and a null or empty list ends the round.
     */
    public List<BLEUpgradeBean> pendingUpgrades;
    /**
     * Last percent shown, so repeated reports of the same value leave the view untouched.
     */
    public int upgradePercent = 0;
    /**
     * Set by startUpgradeCheck while an info request is pending, and cleared only when message
     * 1001 or 1002 is handled. Until then, further checks return at once.
     */
    public AtomicBoolean upgrading = new AtomicBoolean(false);
    /**
     * Handed to the use case in handleFirmwareDownload. It turns progress into view updates, and
     * success or failure into messages 1006 and 1005 on mHandler.
     */
    public OnBleUpgradeListener upgradeListener = new OnBleUpgradeListener() {

        @Override
        public void onUpgrade(int percent) {
            new StringBuilder().append("onUpgrade percent ").append(percent);
            // Example: reports of 40, 40, 41 update the view twice, once for 40 and once for 41.
            if (upgradePercent != percent) {
                upgradePercent = percent;
                view.setProgress(percent);
                view.setState(2);
            }
        }

        @Override
        public void onSuccess() {
            // Posted through the handler so that the queue advance in case 1006 runs inside
            // handleMessage.
            mHandler.sendEmptyMessage(1006);
        }

        @Override
        public void onFail(String code, String error) {
            new StringBuilder().append("FirmwareUpgradeBLEPresenter onFail...").append(error);
            Message msg = new Message();
            msg.what = 1005;
            // Wrapped in a Result so that onOtaFailed, reached through case 1005, can report its
            // error fields.
            msg.obj = new Result(code, error);
            mHandler.sendMessage(msg);
        }
    };

    public BleFirmwareUpgradePresenter(Context context, String deviceId, IOtaUpdateView view) {
        super(context, deviceId, view);
        this.deviceId = deviceId;
        // Given mHandler so the model can post its results back into handleMessage.
        firmwareModel = new BleFirmwareUpgradeModel(context, deviceId, mHandler);
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After any case, super.handleMessage still receives the message, so the base presenter
        // sees every code as well.
        switch (msg.what) {
            case 1002:
                //获取升级信息失败
                upgrading.set(false);
                LoadingDialogUtils.dismissLoading();
                ToastUtil2.showToast(context,
                        context.getString(StringResources3.ty_no_net_info));
                showFailureState();
                break;

            case 1001:
                //获取升级信息成功
                upgrading.set(false);
                LoadingDialogUtils.dismissLoading();
                // The Result's object must be the ArrayList of BLEUpgradeBean that
                // handleUpgradeInfo casts it to.
                handleUpgradeInfo(msg);
                break;

            case 1004:
                // Expects a Result whose object is a String of two parts joined by '#'.
                handleFirmwareDownload(msg);
                break;

            case 1003:
                showFailureState();
                // The download-failure dialog starts a fresh info check when it is confirmed or
                // dismissed.
                showDownloadFailedDialog();
                break;

            case 1005:
                // Reports the failure and shows the error dialog. pendingUpgrades is left as it is
                // until a new check rebuilds it through showUpgradeConfirm.
                onOtaFailed(-1, deviceId, msg.obj);
                break;

            //当前固件升级成功，继续升级
            case 1006:
                //无待升级的固件，说明本轮升级完毕
                if (pendingUpgrades == null || pendingUpgrades.size() <= 0) {
                    // Reconnect is requested before success is reported, and onOtaSuccess then
                    // closes the screen by way of 1007.
                    reconnectBle();
                    onOtaSuccess(-1, deviceId, null);
                } else {
                    //继续下一个固件的升级
                    currentUpgrade = pendingUpgrades.remove(0);
                    new StringBuilder().append("start next firmware upgrading: ").append(JSON.toJSONString(currentUpgrade));
                    view.setState(3);
                    // Each further firmware goes through the same Bluetooth and reachability
                    // checks as the first one.
                    startUpgradeFlow();
                }
                break;

            // Posted 300 ms after onOtaSuccess.
            case 1007:
                view.finishActivity();
                break;

            case 1008:
                view.setState(4);
                // Posted when the use case's online check answers false. The dialog's confirm or
                // dismiss starts a fresh info check.
                showErrorDialog(context.getString(StringResources3.ty_ota_ble_device_connect_timeout_tip));
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 处理固件升级信息
     */
    public final void handleUpgradeInfo(Message msg) {
        // msg.obj is cast to a Result whose object is an ArrayList of BLEUpgradeBean. A null list
        // is treated as empty.
        ArrayList<BLEUpgradeBean> results = (ArrayList<BLEUpgradeBean>) ((Result) msg.obj).getObj();

        if (results == null) {
            results = new ArrayList<>();
        }
        // Queue order is: the first type 9 entry, then all other types in ascending type order,
        // then the first type 1 entry, each kept only if its upgrade status is 1 or 2. Example:
        // types 1, 3, 9, 2, 4 with statuses 2, 1, 1, 2, 0 give the queue 9, 2, 3, 1.
        List<BLEUpgradeBean> needUpgradeList = new ArrayList<>();

        for (BLEUpgradeBean info : results) {
            if (info.getType() == 9) {
                switch (info.getUpgradeStatus()) {
                    case 1:
                    case 2:
                        needUpgradeList.add(info);
                        break;
                }
                // Stops at the first type 9 entry even when its status is neither 1 nor 2, so a
                // later type 9 entry is never queued.
                break;
            }
        }

        List<BLEUpgradeBean> otherNeedUpgradeList = filterUpgradeable(results);

        if (otherNeedUpgradeList.size() != 0) {
            otherNeedUpgradeList = sortByType(otherNeedUpgradeList);
            needUpgradeList.addAll(otherNeedUpgradeList);
        }

        for (BLEUpgradeBean info : results) {
            if (info.getType() == 1) {
                switch (info.getUpgradeStatus()) {
                    case 1:
                    case 2:
                        needUpgradeList.add(info);
                        break;
                }
                // Same rule for type 1: only the first type 1 entry is considered.
                break;
            }
        }

        logUpgradeList(needUpgradeList);

        if (needUpgradeList.size() == 0) {
            // 已是最新版本
            view.showUpToDate();
            // The current version text is built from all results, not just the upgradeable ones.
            view.setDescription(buildCurrentVersionText(results));
        } else {
            // 有新的固件版本
            view.hideActions();
            // needUpgradeList is non-empty here, which the remove(0) in showUpgradeConfirm
            // requires.
            showUpgradeConfirm(needUpgradeList, results);
        }
    }

    /**
     * 展示固件升级确认框
     */
    public final void showUpgradeConfirm(List<BLEUpgradeBean> upgradeList, List<BLEUpgradeBean> all) {
        view.resetUpgradeView();
        view.clearProgress();
        view.hideUpgradeTips();
        view.setButtonText(context.getString(StringResources3.ota_upgrade));
        view.setWakeTip(false, "");
        view.setWaitingVisible(false, "");
        view.setStatusText(context.getString(StringResources3.ty_ota_ble_content));
        // Counts the entries with upgrade status 1 and passes that count, together with the list,
        // to buildDialogFooter.
        int forceCount = 0;
        for (UpgradeInfoBean bean : upgradeList) {
            if (bean.getUpgradeStatus() == 1) {
                forceCount++;
            }
        }
        view.setFooter(buildDialogFooter(forceCount, upgradeList));
        // Only a single firmware shows its version in the subtitle.
        if (upgradeList.size() == 1) {
            view.setSubTitle(context.getString(StringResources3.ota_has_new_version) + ": V" + upgradeList.get(0).getVersion());
        } else {
            view.setSubTitle(context.getString(StringResources3.ota_has_new_version));
        }
        view.setDetail(buildUpgradeContent(upgradeList));
        //判断是否有不能自动升级的信息，如果有自动升级开关不能打开
        for (BLEUpgradeBean bean : all) {
            if (bean.getCanUpgrade() != null) {
                if (!bean.getCanUpgrade()) {
                    view.showAutoUpgradeHint();
                    view.setAutoUpgradeTip(context.getResources().getString(StringResourcesExtra.ty_firmware_auto_upgrade_switch_desc_when_possible));
                    if (!TextUtils.isEmpty(bean.getRemind())) {
                        view.showRemindSection();
                        view.setRemindText(bean.getRemind());
                        break;
                    }

                }
            }
        }
        // Splits the queue: the first entry becomes currentUpgrade, and the rest, still in the
        // same list object passed in, becomes pendingUpgrades. An empty list would throw here.
        currentUpgrade = upgradeList.remove(0);
        pendingUpgrades = upgradeList;
    }

    /**
     * 展示升级中状态
     */
    public final void showUpgradingState(BLEUpgradeBean upgradeBean) {
        view.resetView();
        view.clearButtons();

        view.setSubTitle(context.getString(StringResources3.ota_upgrading_to) + ": V" + upgradeBean.getVersion());
        view.setWakeTip(true, context.getString(StringResources3.ota_upgrading_firmware));

        // Example: with 2 firmware queued after this one, the waiting text is
        // ota_need_upgrade_count formatted with 2.
        if (pendingUpgrades != null && pendingUpgrades.size() > 0) {
            String msg = String.format(context.getString(StringResources3.ota_need_upgrade_count), pendingUpgrades.size());
            view.setWaitingVisible(true, msg);
        } else {
            view.setWaitingVisible(true, context.getString(StringResources3.bluetooth_firmware_upgrade));
        }
        view.setStatusText(upgradeBean.getUpgradingDesc());
        view.setDetail(buildBriefDesc(upgradeBean));

        view.setProgress(0);
    }

    /**
     * 展示升级失败状态
     */
    public final void showFailureState() {
        view.resetUpgradeView();
        view.clearButtons();

        view.setSubTitle("");
        view.setButtonText("");
        view.setWakeTip(false, "");
        view.setWaitingVisible(false, "");
        view.setStatusText(context.getString(StringResources3.firmware_upgrade_failure));
        view.setDetail(context.getString(StringResources3.ty_no_net_info));
    }

    public final void resetProgress() {
        view.setState(-1);
    }

    /**
     * 包括蓝牙检测和蓝牙通道是否打开
     */
    public void checkBleAndPrompt() {
        // Only prompts and never starts an upgrade itself. Confirming the dialog runs
        // startUpgradeCheck.
        if (!BluetoothUtils.isBluetoothEnabled()) {
            // 请求开启蓝牙
            resetProgress();
            FamilyDialogUtils.p((Activity) context, null,
                    context.getString(StringResources3.bluemesh_please_open_bluetooth),
                    context.getString(StringResources3.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object obj) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object obj) {
                            startUpgradeCheck();
                            return true;
                        }
                    });
            return;
        }

        // Reached only with Bluetooth on. A device that the BLE manager does not report as locally
        // online gets the connect-timeout prompt.
        if (!isBleOnline(deviceId)) {
            resetProgress();
            FamilyDialogUtils.p((Activity) context, null,
                    context.getString(StringResources3.ty_ota_ble_device_connect_timeout_tip),
                    context.getString(StringResources3.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object obj) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object obj) {
                            startUpgradeCheck();
                            return true;
                        }
                    });
        }
    }

    public boolean isReadyToUpgrade() {
        // False when Bluetooth is off, when no BLE manager is available, or when the device is not
        // locally online.
        return BluetoothUtils.isBluetoothEnabled() && isBleOnline(deviceId);
    }


    public void startUpgradeFlow() {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            // 请求开启蓝牙
            resetProgress();

            // Confirming restarts at startUpgradeCheck, which fetches the upgrade info again and
            // rebuilds the queue rather than resuming this firmware.
            FamilyDialogUtils.p((Activity) context, null,
                    context.getString(StringResources3.bluemesh_please_open_bluetooth),
                    context.getString(StringResources3.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object obj) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object obj) {
                            startUpgradeCheck();
                            return true;
                        }
                    });
            return;
        }

        if (!isBleOnline(deviceId)) {
            resetProgress();

            FamilyDialogUtils.p((Activity) context, null,
                    context.getString(StringResources3.ty_ota_ble_device_connect_timeout_tip),
                    context.getString(StringResources3.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object obj) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object obj) {
                            startUpgradeCheck();
                            return true;
                        }
                    });
            return;
        }

        // With nothing to install, no upgrade starts and the view is not changed.
        if (currentUpgrade == null) {
            return;
        }

        //展示升级loading状态
        showUpgradingState(currentUpgrade);
        // 当前升级状态
        view.setState(2);


        ITuyaBleManager bleInstance = getBleManager();
        // 检查当前蓝牙的状态
        if (bleInstance != null && bleInstance.isBleLocalOnline(deviceId)) {
            startOta();
        } else {
            if (firmwareModel.v7() != null) {
                firmwareModel.v7().b(new OnlineCheckCallback() {
                    @Override
                    public void a(boolean isOnline) {
                        if (isOnline) {
                            startOta();
                        } else {
                            mHandler.sendEmptyMessage(1008);
                        }
                    }
                });
            }
        }

    }

    public final void startOta() {

        if (currentUpgrade == null) {
            return;
        }

        HashMap<String, Object> data = new HashMap<String, Object>();
        OtaStatisticsManager.getInstance().reportEvent("ty_ueynwdnrsvf1bk5jodk02zqflmks0p6b", data);

        //展示升级loading状态
        showUpgradingState(currentUpgrade);

        // The model is given currentUpgrade. handleFirmwareDownload continues, on message 1004,
        // from its two-part result.
        firmwareModel.J9(currentUpgrade);
    }

    @Override
    public OtaModel createPresenter(Context context, String devId, IOtaUpdateView view) {
        return new BleOtaModel(context, mHandler, devId, this);
    }

    public boolean isWifiUpgrade() {
        return false;
    }

    /**
     * 固件下载成功
     */
    public final void handleFirmwareDownload(Message msg) {
        new StringBuilder().append("downloadOverRequestFirmwareUpgrade() called with: msg = [").append(msg).append("]");
        // msg.obj must be a Result whose object is a String.
        String result = (String) ((Result) msg.obj).getObj();
        // two parts separated by '#'
        String[] strings = result.split("#");
        // Continues only with exactly two parts and a current firmware. For example, 'a#b' goes
        // on, while 'a', 'a#' and 'a#b#c' post 1003.
        if (strings.length == 2 && currentUpgrade != null) {

            DeviceBean deviceBean = getDevice(deviceId);
            if (deviceBean == null) {
                mHandler.sendEmptyMessage(1003);
                return;
            }
            String uuid = deviceBean.getUuid();
            // The code comes from getUpgradeTypeCode, so type 9 is sent as 1 and type 1 as 0.
            int type = getUpgradeTypeCode();
            //start to update
            IBleOtaUseCase useCase = firmwareModel.v7();
            if (useCase != null) {
                // Both parts go in order, with the device uuid and upgradeListener, which then
                // reports progress, success or failure. With no use case, nothing starts and no
                // message is posted.
                useCase.c(uuid, type, strings[0], strings[1], upgradeListener);
            }
        } else {
            mHandler.sendEmptyMessage(1003);
        }
    }

    public boolean isForceUpgrade() {
        if (currentUpgrade == null) {
            return false;
        }
        // Only upgrade type 2 counts as forced.
        return currentUpgrade.getUpgradeType() == 2;
    }

    @Override
    public void onOtaSuccess(int requestCode, String devId, Object result) {
        // Status 1 here and 0 in onOtaFailed are sent under the same event name.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("status", 1);
        OtaStatisticsManager.getInstance().reportEvent("ty_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", data);

        view.showSuccessToast(context.getString(StringResources3.firmware_upgrade_success));
        view.setState(3);
        view.setProgress(100);
        // 1007 finishes the activity 300 ms after the view has been set to state 3 and 100
        // percent.
        mHandler.sendEmptyMessageDelayed(1007, 300);
    }

    @Override
    public void onOtaFailed(int requestCode, String devId, Object result) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("status", 0);
        OtaStatisticsManager.getInstance().reportEvent("ty_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", data);
        // Error details are reported only when the result is a Result, with a null code or reason
        // sent as an empty string.
        if (result instanceof Result) {
            Result netResult = (Result) result;
            Map<String, Object> monitor = new HashMap<>();
            if (netResult.errorCode == null) {
                monitor.put("errorCode", "");
            } else {
                monitor.put("errorCode", netResult.errorCode);
            }
            if (netResult.error == null) {
                monitor.put("errorReason", "");
            } else {
                monitor.put("errorReason", netResult.error);
            }
            OtaStatisticsManager.getInstance().reportEvent("ty_xzrzuq6tj7fbacedepnajgp80chsqwoi", monitor);
        }
        // Confirming or dismissing this dialog starts a new info check.
        showErrorDialog(context.getString(StringResources3.bluetooth_firmware_upgradefailure));
        view.setState(4);

    }

    @Override
    public void onOtaPrepare(int requestCode, String devId, Object result) {
    }


    @Override
    public void onOtaProgress(int requestCode, String devId, Object result) {
    }

    public void onUpgradeTimeout(int requestCode, String devId, Object result) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void startUpgradeCheck() {
        synchronized (this) {
            // getAndSet inside the synchronized block lets only the first caller through until
            // 1001 or 1002 clears the flag. The loading dialog is dismissed in those same cases.
            if (upgrading.getAndSet(true)) {
                return;
            }

            //loading
            LoadingDialogUtils.showLoading(context, context.getString(StringResources3.upgrade_get_infoing));

            DeviceBean deviceBean = getDevice(deviceId);
            // Without a cached device, no request is made. Posting 1002 still clears the flag and
            // shows the failure state.
            if (deviceBean != null) {
                firmwareModel.b5(deviceId);
            } else {
                mHandler.sendEmptyMessage(1002);
            }
        }
    }

    public final DeviceBean getDevice(String devId) {
        // Returns null when the device plugin service is not available.
        ITuyaDevicePlugin service = (ITuyaDevicePlugin) PluginManager.service(ITuyaDevicePlugin.class);
        if (service == null) {
            return null;
        }
        return service.getDevListCacheManager().getDev(devId);
    }

    public final ITuyaBleManager getBleManager() {
        // Returns null when the BLE plugin service is not available.
        ITuyaBlePlugin service = (ITuyaBlePlugin) PluginManager.service(ITuyaBlePlugin.class);
        if (service == null) {
            return null;
        }
        return service.getTuyaBleManager();
    }

    public final boolean isBleOnline(String devID) {
        ITuyaBleManager bleInstance = getBleManager();
        return bleInstance != null && bleInstance.isBleLocalOnline(devID);
    }

    public final String buildCurrentVersionText(List<BLEUpgradeBean> upgradeList) {
        int count = upgradeList.size();
        StringBuilder builder = new StringBuilder();
        // Example: two entries give one 'desc: Vx' line each, one entry gives only 'Vx', and an
        // empty list gives an empty string.
        if (count > 1) {
            for (UpgradeInfoBean bean : upgradeList) {
                builder.append(bean.getTypeDesc()).append(":").append(" ");
                builder.append("V").append(bean.getCurrentVersion()).append("\n");
            }
        } else if (count == 1) {
            builder.append("V").append(upgradeList.get(0).getCurrentVersion()).append("\n");
        }
        return builder.toString();
    }

    public final String buildNewVersionText(List<BLEUpgradeBean> upgradeList) {
        StringBuilder builder = new StringBuilder();
        for (UpgradeInfoBean bean : upgradeList) {
            // Entries with any other status are skipped. Each kept entry adds a version line and a
            // description line.
            if (bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) {
                builder.append(bean.getTypeDesc());
                builder.append(" ").append(context.getString(StringResources3.ota_new_version)).append(": ").append(" V").append(bean.getVersion()).append("\n");
                builder.append(bean.getDesc()).append("\n");
            }
        }
        return builder.toString();
    }

    public final void reconnectBle() {
        if (firmwareModel.v7() != null) {
            firmwareModel.v7().reconnect();
        }
    }

    /**
     * Keeps each entry whose type is neither 9 nor 1 and whose status is 1 or 2, in input order.
     */
    public final List<BLEUpgradeBean> filterUpgradeable(List<BLEUpgradeBean> results) {
        List<BLEUpgradeBean> list = new ArrayList<>();
        for (BLEUpgradeBean info : results) {
            if (info.getType() != 9 &&
                    info.getType() != 1) {
                switch (info.getUpgradeStatus()) {
                    case 1:
                    case 2:
                        list.add(info);
                        break;
                }
            }
        }
        return list;
    }

    public final void showDownloadFailedDialog() {
        // Confirm and dismiss both call startUpgradeCheck. If both fire, the upgrading flag makes
        // the second call return early while the first request is pending.
        FamilyDialogUtils.p(context, null,
                context.getString(StringResources3.bluetooth_firmware_downloadfailure),
                context.getResources().getString(StringResources3.ty_confirm), "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object obj) {
                        startUpgradeCheck();
                        return true;
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                startUpgradeCheck();
            }
        });
    }

    public void showErrorDialog(String errString) {
        // Restarts the same way as showDownloadFailedDialog, showing the given message instead.
        FamilyDialogUtils.p(context, null,
                errString,
                context.getString(StringResources3.cancel_tip), "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object obj) {
                        startUpgradeCheck();
                        return true;
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                startUpgradeCheck();
            }
        });
    }


    public final String buildUpgradeContent(List<BLEUpgradeBean> upgradeList) {
        // One firmware gets buildSingleDesc; several, or none, get buildNewVersionText.
        return upgradeList.size() == 1 ? buildSingleDesc(upgradeList.get(0)) : buildNewVersionText(upgradeList);
    }

    public final String buildBriefDesc(BLEUpgradeBean bean) {
        return bean.getTypeDesc() + ":\n" + bean.getDesc() + "\n";
    }

    public final String buildSingleDesc(BLEUpgradeBean bean) {
        if (bean == null) {
            return "";
        }
        return bean.getTypeDesc() + " " + context.getString(StringResources3.ota_new_version) + ":\n" + bean.getDesc();
    }

    public final int getUpgradeTypeCode() {
        // Maps type 9 to 1 and type 1 to 0, and passes any other type through, so 3 stays 3. Needs
        // a non-null currentUpgrade.
        if (currentUpgrade.getType() == 9) {
            return 1;
        }
        if (currentUpgrade.getType() == 1) {
            return 0;
        }
        return currentUpgrade.getType();
    }

    public final List<BLEUpgradeBean> sortByType(List<BLEUpgradeBean> list) {
        // Sorts the given list in place by ascending type and returns that same list.
        Collections.sort(list, new Comparator<UpgradeInfoBean>() {
            @Override
            public int compare(UpgradeInfoBean o1, UpgradeInfoBean o2) {
                return o1.getType() - o2.getType();
            }
        });
        return list;
    }

    public final void logUpgradeList(List<BLEUpgradeBean> result) {
        StringBuilder builder = new StringBuilder();
        for (BLEUpgradeBean bean : result) {
            builder.append(JSON.toJSONString(bean));
            builder.append(", ");
        }
        new StringBuilder().append("printNewVersionList: ").append(builder.toString());
    }

}
