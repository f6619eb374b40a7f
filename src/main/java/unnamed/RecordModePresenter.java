/*
 * Presenter for the camera recording-mode settings list. It creates the model on its own handler,
 * registers it, shows the model's items at once, and reacts to two handler messages. Code 100
 * opens the timing settings screen for this device, and code 1203 hides loading and redraws the
 * list.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.activity.CameraRecordModeTimingSettingActivity;
import com.tuya.smart.ipc.panelmore.model.ICameraRecordModeModel;

public class RecordModePresenter extends BasePresenter4 {
    public final Context context;
    public final IBaseListView view;
    public final String deviceId;
    public final ICameraRecordModeModel model;

    public RecordModePresenter(Context context, IBaseListView view, String deviceId) {
        super(context);
        this.context = context;
        this.deviceId = deviceId;
        this.view = view;
        model = new CameraRecordModeModel(context, deviceId, mHandler);
        registerModel(model);
        // The list is pushed during construction, before any handler message arrives.
        this.view.updateSettingList(model.getDisplayableItems());
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 100:
                this.view.gotoActivity(CameraRecordModeTimingSettingActivity.newIntent(deviceId, context));
                break;
            case 1203:
                this.view.hideLoading();
                this.view.updateSettingList(model.getDisplayableItems());
            default:
                break;
        }
        // Every message, handled or not, is still passed on to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        // The model is destroyed before the base presenter, and the cast in the line above
        // requires the model to be a BaseModel.
        super.onDestroy();
    }

    public void dispatchOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isCheck) {
        model.dispatchOperate(id, type, isCheck);
    }
}
