/*
 * Presents the night vision settings list. The constructor builds the model with this presenter's
 * handler, registers it and shows its list at once. The model reports back through handleMessage.
 * One message code starts a mode change; two others hide the loading indicator and refresh the
 * list, and one of those two also schedules the view to finish.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraNightVisionModeModel;

public class NightVisionModePresenter extends BasePresenter4 {

    public ICameraNightVisionModeModel model;

    public IBaseListView view;

    public NightVisionModePresenter(Context context, IBaseListView settingView, String devId) {
        super(context);
        this.view = settingView;
        this.model = new NightVisionModeModel(context, mHandler, devId);
        registerModel(model);
        view.updateSettingList(model.getSettingList());
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1088:
                handleModeSelect(msg);
                break;
            case 1101:
                view.delayToFinish(mHandler);
                view.hideLoading();
                view.updateSettingList(model.getSettingList());
                break;
            case 1102:
                view.hideLoading();
                view.updateSettingList(model.getSettingList());
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * The model is cast to BaseModel and released before the base presenter is destroyed, so the
     * model implementation must extend BaseModel.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    /**
     * 处理模式选择
     */
    public final void handleModeSelect(Message msg) {
        // msg.obj must be a non-null String. A value that matches none of the three mode values is
        // ignored, and no loading is shown.
        String value = (String) msg.obj;
        CameraMode mode = null;
        if (value.equals(CameraMode.AUTO.getDpValue())) {
            mode = CameraMode.AUTO;
        } else if (value.equals(CameraMode.IR.getDpValue())) {
            mode = CameraMode.IR;
        } else if (value.equals(CameraMode.COLOR.getDpValue())) {
            mode = CameraMode.COLOR;
        }
        if (null != mode) {
            view.showLoading();
            model.setNightVisionMode(mode, mHandler);
        }
    }

    public void applyCheckSetting(String settingName, boolean isChecked) {
        view.showLoading();
        model.onOperate(settingName, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
