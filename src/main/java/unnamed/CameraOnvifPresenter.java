/*
 * Presenter for the camera's ONVIF settings screen. The constructor creates a model bound to the
 * presenter's mHandler, registers it, and shows the model's current setting items at once. Message
 * codes then arrive in handleMessage, which either opens the password or mode screen or hides
 * loading and redraws the list. View events (click, switch, action) go straight to the model, and
 * refreshSettings re-reads its items.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifModeActivity;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifModel;
import com.tuya.smart.ipc.panelmore.view.ICameraOnVifView;

public class CameraOnvifPresenter extends BasePresenter4 {

    public Context context;
    public ICameraOnVifView view;
    public ICameraOnvifModel model;

    public CameraOnvifPresenter(Context context, ICameraOnVifView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        // The model receives the presenter's mHandler, so its message codes can reach
        // handleMessage below.
        model = new CameraOnvifModel(context, devId, mHandler);
        registerModel(model);
        this.view.updateSettingList(model.getSettingItems());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Cases 2 and 1411 open the same password screen. Only case 2 passes true and waits
            // for a result under request code 30001.
            case 2:
                // change password, result expected
                view.gotoActivityForResult(CameraOnvifChangePwdActivity.newIntent(context, model.getDevId(), true), 30001);
                break;
            case 1411:
                view.gotoActivity(CameraOnvifChangePwdActivity.newIntent(context, model.getDevId(), false));
                break;
            // The mode screen returns its result under 30002, which keeps it apart from the
            // password result.
            case 1415:
                view.gotoActivityForResult(CameraOnvifModeActivity.of(model.getDevId(), context), 30002);
                break;
            case 1:
                view.hideLoading();
                view.updateSettingList(model.getSettingItems());
                break;
            default:
        }
        // Every message, whether matched above or not, is still passed to the base handler.
        return super.handleMessage(msg);
    }

    public void onItemClick(String id) {
        model.operate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onItemSwitch(String id, boolean checked) {
        model.operate(id, ICameraFunc.OPERATE_TYPE.SWITCH, checked);
    }

    public void onActionTriggered() {
        model.triggerAction();
    }

    public void refreshSettings() {
        view.updateSettingList(model.getSettingItems());
    }
}
