/*
 * Screen shown when hub configuration fails. It reads a "type" string from the launching intent,
 * which sets both the tip texts and what the retry button does. Closing sends a tracking event and
 * finishes without a result. Retry either relaunches Wi-Fi choice in AP mode, opens device reset
 * with the ZIGSUB type, or returns RESULT_OK to the caller.
 */
package com.tuya.smart.activator.ui.body;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import unnamed.ConnectType;
import unnamed.BaseActivity;
import unnamed.StringRes5;
import unnamed.ActivatorIds;
import unnamed.PadLayoutUtils;
import unnamed.RetryType;
import unnamed.TrackerLog;
import unnamed.LayoutRes11;

public class HubConfigFailureActivity extends BaseActivity {

    /**
     * Starts empty but can become null, since initData assigns getStringExtra directly. Every
     * check compares a literal against it, so a null never throws.
     */
    public String type = "";

    @Override
    public String getPageName() {
        return "HubConfigFailureActivity";
    }

    @Override
    public boolean isUseCustomTheme() {
        return PadLayoutUtils.shouldApplyPadDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and initView look up views. initData runs
        // before initView because initView reads type.
        setContentView(LayoutRes11.activity_hub_config_failure);
        PadLayoutUtils.applyPadDialogLayout(this);
        initData();
        initToolbar();
        initView();
    }

    public final void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        type = intent.getStringExtra("type");
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(StringRes5.sewiser_hub_config_failure_title));
        TextView tvClose = findViewById(ActivatorIds.tvCancel);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                TrackerLog.send("config_close");
                finish();
            }
        });
        tvClose.setText(getString(StringRes5.wiser_hub_failed_off));
    }

    public final void initView() {
        LoadingButton button = findViewById(ActivatorIds.btn_retry);
        // Only the second type literal replaces the two default tip texts. Other types keep the
        // layout's texts.
        if ("philips hue".equals(type)) {
            TextView tv1 = findViewById(ActivatorIds.tv_tip_1);
            TextView tv2 = findViewById(ActivatorIds.tv_tip_2);
            tv1.setText(getString(StringRes5.wiser_philips_scan_faild_tip_1));
            tv2.setText(getString(StringRes5.wiser_philips_scan_faild_tip_2));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if ("ap".equals(type)) {
                    ConnectType connectTypeAP = ConnectType.getFromType(ConnectType.AP.getType());
                    // If the AP type cannot be resolved, the click returns before finish(), so the
                    // screen stays open.
                    if (connectTypeAP == null) {
                        return;
                    }
                    WifiChooseActivity.Companion.relaunch(HubConfigFailureActivity.this, RetryType.RETRY, connectTypeAP);
                } else if ("philips hue".equals(type)) {
                    DeviceResetActivity.Companion.start(HubConfigFailureActivity.this, ConnectType.ZIGSUB.getType());
                } else {
                    // Any other type, including null or empty, hands RESULT_OK with an empty
                    // intent back to the caller, which then decides how to retry.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }
}
