package com.tuya.smart.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scan.model.IScanView;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.ActivityResultHelper;
import unnamed.SchemeNavigator;
import unnamed.ScanViewIds;
import unnamed.ScanStrings;
import unnamed.BaseActivity;
import unnamed.LayoutIds;
import unnamed.ScanResultMessage;

/**
 * Scan screen. A decoded result is posted on the SDK event bus and the activity then closes.
 */
public class ScanInstallCodeActivity extends BaseActivity implements IScanView {
    public boolean rfidPowerTag = false;

    public final void initPresenter() {
    }

    @Override
    public String getPageName() {
        return "ScanInstallCodeActivity";
    }

    @Override
    public void dealDecodeMsg(String scanResult) {
        new StringBuilder().append("dealDecodeMsg scanResult\uff1a").append(scanResult);
        ScanResultMessage scanResultMessage = new ScanResultMessage();
        scanResultMessage.scanResult = scanResult;
        // Posted before finish(), so subscribers receive the result even though this screen
        // closes.
        TuyaSdk.getEventBus().post(scanResultMessage);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 9 is passed to ActivityResultHelper.
        if (9 == requestCode) {
            ActivityResultHelper.handle(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_scan_install_code);
        initPresenter();
        Intent intent = getIntent();
        if (intent != null) {
            this.rfidPowerTag = intent.getBooleanExtra("RFID_POWER_TAG", false);
        }
        int viewId = ScanViewIds.tv_without_install_code;
        TextView textView = (TextView) findViewById(viewId);
        // When the RFID_POWER_TAG extra is true, the link shows the RFID wording.
        if (this.rfidPowerTag) {
            textView.setText(getString(ScanStrings.wiser_add_device_without_rfid));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                Bundle bundle = new Bundle();
                // Forwards the caller's config type, or 4096 if the extra is absent.
                bundle.putInt("extra_device_config_type", ScanInstallCodeActivity.this.getIntent().getIntExtra("extra_device_config_type", 4096));
                SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(ScanInstallCodeActivity.this, "config_without_install_code", bundle));
                ScanInstallCodeActivity.this.finish();
            }
        });
        // The link is hidden whenever no config type was supplied.
        if (!getIntent().hasExtra("extra_device_config_type")) {
            findViewById(viewId).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
