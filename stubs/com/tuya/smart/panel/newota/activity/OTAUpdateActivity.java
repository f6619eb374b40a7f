// Stand-in for the panel module's firmware update screen (outside code): a plain page of texts,
// a progress bar and one button, built in code, on which the app's unnamed.NormalOtaPresenter
// checks the device (extra "devId") for new firmware and runs the upgrade the button starts; opened
// by the BLE OTA module (extra "ble"), the app's unnamed.BleFirmwareUpgradePresenter does so over BLE.
package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import unnamed.BleFirmwareUpgradePresenter;
import unnamed.NormalOtaPresenter;

public class OTAUpdateActivity extends Activity {
    private NormalOtaPresenter presenter;
    private BleFirmwareUpgradePresenter blePresenter;
    private LinearLayout page;
    private TextView subTitle, status, detail, description, footer, wakeTip, waiting, remind, autoTip;
    private ProgressBar progress;
    private Button button;
    private int state;

    public static void launch(Activity activity, String devId, boolean fromPanel) {
        activity.startActivity(new Intent(activity, OTAUpdateActivity.class).putExtra("devId", devId).putExtra("is_panel_from", fromPanel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        subTitle = text();
        status = text();
        progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        page.addView(progress);
        wakeTip = text();
        waiting = text();
        detail = text();
        description = text();
        remind = text();
        autoTip = text();
        footer = text();
        button = new Button(this);
        button.setOnClickListener(v -> {
            if (blePresenter != null) {
                blePresenter.startUpgradeFlow();
            } else if (state == 5) {
                presenter.cancelUpgrade();
            } else {
                presenter.markUpgradeStarted();
            }
        });
        page.addView(button);
        setContentView(page);
        hideAll();
        if (getIntent().getBooleanExtra("ble", false)) {
            blePresenter = new BleFirmwareUpgradePresenter(this, getIntent().getStringExtra("devId"), new Page());
            blePresenter.startUpgradeCheck();
            return;
        }
        presenter = new NormalOtaPresenter(this, getIntent().getStringExtra("devId"), new Page());
        presenter.requestUpgradeInfo();
    }

    private TextView text() {
        TextView view = new TextView(this);
        page.addView(view);
        return view;
    }

    private static void show(TextView view, boolean visible, String text) {
        view.setText(text);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        } else {
            blePresenter.onDestroy();
        }
        super.onDestroy();
    }

    private void hideAll() {
        for (TextView view : new TextView[]{wakeTip, waiting, remind, autoTip, footer, description}) {
            show(view, false, "");
        }
        progress.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }

    /** The screen as the presenter sees it. */
    private final class Page implements IOtaUpdateView {
        @Override public void setState(int state) { OTAUpdateActivity.this.state = state; }
        @Override public void onStatusChanged(int state) { OTAUpdateActivity.this.state = state; }
        @Override public void refreshView() { page.invalidate(); }

        @Override public void resetView() { hideAll(); }
        @Override public void resetUpgradeView() { resetView(); }
        @Override public void setProgress(int value) { progress.setVisibility(View.VISIBLE); progress.setProgress(value); }
        @Override public void clearProgress() { progress.setProgress(0); }
        @Override public void setSubTitle(String text) { subTitle.setText(text); }
        @Override public void setStatusText(String text) { status.setText(text); }
        @Override public void setDetail(String text) { detail.setText(text); }
        @Override public void setDescription(String text) { show(description, true, text); }
        @Override public void setFooter(String text) { show(footer, true, text); }
        @Override public void setWakeTip(boolean visible, String tip) { show(wakeTip, visible, tip); }
        @Override public void setWaitingVisible(boolean visible, String text) { show(waiting, visible, text); }
        @Override public void clearButtons() { button.setVisibility(View.GONE); }
        @Override public void setButtonText(String text) { button.setText(text); button.setVisibility(View.VISIBLE); }
        @Override public void hideUpgradeTips() { show(wakeTip, false, ""); }
        @Override public void hideActions() { button.setVisibility(View.GONE); }
        @Override public void showUpToDate() { resetView(); subTitle.setText(""); status.setText(""); detail.setText(""); }
        @Override public void showAutoUpgradeHint() { autoTip.setVisibility(View.VISIBLE); }
        @Override public void setAutoUpgradeTip(String tip) { autoTip.setText(tip); }
        @Override public void showRemindSection() { remind.setVisibility(View.VISIBLE); }
        @Override public void setRemindText(String text) { remind.setText(text); }
        @Override public void showSuccessToast(String message) { Toast.makeText(OTAUpdateActivity.this, message, Toast.LENGTH_SHORT).show(); }
        @Override public void dismissLoading() { }
        @Override public void finishActivity() { finish(); }

        @Override
        public void showErrorDialog(String errorCode, String message) {
            new AlertDialog.Builder(OTAUpdateActivity.this).setTitle(errorCode).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }

        @Override
        public void showAlert(String title, String message, String cancel, String confirm, BooleanConfirmAndCancelListener listener) {
            new AlertDialog.Builder(OTAUpdateActivity.this).setTitle(title).setMessage(message)
                    .setPositiveButton(confirm, (d, w) -> listener.onConfirm(null)).show();
        }

        @Override
        public void showConfirmDialog(String title, String message, BooleanConfirmAndCancelListener listener) {
            new AlertDialog.Builder(OTAUpdateActivity.this).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm(null))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel(null)).show();
        }
    }
}
