package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.ipc.panelmore.view.IStorageCardView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.CameraStringRes;
import unnamed.StorageCardPresenter;
import unnamed.StringRes10;
import unnamed.ToastUtil2;

/**
 * A camera's memory-card page (route "camera_storage"): the card's capacity and its format button;
 * CameraRecordSettingActivity shows its recording rows on the same page.
 */
public class CameraStorageCardActivity extends BaseListActivity implements IStorageCardView {
    public StorageCardPresenter presenter;
    /** The card's last reported state: the camera's sd_status (1 works, 2 faulty, 3 short of space, 4 formatting, 5 none), 0 unread. */
    public int sdStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    public void initPresenter() {
        presenter = new StorageCardPresenter(this, this, mDevId);
        presenter.reloadSdInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes10.ipc_sdcard_settings);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.setSettingValue(id, checked);
    }

    @Override
    public void onSwitched(String id, boolean checked) {
        presenter.setRecordEnabled(id, checked);
    }

    @Override
    public void onClick(String id) {
        presenter.deleteSdFile(id);
    }

    @Override
    public void onSdCardReadFailed() {
        sdStatus = 0;
        ToastUtil2.showToast(this, CameraStringRes.fail);
    }

    @Override
    public void onSdCardNormal() {
        sdStatus = 1;
    }

    @Override
    public void onSdCardFaulty() {
        sdStatus = 2;
    }

    @Override
    public void onSdCardLowSpace() {
        sdStatus = 3;
    }

    @Override
    public void onSdCardFormatting() {
        sdStatus = 4;
    }

    @Override
    public void onSdCardMissing() {
        sdStatus = 5;
    }

    @Override
    public void onSdCardInfoShown() {
        presenter.refreshSdStatus();
    }

    @Override
    public void showFormatConfirm() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(CameraStringRes.ipc_sdcard_format), "",
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.formatSDcard();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }
}
