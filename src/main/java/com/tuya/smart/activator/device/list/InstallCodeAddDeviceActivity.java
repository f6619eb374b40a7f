/*
 * Lets the user add a device by scanning or typing its install code, or skip that step, and then
 * hands off to the device reset screen. The scan button opens a two-choice dialog. Scanning passes
 * a camera permission check and starts ScanInstallCodeActivity without awaiting a result, so the
 * decoded text comes back as a ScanResultMessage on the SDK event bus. Manual entry is started for
 * result under SCAN_CODE and returns through onActivityResult. Both paths feed processScanResult,
 * which accepts four text formats, extracts a MAC and a code, and forwards them to
 * DeviceResetActivity; devId is written to ActivationPrefs before each hand-off.
 */
package com.tuya.smart.activator.device.list;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.scan.ScanResultEvent;
import com.tuya.smart.scan.activity.ScanInstallCodeActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.event.PageCloseEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PageCloseEventModel;
import unnamed.BaseActivity;
import unnamed.ActivatorIds;
import unnamed.PadLayoutUtils;
import unnamed.ActivityNavigator2;
import unnamed.ActivatorStrings;
import unnamed.ScanResultMessage;
import unnamed.ActivatorLayouts;
import unnamed.ActivationPrefs;

public class InstallCodeAddDeviceActivity extends BaseActivity implements View.OnClickListener, PageCloseEvent , ScanResultEvent {
    /**
     * Request code for the manual entry screen; onActivityResult ignores every other request code.
     */
    private static final int SCAN_CODE = 1001;
    /**
     * Result codes compared against resultCode in onActivityResult: RESULT_OK carries text under
     * "scanResult", and MANUAL_INPUT makes this screen switch to the camera scan.
     */
    private static final int RESULT_OK = 1000;
    private static final int MANUAL_INPUT = 1002;
    public String devId;
    public SimpleDraweeView installCodeImage;
    public TextView installCodeMsg;
    public LoadingButton scanInstallCodeButton;
    public TextView withoutInstallCodeView;
    public TextView scanInstallCodeTip;
    /**
     * Set in initData when the stored category's pid is an RF power tag; it switches the labels,
     * the dialog choices and the flag passed to the scanner.
     */
    public boolean rfPowerTag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivatorLayouts.activity_install_code_add_device);
        PadLayoutUtils.adaptLayout(this);
        initToolbar();
        // initData must run before initView, which reads rfPowerTag to pick the labels.
        initData();
        initView();
        // Needed for PageCloseEventModel and ScanResultMessage delivery; balanced by the unregister in
        // onDestroy.
        TuyaSdk.getEventBus().register(this);
    }


    public final void initData() {
        // Device id from the launching intent; it is copied into ActivationPrefs before every
        // hand-off to another screen.
        devId = getIntent().getStringExtra("devid");
        CategoryLevelThirdBean thirdBean = ActivationPrefs.INSTANCE.getCategoryBean();

        if (null != thirdBean &&  WiserPidUtil.isRFPowerTagByPid(thirdBean.getPid()) ) {
            rfPowerTag = true;
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(ActivatorStrings.sewiser_add_device);
        setDisplayHomeAsUpEnabled();
    }

    public final void initView() {
        installCodeImage = (SimpleDraweeView) findViewById(ActivatorIds.sdv_install_code);
        installCodeMsg = (TextView) findViewById(ActivatorIds.tv_install_code_msg);
        scanInstallCodeButton = (LoadingButton) findViewById(ActivatorIds.scan_install_code);
        withoutInstallCodeView = (TextView) findViewById(ActivatorIds.tv_without_install_code);
        scanInstallCodeButton.setOnClickListener(this);
        withoutInstallCodeView.setOnClickListener(this);
        scanInstallCodeTip = (TextView) findViewById(ActivatorIds.tv_scan_install_code);

        ActivationPrefs.INSTANCE.getCategoryBean();

        // Only the RF power tag case replaces the layout's install-code texts with RFID wording.
        if (rfPowerTag) {
            scanInstallCodeTip.setText(getString(ActivatorStrings.wiser_scan_the_rfid));
            scanInstallCodeButton.setText(getString(ActivatorStrings.wiser_add_device_with_rfid));
            withoutInstallCodeView.setText(getString(ActivatorStrings.wiser_add_device_without_rfid));
            installCodeMsg.setText(getString(ActivatorStrings.wiser_scan_rfid_msg));
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull final String[] permissions,
            @NonNull int[] grantResults) {

        // 13 is the camera permission request
        if (requestCode == 13) {
            // Check if the permission is granted or denied
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first grant result is checked, since checkCameraAndScan requests CAMERA
                // alone.
                startScanActivity();
                overridePendingTransition(0, 0);
            } else {
                showCameraPermissionDialog();
            }
        }
    }

    public final void showCameraPermissionDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(ActivatorStrings.sewiser_camera_permission_dialog_title), getString(ActivatorStrings.sewiser_camera_permission_dialog_content_android),
                getString(ActivatorStrings.sewiser_camera_permission_dialog_to_set), getString(ActivatorStrings.sewiser_alertView_close), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        // Opens this app's system details page so the user can grant the camera
                        // permission there.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", InstallCodeAddDeviceActivity.this.getApplicationContext().getPackageName(), null));
                        InstallCodeAddDeviceActivity.this.startActivity(intent);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        return true;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == ActivatorIds.scan_install_code) {
            String[] items = {getString(ActivatorStrings.sewiser_scan_install_code), getString(ActivatorStrings.sewiser_enter_install_code_manually)};
            String[] rfidItems = {getString(ActivatorStrings.wiser_scan_rfid), getString(ActivatorStrings.wiser_enter_rfid_manually)};

            // The list shown depends on rfPowerTag, and its order fixes the positions handled
            // below: position 0 scans and position 1 opens manual entry.
            FamilyDialogUtils.d(this, null, null, rfPowerTag ? rfidItems :items, getString(android.R.string.cancel), new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void r(int position) {
                    if (position == 0) {
                        launchScan(InstallCodeAddDeviceActivity.this);
                    } else if (position == 1) {
                        openManualInput(InstallCodeAddDeviceActivity.this);
                    }
                }

            });
        } else if (v.getId() == ActivatorIds.tv_without_install_code) {
            gotoDeviceReset();
        }
    }

    public static void launchScan(InstallCodeAddDeviceActivity activity) {
        activity.checkCameraAndScan();
    }

    public static void openManualInput(InstallCodeAddDeviceActivity activity) {
        activity.openManualEntryActivity();
    }

    public static void showScanFailedDialogLater(InstallCodeAddDeviceActivity activity) {
        activity.showScanFailedDialog();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isUseCustomTheme() {
        return PadLayoutUtils.shouldUseCustomTheme();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the manual entry screen is started under SCAN_CODE; camera scans report through
        // onEventMainThread instead.
        if (requestCode != SCAN_CODE) {
            return;
        }

        if (resultCode == RESULT_OK) {
            if (data == null) {
                showScanFailedDialog();
                return;
            }

            String scanResult = data.getStringExtra("scanResult");

            // On success handleScanResult has already finished this screen; otherwise the retry or
            // manual-entry dialog appears.
            if (!processScanResult(scanResult)) {
                showScanFailedDialog();
            }
        }  else if (resultCode == MANUAL_INPUT) {
            // The camera path repeats the permission check rather than starting the scanner
            // directly.
            checkCameraAndScan();
        }
    }

    public final void showScanFailedDialog() {
        // Confirm retries the camera scan and cancel opens manual entry.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(ActivatorStrings.sewiser_failed_identify_qrcode_title), getString(ActivatorStrings.sewiser_failed_identify_qrcode_content), getString(ActivatorStrings.config_failure_try_again),
                getString(ActivatorStrings.sewiser_qrcode_enter_manully), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        InstallCodeAddDeviceActivity.launchScan(InstallCodeAddDeviceActivity.this);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        InstallCodeAddDeviceActivity.openManualInput(InstallCodeAddDeviceActivity.this);
                        return true;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PageCloseEventModel closeEvent) {
        // Finishes on every PageCloseEventModel delivered while this screen is registered.
        finish();
    }

    @Override
    @SuppressLint("HandlerCheck")
    public void onEventMainThread(ScanResultMessage message) {
        if (null == message) {
            return;
        }
        String mScanResult = message.scanResult;

        // handle the result of scan by message
        if (!processScanResult(mScanResult)) {
            // Show the failure dialog after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InstallCodeAddDeviceActivity.showScanFailedDialogLater(InstallCodeAddDeviceActivity.this);
                }
            }, 500);
        }
    }

    public void gotoDeviceReset() {
        // The config type from the launching intent is passed on, defaulting to 4096 when absent.
        // No install code is passed, and this screen then finishes.
        ActivationPrefs.INSTANCE.setDevId(devId);
        DeviceResetActivity.Companion.start(this,  getIntent().getIntExtra("extra_device_config_type", 4096));
        finish();
    }

    public final void openManualEntryActivity() {
        // Forwards devId and the config type; the result comes back to onActivityResult under
        // SCAN_CODE.
        Intent intent = new Intent(InstallCodeAddDeviceActivity.this, EnterInstallCodeManuallyActivity.class);
        intent.putExtra("devid", devId);
        intent.putExtra("extra_device_config_type", getIntent().getIntExtra("extra_device_config_type", 4096));

        ActivityNavigator2.startForResult(InstallCodeAddDeviceActivity.this, intent, SCAN_CODE, 0, false);
    }

    public final void checkCameraAndScan() {
        // Granted starts the scanner; a denial that warrants a rationale shows the settings
        // dialog; otherwise the system prompt is raised with code 13.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanActivity();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            showCameraPermissionDialog();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 13);
        }
    }

    public final void startScanActivity() {
        // The scanner receives only the config type and the RFID flag, so devId is stored in
        // ActivationPrefs first.
        ActivationPrefs.INSTANCE.setDevId(devId);

        Intent intent = new Intent(InstallCodeAddDeviceActivity.this, ScanInstallCodeActivity.class);
        intent.putExtra("extra_device_config_type", getIntent().getIntExtra("extra_device_config_type", 4096));
        intent.putExtra("RFID_POWER_TAG", rfPowerTag);
        // Started without a result; the decoded text returns as a ScanResultMessage event.
        startActivity(intent);
    }

    public void handleScanResult(String scanResult) {
        // processScanResult calls this only after one of the four format checks passes. If no
        // branch below matches, both values stay empty.
        String macStr = "";
        String installCodeStr = "";

        // Example: "0123456789abcdef|" followed by 36 hex digits splits into the MAC and the code.
        if (scanResult.contains("|")) {
            String[] parts = scanResult.split("\\|");
            macStr = parts[0];
            installCodeStr = parts[1];
        } else if (scanResult.contains("Z:") && scanResult.contains("$I:")) {
            String[] parts = scanResult.split("\\$I:");
            macStr = parts[0].substring(2);
            installCodeStr = parts[1];
        } else if (scanResult.replace(" ", "").contains("Z$A:") && scanResult.replace(" ", "").contains("$I:")) {
            String[] parts = scanResult.replace(" ", "").split("\\$");
            macStr = parts[1].substring(2);
            installCodeStr = parts[2].substring(2);
        } else if (scanResult.contains("zb=")) {
            // Limit -1 keeps trailing empty strings. parts[1] is the text between the first "zb="
            // and any later one, and a constant 36-character code is sent with it.
            String[] parts = scanResult.split("zb=", -1);

            macStr = parts[1];
            installCodeStr = "000000000000000000000000000000000000";
        } else if (scanResult.contains("RfId:")) {
            // Same handling as the "zb=" branch, keyed on "RfId:".
            String[] parts = scanResult.split("RfId:", -1);

            macStr = parts[1];
            installCodeStr = "000000000000000000000000000000000000";
        }

        ActivationPrefs.INSTANCE.setDevId(devId);
        // The MAC and code go to DeviceResetActivity, and this screen finishes.
        DeviceResetActivity.Companion.startWithInstallCode(this, getIntent().getIntExtra("extra_device_config_type", 4096), true, macStr, installCodeStr);
        finish();
    }

    // 处理扫描结果
    public final boolean processScanResult(String scanResult) {
        // Matching here only decides acceptance. handleScanResult reapplies its own branch order
        // to the same text to pull out the MAC and code.
        if (matchesWiserAsiaFormat(scanResult) ||  matchesStandardFormat(scanResult) || matchesWiserFormat(scanResult) || matchesPowerTagFormat(scanResult)) {
            handleScanResult(scanResult);
            return true;
        }
        return false;
    }

    public final boolean matchesPowerTagFormat(String scanResult) {
        if (scanResult == null) return false;

        // Any text containing "zb=" or "RfId:" passes, with no check on what follows.
        boolean matches = scanResult.contains("zb=") || scanResult.contains("RfId:");

        return matches;
    }

    public final boolean matchesStandardFormat(String scanResult) {
        // Whole-string match: "Z:", 16 hex digits, "$I:", then 36 hex digits; the pattern is
        // compiled on each call.
        String regex = "^Z:[0-9a-fA-F]{16}\\$I:[0-9a-fA-F]{36}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(scanResult);

        boolean matches = matcher.matches();

        return matches;
    }

    public final boolean matchesWiserAsiaFormat(String scanResult) {
        // Whole-string match: 16 hex digits, "|", then 36 hex digits.
        String regex = "^[0-9a-fA-F]{16}\\|[0-9a-fA-F]{36}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(scanResult);

        boolean matches = matcher.matches();

        return matches;
    }

    public final boolean matchesWiserFormat(String scanResult) {
        if (scanResult == null) return false;

        String[] parts = scanResult.split("\\$");
        if (parts.length < 3) return false;

        // Only the first three pieces are rebuilt and matched, so trailing "$" fields are allowed.
        // For example, "Z$A:" plus 16 hex, "$I:" plus 36 hex, then "$X:1" passes. Spaces are
        // removed only after splitting.
        String validPart = parts[0] + "$" + parts[1] + "$" + parts[2];
        String regex = "^Z\\$A:[0-9a-fA-F]{16}\\$I:[0-9a-fA-F]{36}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(validPart.replace(" ", ""));

        boolean matches = matcher.matches();

        return matches;
    }
}
