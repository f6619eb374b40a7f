/*
 * Lets the user supply a device's install code before the reset and pairing flow, by scanning a QR
 * code, typing it in, or skipping it. The device id from the launching intent's "devid" extra is
 * saved to ActivationPrefs before each move on, and the "extra_device_config_type" extra (default
 * 4096) is passed to every next screen. Codes arrive two ways: through onActivityResult from the
 * manual-entry screen, or as a ScanResultMessage on the Tuya SDK event bus, which is registered in
 * onCreate and unregistered in onDestroy. Both paths check the text against two formats, split it
 * into MAC and install code, and open DeviceResetActivity. Each scan launch first goes through the
 * camera permission check.
 */
package com.tuya.smart;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.scan.ScanResultEvent;
import com.tuya.smart.scan.activity.ScanInstallCodeActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.event.PageCloseEvent;

import java.util.regex.Pattern;

import unnamed.ActivationPrefs;
import unnamed.ActivityTransition2;
import unnamed.BaseToolbarActivity;
import unnamed.PageCloseEventModel;
import unnamed.PermissionUtils;
import unnamed.ScanResultMessage;

import static android.Manifest.permission.CAMERA;

public class InstallCodeAddDeviceActivity extends BaseToolbarActivity implements View.OnClickListener, ScanResultEvent, PageCloseEvent {
    private static final String TAG = "InstallCodeAddDeviceActivity";
    /**
     * Request code for the system camera permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private static final int EXTERNAL_CAMERA_REQ_CODE = 13;
    private static final int REQUEST_SCAN_INSTALL_CODE = 1001;
    /**
     * Used as a result code, not a request code: a result of 1000 means a code string is in the
     * returned data.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1000;
    /**
     * A result of 1002 from the manual-entry screen sends the user back to the camera scan path.
     */
    private static final int SCANNIN_GSDKRESULT_CODE = 1002;
    private LoadingButton scanInstallCodeButton;
    private TextView withoutInstallCodeText;
    /**
     * May be null when the launching intent has no "devid" extra; it is stored as-is in
     * ActivationPrefs before leaving this screen.
     */
    private String devId;
    private TextView installCodeMsg;
    private SimpleDraweeView installCodeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_code_add_device);
        initToolbar();
        readDevId();
        initViews();
        // Needed for onEvent and onEventMainThread to be called; must stay paired with the
        // unregister in onDestroy.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.sewiser_add_device);
        setDisplayHomeAsUpEnabled();
    }

    private void initViews() {
        installCodeImage = (SimpleDraweeView) findViewById(R.id.sdv_install_code);
        installCodeMsg = (TextView) findViewById(R.id.tv_install_code_msg);
        scanInstallCodeButton = (LoadingButton) findViewById(R.id.scan_install_code);
        withoutInstallCodeText = (TextView) findViewById(R.id.tv_without_install_code);

        scanInstallCodeButton.setOnClickListener(this);
        withoutInstallCodeText.setOnClickListener(this);

    }

    private void readDevId() {
        devId = getIntent().getStringExtra("devid");
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.scan_install_code) {
            // Two-item chooser: position 0 starts the camera path, position 1 opens manual entry,
            // and cancel leaves the screen unchanged.
            FamilyDialogUtils.d(this, null, null, new String[]{getString(R.string.sewiser_scan_install_code), getString(R.string.sewiser_enter_install_code_manually)}, getString(android.R.string.cancel), new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int position) {
                    if (position == 0) {
                        checkCameraPermission();
                    } else if (position == 1) {
                        enterInstallCodeManually();
                    }

                }

                @Override
                public void onCancelClick() {

                }
            });
        } else if (v.getId() == R.id.tv_without_install_code) {
            skipInstallCode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN_INSTALL_CODE:
                // Compared against the custom value 1000 rather than RESULT_OK.
                if (resultCode == SCANNIN_GREQUEST_CODE) {
                    if (data == null) {
                        showScanFailureDialog();
                        return;
                    }
                    String scanResult = data.getStringExtra("scanResult");
                    // The Wiser format is tried first, then the standard Zigbee format; either
                    // match is handled the same way, and any other text shows the failure dialog.
                    if (isWiserCode(scanResult)) {
                        handleScanResult(scanResult);
                        return;
                    }
                    if (isStandardCode(scanResult)) {
                        handleScanResult(scanResult);
                        return;
                    }
                    showScanFailureDialog();

                } else if (resultCode == SCANNIN_GSDKRESULT_CODE) {
                    // Restarts scanning through the permission check rather than opening the
                    // scanner directly.
                    checkCameraPermission();
                }
                break;
            default:
                break;

        }
    }

    /**
     * wiser二维码：16位MAC|36位安装码
     */
    private boolean isWiserCode(String scanResult) {
        // Anchored, so the whole text must be 16 hex digits, a literal '|', then 36 hex digits,
        // e.g. 16 hex chars + "|" + 36 hex chars, 53 characters in all.
        String wiserPattern = "^[0-9a-fA-F]{16}\\|[0-9a-fA-F]{36}$";
        boolean matchesWiser = Pattern.compile(wiserPattern).matcher(scanResult).matches();
        L.d(TAG, "matchesWiser：" + matchesWiser);
        return matchesWiser;
    }

    /**
     * Z:（标准zigbee code）$I:
     */
    private boolean isStandardCode(String scanResult) {
        // Whole text must be "Z:", 16 hex digits, a literal "$I:", then 36 hex digits; '$' is
        // escaped because it is an end anchor in a regex.
        String standardPattern = "^Z:[0-9a-fA-F]{16}\\$I:[0-9a-fA-F]{36}$";
        boolean matchesStandard = Pattern.compile(standardPattern).matcher(scanResult).matches();
        L.d(TAG, "matchesStandard：" + matchesStandard);
        return matchesStandard;
    }

    private void showScanFailureDialog() {
        // Confirm retries the camera path and cancel switches to manual entry, so a failed scan
        // always leads to one of the two ways of giving a code.
        FamilyDialogUtils.showConfirmAndCancelDialog(InstallCodeAddDeviceActivity.this,
                getString(R.string.sewiser_failed_identify_qrcode_title),
                getString(R.string.sewiser_failed_identify_qrcode_content),
                getString(R.string.config_failure_try_again),
                getString(R.string.sewiser_qrcode_enter_manully), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        checkCameraPermission();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        enterInstallCodeManually();
                        return true;
                    }
                });
    }


    public void handleScanResult(String scanResult) {
        String macStr = "";
        String installCodeStr = "";
        // The format is chosen by content, not by calling the matchers again; text that fits
        // neither branch leaves both strings empty, and they are still passed on.
        if (scanResult.contains("|")) {
            // split takes a regex, so '|' is escaped; for "<16 hex>|<36 hex>" this gives the MAC
            // at index 0 and the install code at index 1.
            String[] split = scanResult.split("\\|");
            macStr = split[0];
            installCodeStr = split[1];
        } else if (scanResult.contains("Z:") && scanResult.contains("$I:")) {
            // Splitting "Z:0011223344556677$I:<36 hex>" on "$I:" gives "Z:0011223344556677" and
            // the code; substring(2) below strips "Z:", leaving "0011223344556677".
            String[] split = scanResult.split("\\$I:");
            macStr = split[0];
            macStr = macStr.substring(2);
            installCodeStr = split[1];
        }
        L.d(TAG, "macStr：" + macStr);
        L.d(TAG, "installCodeStr：" + installCodeStr);

        // The device id is saved before the reset screen opens, and finish() removes this screen
        // so Back does not return to it.
        ActivationPrefs.INSTANCE.setDevId(devId);
        DeviceResetActivity.Companion.startWithInstallCode(this, getIntent().getIntExtra("extra_device_config_type", 4096), true, macStr, installCodeStr);
        finish();
    }

    /**
     * Same hand-off as handleScanResult but without MAC or install code, so the reset flow runs
     * without an install code.
     */
    public void skipInstallCode() {
        ActivationPrefs.INSTANCE.setDevId(devId);
        DeviceResetActivity.Companion.start(this, getIntent().getIntExtra("extra_device_config_type", 4096));
        finish();
    }

    private void enterInstallCodeManually() {
        Intent intent = new Intent(this, EnterInstallCodeManuallyActivity.class);
        intent.putExtra("devid", devId);
        intent.putExtra("extra_device_config_type", getIntent().getIntExtra("extra_device_config_type", 4096));
        // Started for a result under REQUEST_SCAN_INSTALL_CODE, so the manual screen replies
        // through onActivityResult with result code 1000 or 1002.
        ActivityTransition2.startActivityForResultWithTransition(this, intent, REQUEST_SCAN_INSTALL_CODE, 0, false);
    }


    private void checkCameraPermission() {
        // Three cases: already granted opens the scanner; a denial where the system suggests a
        // rationale shows the settings dialog; otherwise the system prompt is shown and answered
        // in onRequestPermissionsResult.
        if (PermissionUtils.checkPermission(CAMERA, InstallCodeAddDeviceActivity.this)) {
            startScanActivity();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(InstallCodeAddDeviceActivity.this, CAMERA)) {
            showCameraSettingsDialog();
        } else {
            ActivityCompat.requestPermissions(InstallCodeAddDeviceActivity.this, new String[]{CAMERA}, EXTERNAL_CAMERA_REQ_CODE);
        }
    }

    private void showCameraSettingsDialog() {
            FamilyDialogUtils.showConfirmAndCancelDialog(InstallCodeAddDeviceActivity.this, getString(R.string.sewiser_camera_permission_dialog_title),
                    getString(R.string.sewiser_camera_permission_dialog_content_android),
                    getString(R.string.sewiser_camera_permission_dialog_to_set),
                    getString(R.string.close), new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            // Opens this app's details page in system settings, built from the
                            // package name, where the user can grant the camera permission;
                            // closing the dialog does nothing more.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEvent) {
        // Any page-close event on the bus closes this screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onEventMainThread(final ScanResultMessage event) {
        // Scan results come back here over the event bus because startScanActivity uses
        // startActivity rather than startActivityForResult.
        if (event == null) {
            return;
        }
        final String scanResult = event.scanResult;
        L.d(TAG, "onEventMainThread scanResult：" + scanResult);

        if (isWiserCode(scanResult)) {
            handleScanResult(scanResult);
            return;
        }
        if (isStandardCode(scanResult)) {
            handleScanResult(scanResult);
            return;
        }

        // The failure dialog is posted 500 ms later on this thread's looper instead of being shown
        // at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showScanFailureDialog();
            }
        }, 500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant of the first permission continues. An empty result array does nothing; a
        // denial does nothing unless the system will no longer ask.
        if (requestCode == EXTERNAL_CAMERA_REQ_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            L.d(TAG, "EXTERNAL_CAMERA_REQ_CODE");
            startScanActivity();
            // Turns off the transition animation for the scanner just started.
            overridePendingTransition(0, 0);
        } else if (requestCode == EXTERNAL_CAMERA_REQ_CODE && grantResults.length > 0
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {
            // Denied for good: the system no longer asks, so app settings are offered instead.
            showCameraSettingsDialog();
        }
    }

    private void startScanActivity() {
        // The device id is saved before scanning, so it is already stored when the result comes
        // back through the event bus.
        ActivationPrefs.INSTANCE.setDevId(devId);
        Intent intent = new Intent(this, ScanInstallCodeActivity.class);
        intent.putExtra("extra_device_config_type", getIntent().getIntExtra("extra_device_config_type", 4096));
        startActivity(intent);
    }
}
