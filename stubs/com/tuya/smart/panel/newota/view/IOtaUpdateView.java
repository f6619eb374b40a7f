// Stand-in for the panel module's firmware update screen contract (the screen itself is outside
// code): what the OTA presenters show on it.
package com.tuya.smart.panel.newota.view;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public interface IOtaUpdateView {
    void setState(int state);

    void onStatusChanged(int state);

    void refreshView();

    void resetView();

    void resetUpgradeView();

    void setProgress(int progress);

    void clearProgress();

    void setSubTitle(String subTitle);

    void setStatusText(String text);

    void setDetail(String detail);

    void setDescription(String description);

    void setFooter(String footer);

    void setWakeTip(boolean visible, String tip);

    void setWaitingVisible(boolean visible, String text);

    void clearButtons();

    void setButtonText(String text);

    void hideUpgradeTips();

    void hideActions();

    void showUpToDate();

    void showAutoUpgradeHint();

    void setAutoUpgradeTip(String tip);

    void showRemindSection();

    void setRemindText(String remind);

    void showSuccessToast(String message);

    void showErrorDialog(String errorCode, String message);

    void showAlert(String title, String message, String cancel, String confirm, BooleanConfirmAndCancelListener listener);

    void showConfirmDialog(String title, String message, BooleanConfirmAndCancelListener listener);

    void dismissLoading();

    void finishActivity();
}
