package com.tuya.smart.familymember.view;

import android.content.Context;

/** A screen that sets a member's role and rights: the role dialog, and the results of saving them. */
public interface IRightSettingView {
    void showRightSettingDialog(Context context, long homeId, long memberId, int role, int authCode, boolean isAdminEditable, boolean isShowScene);

    void showMessage(String title, String content);

    void showTip(String title, String content);

    void updateProgress(int progress);

    void onFailed(int reason);
}
