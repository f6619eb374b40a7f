/*
 * Presents doorbell ring settings for one device. User actions on the presenter show the view's
 * loading state and then call into the ring model. The model is built with the presenter's
 * mHandler, and handleMessage turns each incoming message code into a view update or a further
 * model call. The ring state is read once, at construction, to fill the view.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.old.panelmore.model.ICameraDoorBellRingModel;
import com.tuya.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;

public class CameraDoorBellRingPresenter extends BasePresenter {

    public ICameraDoorBellRingModel ringModel;
    public ICameraDoorBellRingView ringView;

    public CameraDoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView ringView) {
        super(context);
        this.ringView = ringView;
        ringModel = new CameraDoorBellRingModelImpl(context, devId, mHandler);
        refreshRingState();
    }

    public void removeRingTone(String datapoint) {
        ringModel.A(datapoint);
    }

    public void applyRingTone(String ringTone, int value) {
        ringView.showLoading();
        ringModel.i0(ringTone, value);
    }

    public void requestRemove() {
        ringView.showLoading();
        ringModel.l0(DpMatchType.REMOVE);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Loading is hidden for every message, including codes with no case. Code 10004 then shows
        // it again through requestRemove.
        ringView.hideLoading();
        switch (message.what) {
            case 10001:
                refreshRingState();
                break;
            case 10002:
            case 10003:
                ringView.updateSettingList(ringModel.a());
                break;
            case 10004:
                requestRemove();
                break;
            case 10005:
                selectRingTone(message);
                break;
            case 10006:
                reportRingStatus(message);
                break;
        }
        return super.handleMessage(message);
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter tears down.
        ringModel.onDestroy();
        super.onDestroy();
    }

    public void startMatch() {
        ringView.showLoading();
        ringModel.Y(DpMatchType.MATCH);
    }

    public final void refreshRingState() {
        // Only statuses 1 and 0 change the view. Any other value leaves the view with loading
        // hidden and nothing else updated.
        int btStatus = ringModel.J0();
        ringView.hideLoading();
        if (1 == btStatus) {
            ringView.updateSettingList(ringModel.a());
            ringView.La();
        } else if (0 == btStatus) {
            ringView.n0();
        }
    }

    public final void reportRingStatus(Message message) {
        ringModel.R0(ringModel.n0());
    }

    public final void selectRingTone(Message message) {
        // obj must be a String or null. Null, or any value other than "1" to "4", selects nothing,
        // because equals is called on the literal.
        String ring = (String) message.obj;
        if ("1".equals(ring)) {
            ringModel.W9(BellSoundType.RING_1);
        } else if ("2".equals(ring)) {
            ringModel.W9(BellSoundType.RING_2);
        } else if ("3".equals(ring)) {
            ringModel.W9(BellSoundType.RING_3);
        } else if ("4".equals(ring)) {
            ringModel.W9(BellSoundType.RING_4);
        }
    }

    public void setRingEnabled(String key, boolean checked) {
        ringView.showLoading();
        ringModel.K(key, checked);
    }
}
