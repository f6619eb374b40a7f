/*
 * Drives a firmware-upgrade screen for one device. The OtaModel (a BleOtaModel built here) fetches
 * the list of upgrade modules into upgradeInfoList, and its callbacks for prepare, progress,
 * success, failure, wait-for-wake and status changes become view states, texts and dialogs.
 * Modules go one at a time: on success the finished module is dropped and startNextModule starts
 * the next, or posts message 12, which handleMessage turns into closing the activity. Callbacks
 * and view helpers share progress, otaInProgress and currentOtaType, and helpers that loop over
 * upgradeInfoList without a null check need requestUpgradeInfo to have filled it first.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.panel.ota.bean.OTAProgressBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NormalOtaPresenter extends BaseOtaPresenter {

    public List<UpgradeInfoBean> upgradeInfoList;
    public volatile int progress = 0;
    public boolean otaInProgress = false;
    public int currentOtaType = 0;
    public OtaStatisticsManager upgradeTimer;
    public boolean upgradeStarted = false;

    /**
     * Passes uuid straight into createPresenter, because devId is assigned only after the model
     * exists. recreatePresenter later relies on devId being set.
     */
    public NormalOtaPresenter(Context context, String uuid, IOtaUpdateView view) {
        super(context, uuid, view);
        this.view = view;
        otaModel = createPresenter(context, uuid, view);
        otaModel.init();
        this.devId = uuid;

        // This is the shared OtaStatisticsManager instance, so start timestamps and status reports go
        // through the same object.
        upgradeTimer = OtaStatisticsManager.getInstance();
    }

    @Override
    public OtaModel createPresenter(Context context, String uuid, IOtaUpdateView view) {
        // Gives the model the same mHandler that startNextModule posts message 12 to, and this
        // presenter instance.
        return new BleOtaModel(context, mHandler, uuid, this);
    }

    /**
     * Reports status 0 to the result event, then a detail event when data is a Result. It then
     * clears progress state and shows an error dialog. It sets view state 4, records end status 4
     * and replaces the model with a fresh one.
     */
    @Override
    public void onOtaFailed(int otaType, String uuid, Object data) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("status", 0);
        OtaStatisticsManager.getInstance().reportEvent(
                "ty_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", ext);

        if (data instanceof Result) {
            Result result = (Result) data;
            HashMap<String, Object> extErr = new HashMap<>();
            // Null error code and reason become empty strings, so the event map never holds a null
            // value.
            if (result.getErrorCode() == null) {
                extErr.put("errorCode", "");
            } else {
                extErr.put("errorCode", result.getErrorCode());
            }
            if (result.getError() == null) {
                extErr.put("errorReason", "");
            } else {
                extErr.put("errorReason", result.getError());
            }
            OtaStatisticsManager.getInstance().reportEvent(
                    "ty_xzrzuq6tj7fbacedepnajgp80chsqwoi", extErr
            );
        }

        otaInProgress = false;
        progress = 0;
        view.dismissLoading();
        view.setProgress(0);
        Result failedData = (Result) data;
        // With null data there is no server text, so a localized generic failure string is shown.
        if (failedData != null) {
            // An empty or null error code shows only the message. Otherwise the code goes to the
            // dialog along with the message.
            if (TextUtils.isEmpty(failedData.getErrorCode())) {
                showErrorMessage(failedData.getError());
            } else {
                showErrorCodeMessage(failedData.getErrorCode(), failedData.getError());
            }
        } else {
            showErrorMessage(context.getString(R.string.firmware_upgrade_failure));
        }
        view.setState(4);
        view.refreshView();
        // reportUpgradeStatus finds the module by currentOtaType, not by this callback's otaType.
        reportUpgradeStatus(4, uuid);

        // Runs last, after the error UI is shown, so a later attempt works on a newly initialised
        // model.
        recreatePresenter();
    }

    /**
     * data must hold an Integer percentage, because the cast unboxes it.
     */
    @Override
    public void onOtaProgress(int otaType, String uuid, Object data) {
        progress = (int) data;
        currentOtaType = otaType;
        // The full upgrading layout is built only on the first progress callback of a run, while
        // otaInProgress is still false. For example, with callbacks 10 then 40, showUpgradingUi
        // runs once, at 10, and 40 only moves the bar. Because progress is already set,
        // showUpgradingUi asks the model for progress only when the reported value is 0.
        if (!otaInProgress) {
            if (upgradeInfoList != null) {
                showUpgradingUi(upgradeInfoList, otaType);
            }
        }
        otaInProgress = true;
        view.setState(2);
        view.refreshView();
        view.setProgress(progress);
        view.onStatusChanged(2);
    }

    /**
     * Starts the UI for the first module at status 1. startUpgrade passes -1, so no progress query
     * is made. It then sets state 5 and records the start time. If markUpgradeStarted ran earlier,
     * state 11 with the preparation tip replaces state 5.
     */
    @Override
    public void onOtaPrepare(int otaType, String uuid, Object data) {

        HashMap<String, Object> extErr = new HashMap<>();
        OtaStatisticsManager.getInstance().reportEvent(
                "ty_ueynwdnrsvf1bk5jodk02zqflmks0p6b", extErr
        );

        currentOtaType = findFirstPendingType(upgradeInfoList);
        startUpgrade(upgradeInfoList);
        view.setState(5);
        upgradeTimer.recordStartTime(devId, System.currentTimeMillis());
        if (upgradeStarted) {
            view.setState(11);
            view.setWakeTip(true, context.getString(R.string.galaxy_link_ota_upgrading_firmware_preparation));
            view.refreshView();
        }
    }

    /**
     * Reports success and fills the bar to 100. The end status is recorded before the module is
     * removed: reportUpgradeStatus looks currentOtaType up in the list and would record nothing
     * once that module is gone. Removal comes before startNextModule, so the finished module is no
     * longer in the list that method checks.
     */
    @Override
    public void onOtaSuccess(int otaType, String uuid, Object data) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("status", 1);
        OtaStatisticsManager.getInstance().reportEvent(
                "ty_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", ext);
        view.showSuccessToast(context.getString(R.string.firmware_upgrade_success));
        view.setState(3);
        view.refreshView();
        view.setProgress(100);
        otaInProgress = false;
        progress = 0;
        reportUpgradeStatus(3, uuid);
        removeUpgradedItem(otaType);
        startNextModule();
    }

    /**
     * Marks the module as waiting and sets state 5. The waiting layout is drawn here only when
     * needsDeviceWake is false.
     */
    @Override
    public void onOtaWaitForWaking(int otaType, String uuid, Object data) {
        currentOtaType = otaType;
        setWaitingForWaking(otaType);
        view.setState(5);
        if (!needsDeviceWake()) {
            showWaitingView(otaType);
        }
        view.onStatusChanged(5);
        view.refreshView();
    }

    // Only the first module decides
    public boolean hasControllableUpgrade() {
        // A null list counts as nothing controllable. An empty list also ends with false after the
        // loop.
        if (null == upgradeInfoList) {
            return false;
        }
        for (UpgradeInfoBean bean : upgradeInfoList) {
            return bean.getControlType() != 0;
        }
        return false;
    }

    /**
     * The loop returns on its first element, so only the first module's dev type counts. Any type
     * other than 1 gives true, and a null or empty list gives false.
     */
    public boolean needsDeviceWake() {
        if (upgradeInfoList == null) {
            return false;
        }
        for (UpgradeInfoBean bean : upgradeInfoList) {
            return bean.getDevType() != 1;
        }
        return false;
    }

    /**
     * Cancels only through a BleOtaModel, passing the first module at status 5, or -1 when there
     * is none.
     */
    public void cancelUpgrade() {
        if (otaModel instanceof BleOtaModel) {
            int otaType = findPendingWakeType();
            ((BleOtaModel) otaModel).cancel(otaType);

        }
    }

    /**
     * Requires a module of otaType in upgradeInfoList, since the lookup result is dereferenced. If
     * the module is not already waiting, every module with that type gets the WAIT_FOR_WAKING
     * status.
     */
    public final void setWaitingForWaking(int otaType) {
        UpgradeInfoBean info = findUpgradeInfo(otaType);
        if (info.getUpgradeStatus() != UpgradeState.WAIT_FOR_WAKING.getType()) {
            for (UpgradeInfoBean upgradeInfoBean : upgradeInfoList) {
                if (upgradeInfoBean.getType() == otaType) {
                    upgradeInfoBean.setUpgradeStatus(UpgradeState.WAIT_FOR_WAKING.getType());
                }
            }
        }
    }

    public void requestUpgradeInfo() {
        requestUpgradeInfoWithFlag(false);
    }

    /**
     * The fetched list replaces upgradeInfoList. The branch order picks the screen: a running
     * upgrade comes before a module waiting to wake, which comes before a new version. A true flag
     * skips the upgrade dialog and falls through to the up-to-date summary.
     */
    public void requestUpgradeInfoWithFlag(boolean showTipWithFlag) {
        otaModel.fetchUpgradeInfo(new IUpdateInfoParse() {
            @Override
            public void onError(String errorCode, String errorMesage) {
                // Status 10 makes onStatusChanged show the error text in an alert. Progress -1
                // carries no value.
                onStatusChanged(10, -1, devId, new Result(errorCode, errorMesage));
            }

            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeans) {
                upgradeInfoList = upgradeInfoBeans;

                if (UpgradeStatusUtils.isUpgrading(upgradeInfoList)) {
                    currentOtaType = findDownloadingType();
                    view.hideUpgradeTips();
                    view.hideActions();
                    showUpgradingUi(upgradeInfoList, currentOtaType);
                } else if (UpgradeStatusUtils.isWaitingToWake(upgradeInfoList)) {
                    currentOtaType = findPendingWakeType();
                    view.hideUpgradeTips();
                    view.hideActions();
                    showWaitingView(currentOtaType);
                } else if (UpgradeStatusUtils.hasNewVersion(upgradeInfoList) && !showTipWithFlag) {
                    view.hideUpgradeTips();
                    view.hideActions();
                    showUpgradeDialog(upgradeInfoList);
                } else {
                    view.showUpToDate();
                    // buildVersionSummary may remove a Wi-Fi entry from the list it gets, which
                    // here is upgradeInfoList itself.
                    view.setDescription(buildVersionSummary(upgradeInfoList));
                }
            }
        });
    }

    /**
     * If another module still has a new version, the first module at status 1 becomes current and
     * its upgrading UI is built. Otherwise message 12 is posted 100 ms later, and handleMessage
     * then finishes the activity.
     */
    public final void startNextModule() {
        if (UpgradeStatusUtils.hasNewVersion(upgradeInfoList)) {
            L.e("OTANormalPresenter", "next module start");
            currentOtaType = findFirstPendingType(upgradeInfoList);
            startUpgrade(upgradeInfoList);
        } else {
            L.e("OTANormalPresenter", "no new version ,finish");
            mHandler.sendEmptyMessageDelayed(12, 100);
        }
    }

    /**
     * The old model is released before the new one is created, so the two never coexist. The new
     * model uses devId.
     */
    public final void recreatePresenter() {
        destroyPresenter();
        otaModel = createPresenter(context, devId, view);
        otaModel.init();
    }

    /**
     * Nulls the reference after onDestroy, so a second call does nothing.
     */
    public void destroyPresenter() {
        if (otaModel != null) {
            if (otaModel instanceof BleOtaModel) {
                ((BleOtaModel) otaModel).onDestroy();
            } else {
                otaModel.onDestroy();
            }
            otaModel = null;
        }
    }

    /**
     * Returns the type of the first module at status 1, in list order. A null list, an empty list
     * or no match gives -1. For example, statuses [3, 1, 1] for types [A, B, C] return B.
     */
    public int findFirstPendingType(List<UpgradeInfoBean> mUpdateInfoRespons) {
        if (mUpdateInfoRespons == null || mUpdateInfoRespons.size() == 0)
            return -1;
        for (UpgradeInfoBean info : mUpdateInfoRespons) {
            if (info.getUpgradeStatus() == 1) {
                return info.getType();
            }
        }
        return -1;
    }

    /**
     * Returns the first module with the type, or null. upgradeInfoList must be non-null.
     */
    public UpgradeInfoBean findUpgradeInfo(int type) {
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getType() == type)
                return info;
        }
        return null;
    }

    /**
     * Builds the version text for the up-to-date screen. The device's product ID picks a hub
     * format or a Wi-Fi SoC format, and otherwise the module count decides. For example, an
     * ordinary device with modules "Main" 1.0.0 and "MCU" 2.0 gives "Main: V1.0.0\nMCU: V2.0\n". A
     * single module gives "V1.0.0\n", and an empty list gives "".
     */
    public final String buildVersionSummary(List<UpgradeInfoBean> upgradeInfoBeans) {
        // These fixed product IDs are only compared with the device's product ID. Membership picks
        // the SoC or hub format below.
        List<String> wifiSocProductIds = Arrays.asList("oa5axm0slgzmqydt", "ryrd3e8xltqoakq5", "ua5nwhpgt58y9mcw",
                "0n6hy9vkhi97pkgw", "kmqnsqujolferjrw", "nfrjaohatsoaskco",
                "6tkakbscrq3ahgvk", "odivgzslgs2cf7yf");

        List<String> hubProductIds = Arrays.asList("j8as6gzoc94laln9", "wzhayl9zk11wb3sx",
                "umbbx66nt7hxajtd");

        boolean isHubDevice = false;
        boolean isWifiSoc = false;
        boolean isWifiOnly = false;
        // With no device bean cached, all three flags stay false and the generic format applies.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            isWifiOnly = deviceBean.isWifiDevice();
            String productId = deviceBean.getProductId();
            if (hubProductIds.contains(productId)) {
                isHubDevice = true;
            }
            for (int i = 0; i < wifiSocProductIds.size(); i++) {
                if (wifiSocProductIds.get(i).equals(productId)) {
                    isWifiSoc = true;
                    break;
                }
            }
        }
        // For Wi-Fi devices, the first module whose description contains "Wi-Fi" is removed from
        // the caller's list. The break stops the loop at once, so removing by index cannot skip an
        // element.
        if (isWifiOnly) {
            for (int k = 0; k < upgradeInfoBeans.size(); k++) {
                UpgradeInfoBean upgradeInfoBean = upgradeInfoBeans.get(k);
                if (upgradeInfoBean != null) {
                    String typeDesc = upgradeInfoBean.getTypeDesc();
                    if (typeDesc != null && typeDesc.contains("Wi-Fi")) {
                        upgradeInfoBeans.remove(k);
                        break;
                    }
                }
            }
        }
        int size = upgradeInfoBeans.size();
        StringBuilder stringBuilder = new StringBuilder();
        // For hub products, only modules whose description contains "Wi-Fi" are listed, each under
        // the localized hub label.
        if (isHubDevice) {
            for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
                String typeDesc;
                if (upgradeInfoBean != null && (typeDesc = upgradeInfoBean.getTypeDesc()) != null
                        && typeDesc.contains("Wi-Fi")) {
                    stringBuilder.append(context.getString(R.string.sewiser_basic_hub_wifi_desc));
                    stringBuilder.append(":");
                    stringBuilder.append(" ");
                    stringBuilder.append("V");
                    stringBuilder.append(upgradeInfoBean.getCurrentVersion());
                    stringBuilder.append("\n");
                }
            }
        } else if (isWifiSoc && size > 0) {
            // SoC products show only the last module, as "desc:version" with no space and no "V".
            stringBuilder.append(upgradeInfoBeans.get(upgradeInfoBeans.size() - 1).getTypeDesc());
            stringBuilder.append(":");
            stringBuilder.append(upgradeInfoBeans.get(upgradeInfoBeans.size() - 1).getCurrentVersion());
        } else if (size > 1) {
            for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
                stringBuilder.append(upgradeInfoBean.getTypeDesc());
                stringBuilder.append(":");
                stringBuilder.append(" ");
                stringBuilder.append("V");
                stringBuilder.append(upgradeInfoBean.getCurrentVersion());
                stringBuilder.append("\n");
            }
        } else if (size == 1) {
            stringBuilder.append("V");
            stringBuilder.append(upgradeInfoBeans.get(0).getCurrentVersion());
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Counts modules at status 1, 2 or 5. For example, statuses [1, 2, 3, 5] give 3. A null list
     * gives 0.
     */
    public int countUpgrading(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null) return 0;
        int count = 0;
        if (upgradeInfoBeans.size() > 0) {
            for (UpgradeInfoBean info : upgradeInfoBeans) {
                if (info.getUpgradeStatus() == 2
                        || info.getUpgradeStatus() == 1
                        || info.getUpgradeStatus() == 5) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the target version of the first module at status 1, 2 or 5, or "" if there is none.
     * Subtitles append it after ":V".
     */
    public String currentVersion() {
        if (upgradeInfoList == null) return "";
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getUpgradeStatus() == 1
                    || info.getUpgradeStatus() == 2
                    || info.getUpgradeStatus() == 5) {
                return info.getVersion();
            }
        }
        return "";
    }

    /**
     * Builds "TypeDesc <new version label>:" then a newline, the description and a newline.
     * "V<version>" follows the colon only when moduleCount is above 1. The waiting and upgrading
     * views pass 1, so they omit the version. The dialog passes its count of available modules.
     */
    public String buildUpgradeItemDesc(int moduleCount, UpgradeInfoBean upgradeInfoBean) {
        StringBuilder desc = new StringBuilder();
        desc.append(upgradeInfoBean.getTypeDesc() + " ");
        desc.append(context.getString(R.string.ota_new_version));
        desc.append(":");
        if (moduleCount > 1) {
            desc.append("V");
            desc.append(upgradeInfoBean.getVersion());
        }
        desc.append("\n");
        desc.append(upgradeInfoBean.getDesc());
        desc.append("\n");
        return desc.toString();
    }

    /**
     * Joins item texts for modules at status 1 or 2, in list order.
     */
    public String buildUpgradeListDesc(int moduleCount, List<UpgradeInfoBean> upgradeInfoList) {
        StringBuilder desc;
        desc = new StringBuilder();
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getUpgradeStatus() == 1
                    || info.getUpgradeStatus() == 2) {
                desc.append(buildUpgradeItemDesc(moduleCount, info));
            }
        }
        return desc.toString();
    }

    /**
     * Returns the type of the first module at status 2, or -1 for a null list or no match.
     */
    public int findDownloadingType() {
        if (null == upgradeInfoList) {
            return -1;
        }
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getUpgradeStatus() == 2) {
                return info.getType();
            }
        }
        return -1;
    }

    /**
     * The loop does not break, so the last matching module wins. A false isUpgrading matches
     * status 1 and a true one matches status 2. For example, status-1 modules at 1.1 then 2.0 with
     * false give "2.0". No match gives "".
     */
    public String findLatestVersion(List<UpgradeInfoBean> upgradeInfoBeans, boolean isUpgrading) {
        String newVersion = "";
        for (UpgradeInfoBean info : upgradeInfoBeans) {
            if (info.getUpgradeStatus() == 1
                    && !isUpgrading) {
                newVersion = info.getVersion();
            } else if (info.getUpgradeStatus() == 2
                    && isUpgrading) {
                newVersion = info.getVersion();
            }
        }
        return newVersion;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 12 closes the screen, and the message still goes on to the base handler.
        if (msg.what == 12) {
            view.finishActivity();
        }
        return super.handleMessage(msg);
    }

    /**
     * Returns the type of the first module at status 5, or -1 if there is none. upgradeInfoList
     * must be non-null.
     */
    public final int findPendingWakeType() {
        for (UpgradeInfoBean mUpdateInfoRespon : upgradeInfoList) {
            if (mUpdateInfoRespon.getUpgradeStatus() == 5) {
                return mUpdateInfoRespon.getType();
            }
        }
        return -1;
    }

    /**
     * Records the end status only when currentOtaType is found in a non-empty list. Otherwise
     * nothing is reported.
     */
    public void reportUpgradeStatus(int status, String devId) {
        if (upgradeInfoList == null || upgradeInfoList.size() == 0) return;
        final UpgradeInfoBean info = findUpgradeInfo(currentOtaType);
        if (info == null) return;
        int type = info.getTimeout();
        upgradeTimer.recordEndStatus(devId, status);
    }

    /**
     * Checks for null first, so it can run before any info has been fetched.
     */
    public boolean hasSubDevices() {
        if (upgradeInfoList == null) return false;
        return UpgradeStatusUtils.hasSubDeviceInfo(upgradeInfoList);
    }

    /**
     * Resets the view to the upgrade-offer layout, with one upgrade button and no wake or waiting
     * tips.
     */
    public void showUpgradeDialog(List<UpgradeInfoBean> upgradeInfoBeans) {
        view.resetUpgradeView();
        view.clearButtons();
        view.setButtonText(context.getString(R.string.ota_upgrade));
        view.setWakeTip(false, "");
        view.setWaitingVisible(false, "");
        //有新版本情况下
        long totalSize = 0;
        int availableModule = 0;
        // Only modules at status 1 add to the size and the count. For example, two pending modules
        // of 1024 and 2048 bytes give 3072 for formatFileSize and a count of 2.
        for (UpgradeInfoBean info : upgradeInfoBeans) {
            if (info.getUpgradeStatus() != 1) continue;
            totalSize += info.getFileSize();
            availableModule++;
        }

        // With several modules the subtitle leaves out a version, because each item line in the
        // detail text carries its own "V<version>".
        if (availableModule > 1) {
            view.setSubTitle(context.getString(R.string.ota_has_new_version));
        } else {
            String version = findLatestVersion(upgradeInfoBeans, false);
            view.setSubTitle(context.getString(R.string.ota_has_new_version) + ":" + "V" + version);
        }
        view.setStatusText(formatFileSize(totalSize));
        view.setDetail(buildUpgradeListDesc(availableModule, upgradeInfoBeans));

        // Modules with a null canUpgrade are skipped. Each one with canUpgrade false shows the
        // auto-upgrade hint. The first such module with a non-empty reminder also shows it and
        // ends the loop.
        for (UpgradeInfoBean info : upgradeInfoBeans) {
            if (info.getCanUpgrade() == null) {
                continue;
            }
            if (!info.getCanUpgrade()) {
                view.showAutoUpgradeHint();
                view.setAutoUpgradeTip(context.getResources().getString(R.string.ty_firmware_auto_upgrade_switch_desc_when_possible));
                if (!TextUtils.isEmpty(info.getRemind())) {
                    view.showRemindSection();
                    view.setRemindText(info.getRemind());
                    break;
                }
            }
        }
        //set footer
        view.setFooter(buildDialogFooter(availableModule, upgradeInfoBeans));
    }

    /**
     * Reports failure with code 1024 and a timeout reason, then records end status 16. It releases
     * the model and asks the user to confirm.
     */
    public void onUpgradeTimeout() {
        Map<String, Object> ext = new HashMap<>();
        ext.put("status", 0);
        OtaStatisticsManager.getInstance().reportEvent(
                "ty_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", ext);

        HashMap<String, Object> extErr = new HashMap<>();
        extErr.put("errorCode", 1024);
        extErr.put("errorReason", "ota upgrade timeout");
        OtaStatisticsManager.getInstance().reportEvent(
                "ty_xzrzuq6tj7fbacedepnajgp80chsqwoi", extErr
        );

        otaInProgress = false;
        reportUpgradeStatus(16, devId);
        view.dismissLoading();
        if (otaModel instanceof BleOtaModel) {
            ((BleOtaModel) otaModel).onDestroy();
        } else {
            otaModel.onDestroy();
        }
        view.showConfirmDialog(null, context.getString(R.string.ota_upgrade_timeout), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                // With sub-devices present, confirming opens the home route instead of closing the
                // screen.
                if (hasSubDevices()) {
                    RouteManager.openUrl(context, "tuyaSmart://home");
                } else {
                    view.finishActivity();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return false;
            }
        });
    }

    /**
     * Only a BleOtaModel can be asked for progress, so other models leave the bar at 0.
     */
    public void queryProgress(final int otaType) {
        if (otaModel instanceof BleOtaModel) {
            ((BleOtaModel) otaModel).fetchProgress(otaType, new ITuyaResultCallback<OTAProgressBean>() {

                @Override
                public void onSuccess(OTAProgressBean otaProgressBean) {
                    // Applies the fetched value only while progress is still 0, so a value already
                    // set by onOtaProgress is not replaced.
                    if (progress == 0) {
                        view.setProgress(otaProgressBean.getProgress());
                        progress = otaProgressBean.getProgress();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // A failed query shows the error alert through status 10 and clears the bar.
                    onStatusChanged(10, -1, devId, new Result(errorCode, errorMessage));
                    view.clearProgress();
                }
            });
        }
    }

    @Override
    public void onResume() {
        otaModel.resume();
    }

    /**
     * Runs the base teardown before releasing the model.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyPresenter();
    }

    @Override
    public void onStatusChanged(int status, int progress, String uuid, Object data) {
        // The base class sees every status first. Here only 10 (error alert) and 7 (timeout) add
        // behaviour.
        super.onStatusChanged(status, progress, uuid, data);
        switch (status) {
            case 10:
                // For status 10, data must be a Result, because its error text is the alert
                // message. Both buttons just close the alert.
                Result result = (Result) data;
                view.showAlert("", result.getError(), "", context.getString(R.string.ota_I_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
                break;
            case 7:
                onUpgradeTimeout();//升级超时
                break;
        }
    }


    /**
     * Uses the iterator's remove so the list can change during the loop. The break removes at most
     * one matching module.
     */
    public final void removeUpgradedItem(int otaType) {
        if (upgradeInfoList == null || upgradeInfoList.size() == 0) return;
        Iterator<UpgradeInfoBean> iterator = upgradeInfoList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getType() == otaType) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * The status text is the upgrading description of the module matching currentOtaType, or "" if
     * there is none. upgradeInfoList must be non-null.
     */
    public void showUpgradingView() {
        view.resetView();
        view.clearProgress();
        String desc = "";
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getType() == currentOtaType) {
                desc = info.getUpgradingDesc();
                break;
            }
        }
        view.setStatusText(desc);
        view.setState(2);
    }

    /**
     * A null code makes the dialog show only the message. showErrorCodeMessage passes the code as
     * well.
     */
    public void showErrorMessage(String message) {
        view.showErrorDialog(null, message);
    }

    public void showErrorCodeMessage(String ecode, String message) {
        view.showErrorDialog(ecode, message);
    }

    /**
     * Lays out the waiting-for-wake screen with a single cancel button. The subtitle shows the
     * target version from currentVersion.
     */
    public final void showWaitingView(int otaType) {
        view.resetView();
        view.clearButtons();
        view.setButtonText(context.getString(R.string.cancel));
        view.setSubTitle(context.getString(R.string.ota_update_waiting_for_upgrading)
                + ":" + "V" + currentVersion());
        String desc = "";
        // The description comes from the module matching currentOtaType, not otaType. otaType is
        // used only for the progress query below.
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getType() == currentOtaType) {
                desc = info.getWaitingDesc();
                break;
            }
        }
        view.setStatusText(desc);
        view.setWakeTip(true, context.getString(R.string.ota_update_waiting_wake_up));
        view.setState(5);
        UpgradeInfoBean info = findUpgradeInfo(currentOtaType);
        if (info != null) {
            String detailInfo = buildUpgradeItemDesc(1, info);
            view.setDetail(detailInfo);
        }
        view.setProgress(0);
        if (otaType != -1 && progress == 0) {
            //获取进度，没收到进度之前，显示进度为0
            queryProgress(otaType);
        }
    }

    /**
     * Sets the flag that makes the next onOtaPrepare show state 11 with the preparation tip.
     * Nothing in this class resets it.
     */
    public void markUpgradeStarted() {
        if (otaModel instanceof BleOtaModel) {
            ((BleOtaModel) otaModel).notifyUpgradeStarted();
        }
        upgradeStarted = true;
    }

    /**
     * Passes -1 as the type, so showUpgradingUi never queries progress from here.
     */
    public void startUpgrade(List<UpgradeInfoBean> upgradeInfoBeans) {
        showUpgradingUi(upgradeInfoBeans, -1);
    }

    /**
     * Builds the upgrading screen for currentOtaType, then starts a progress query when a real
     * type is given and no progress has arrived yet.
     */
    public void showUpgradingUi(List<UpgradeInfoBean> upgradeInfoBeans, int otaType) {
        showUpgradingView();
        int moduleToUpgrade = countUpgrading(upgradeInfoBeans);
        // Subtracts the module being upgraded now. For example, statuses [2, 1, 1] count 3, so the
        // waiting text reports 2 more. A count of 1 gives 0 and hides the waiting text.
        int needUpgrade = moduleToUpgrade - 1;
        if (needUpgrade == 0) {
            view.setWaitingVisible(false, "");
        } else {
            String waiting = String.format(context.getString(R.string.ota_need_upgrade_count), needUpgrade);
            view.setWaitingVisible(true, waiting);
        }
        view.setSubTitle(context.getString(R.string.ota_upgrading_to) + ":V" + currentVersion());
        view.setWakeTip(true, context.getString(R.string.ota_upgrading_firmware));
        UpgradeInfoBean info = findUpgradeInfo(currentOtaType);
        if (info != null) {
            // Passes a count of 1, so the detail omits the version, which the subtitle already
            // shows.
            String detailInfo = buildUpgradeItemDesc(1, info);
            view.setDetail(detailInfo);
        }
        view.setProgress(0);
        if (otaType != -1 && progress == 0) {
            //获取进度，没收到进度之前，显示进度为0
            queryProgress(otaType);
        }
    }

}
