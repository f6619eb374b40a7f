/*
 * Presenter that links a camera electricity settings view to a model built with the presenter's
 * handler and device id. The view receives the model's setting list once at construction and again
 * when the model posts message 1. requestSettings shows a loading indicator that message 1 then
 * hides. The getters and setMode pass straight through to the model.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.old.panelmore.model.ICameraElectricModel;
import com.tuya.smart.ipc.old.panelmore.view.ICameraElectricView;

public class CameraElectricPresenter extends BasePresenter {
    public ICameraElectricView view;
    public ICameraElectricModel model;

    public CameraElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context);
        this.view = view;
        this.model = new CameraElectricModelImpl(context, mHandler, devId);
        this.view.updateSettingList(model.a());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // What 1 completes the round trip started by requestSettings; all messages, including this
        // one, still go to the base handler.
        if (msg.what == 1) {
            this.view.hideLoading();
            this.view.updateSettingList(model.a());
            this.view.j0();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    public int getMode() {
        return model.p0();
    }

    public int getLevel() {
        return model.g();
    }

    public int getCount() {
        return model.d();
    }

    public void requestSettings() {
        this.view.showLoading();
        model.e0();
    }

    public void setMode(int mode) {
        model.b0(mode);
    }
}
