// Stand-in for the home page view library's contract of the quick dp control view: what
// DpControlPresenter tells it (dp sent, dialog to show, toast) and the lifecycle it passes on.
package com.tuya.smart.homepage.view.api;

import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

import unnamed.DpBottomSheetDialog;

public interface IDpControlView {
    void onDestroy();

    void onPause();

    void onResume();

    void onQuickContorlDpReslut(String uiId, String dps, boolean updateUi);

    void onSwitchContorlDpReslut(String uiId, String dps, boolean updateUi);

    /** Shows the dialog's pages for the device (null for a group); null when none is shown. */
    DpBottomSheetDialog showBottomSheetDpDialog(List<ContentViewPagerBean> dpList, String devId);

    void showToast(int resId);
}
