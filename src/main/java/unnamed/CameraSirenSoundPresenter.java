/*
 * Connects a list view to a siren sound model. The model is built with this presenter's handler,
 * so its results come back as messages to handleMessage, which refreshes the list and hides the
 * loading state. Switch toggles go out through onCheckChanged, and a chosen sound arrives as
 * message 10008 and is forwarded to the model.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraSelectSirenSoundModel;

public class CameraSirenSoundPresenter extends BasePresenter4 {

    public IBaseListView view;
    public ICameraSelectSirenSoundModel model;

    public CameraSirenSoundPresenter(Context context, IBaseListView iBaseListView, String devId) {
        super(context);
        this.view = iBaseListView;
        SirenSoundModel sirenSoundModel = new SirenSoundModel(context, this.mHandler, devId);
        model = sirenSoundModel;
        registerModel(sirenSoundModel);
        // The list is filled once here from the model's current items, before any message arrives.
        this.view.updateSettingList(model.getDisplayItems());
    }

    
    public boolean handleMessage(Message message) {
        int what = message.what;
        if (what != 10008) {
            if (what != 1101) {
                if (what == 1102) {
                    this.view.hideLoading();
                    this.view.updateSettingList(model.getDisplayItems());
                }
            } else {
                this.view.delayToFinish(this.mHandler);
                this.view.hideLoading();
                this.view.updateSettingList(model.getDisplayItems());
            }
        } else {
            handleSoundMessage(message);
        }
        // Every message, whether handled above or not, is still passed to the base presenter.
        return super.handleMessage(message);
    }

    public void onDestroy() {
        ((BaseModel) this.model).onDestroy();
        super.onDestroy();
    }

    public final void handleSoundMessage(Message message) {
        String sound = (String) message.obj;
        this.model.setSirenSound(sound, this.mHandler);
    }

    /**
     * Loading stays visible until the model answers with message 1101 or 1102, both of which hide
     * it.
     */
    public void onCheckChanged(String funcId, boolean isChecked) {
        this.view.showLoading();
        this.model.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
