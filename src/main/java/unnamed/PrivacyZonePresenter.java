package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.activity.CameraScreenPrivacyZoneActivity;
import com.tuya.smart.ipc.panelmore.contract.CameraPrivacyZoneContract$View;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy zone settings page: the privacy zone switch (data point privacy_switch) and, when the
 * camera keeps a zone (privacy_zone), the row that opens the page drawing it over the snapshot. A
 * row's id is its data point's code; the list is drawn again when the camera answers.
 */
public class PrivacyZonePresenter extends BasePresenter4 {
    public final CameraPrivacyZoneContract$View view;
    public final MotionRegionModel model;

    public PrivacyZonePresenter(Context context, CameraPrivacyZoneContract$View view, String devId) {
        super(context);
        this.view = view;
        model = new MotionRegionModel(context, devId, mHandler);
        registerModel(model);
        view.updateSettingList(items());
    }

    public List<IDisplayableItem> items() {
        List<IDisplayableItem> list = new ArrayList<>();
        if (model.mMQTTCamera.querySupportByDPCode(model.switchDpCode)) {
            boolean on = Boolean.TRUE.equals(model.mMQTTCamera.queryValueByDPCode(model.switchDpCode, Boolean.class));
            list.add(DelegateUtil.generateSwitchItem(model.switchDpCode, mContext.getString(StringRes10.ipc_privacy_zone_settings), NormaItem.LOCATE.SINGLE, on));
        }
        if (model.mMQTTCamera.querySupportByDPCode(model.zoneDpCode)) {
            list.add(DelegateUtil.generateCheckClickItem(model.zoneDpCode, mContext.getString(StringRes10.ipc_privacy_zone_set), "", NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        return list;
    }

    public void checkItem(String id, boolean checked) {
    }

    public void switchItem(String id, boolean checked) {
        view.showLoading();
        model.mMQTTCamera.publishDp(id, checked, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    public void clickItem(String id) {
        if (model.zoneDpCode.equals(id)) {
            openPrivacyZone();
        }
    }

    public void openPrivacyZone() {
        view.gotoActivity(CameraScreenPrivacyZoneActivity.createIntent(model.mDevId, mContext));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            view.hideLoading();
            view.updateSettingList(items());
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
