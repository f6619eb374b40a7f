/*
 * Presenter for the bell sound settings list. It builds a BellSoundModel that shares this
 * presenter's mHandler, so the model's results come back as messages to handleMessage. Code 1102
 * refreshes the list. Code 1101 also schedules the view to finish. Code 10005 applies a data point
 * value. Every message is still passed on to the superclass.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraSelectBellSoundModel;

public class BellSoundPresenter extends BasePresenter4 {
    public ICameraSelectBellSoundModel model;
    public IBaseListView view;

    public BellSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        // Passing mHandler here is what routes the model's replies into handleMessage below.
        model = new BellSoundModel(context, mHandler, devId);
        bindModel(model);
        this.view.updateSettingList(model.getSettingList());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1102:
                view.hideLoading();
                view.updateSettingList(model.getSettingList());

                break;
            case 1101:
                view.delayToFinish(mHandler);
                view.hideLoading();
                view.updateSettingList(model.getSettingList());
                break;
            case 10005:
                applyDpValue(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * msg.obj must be a String. The first BellSoundType whose dp value equals it is applied; when
     * nothing matches, no change is made.
     */
    public final void applyDpValue(Message msg) {
        String dpValue = (String) msg.obj;
        for (BellSoundType soundType : BellSoundType.values()) {
            if (soundType.getDpValue().equals(dpValue)) {
                model.setBellSound(soundType, mHandler);
                break;
            }
        }
    }

    public void sendCheckOperation(String title, boolean check) {
        // The loading indicator shown here is hidden only by the 1101 or 1102 branch of
        // handleMessage.
        view.showLoading();
        model.onOperate(title, ICameraFunc.OPERATE_TYPE.CHECK, check);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }
}
