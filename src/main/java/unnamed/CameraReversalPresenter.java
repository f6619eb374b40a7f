/*
 * Presenter for a camera image-reversal settings list. It builds a reversal model on the shared
 * handler, registers it, and shows the model's list at once. Messages on that handler drive the
 * view: codes 1101 and 1102 hide loading and refresh the list, and 1101 also asks the view to
 * finish after a delay. Code 1000 carries a string that is mapped to a ReversalMode and passed to
 * the model. Every message is also handed on to the base presenter.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraReversalModel;

public class CameraReversalPresenter extends BaseCameraPresenter {
    public ICameraReversalModel cameraReversalModel;
    public IBaseListView iBaseListView;

    public CameraReversalPresenter(Context context, IBaseListView iBaseListView, String devId) {
        super(context);
        this.iBaseListView = iBaseListView;
        cameraReversalModel = new CameraReversalModel(context, mHandler, devId);

        // Registered with the base presenter; onDestroy below also destroys the model directly
        // before calling super.
        addModel(cameraReversalModel);
        iBaseListView.updateSettingList(cameraReversalModel.a());

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1102:
                iBaseListView.hideLoading();
                iBaseListView.updateSettingList(cameraReversalModel.a());
                break;
            case 1101:
                iBaseListView.delayToFinish(mHandler);
                iBaseListView.hideLoading();
                iBaseListView.updateSettingList(cameraReversalModel.a());
                break;
            case 1000:
                setReversalFromMessage(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) cameraReversalModel).onDestroy();
        super.onDestroy();
    }

    /**
     * msg.obj must be a non-null String. It is compared with each mode's dp value in the order
     * CLOSE, HORIZONTAL, VERTICAL, ROTATE180. An unmatched value does nothing and shows no
     * loading.
     */
    public final void setReversalFromMessage(Message msg) {
        String key = (String) msg.obj;
        ReversalMode CAMERA_RATATION = null;
        if (key.equals(ReversalMode.CLOSE.getDpValue())) {
            CAMERA_RATATION = ReversalMode.CLOSE;
        } else if (key.equals(ReversalMode.HORIZONTAL.getDpValue())) {
            CAMERA_RATATION = ReversalMode.HORIZONTAL;
        } else if (key.equals(ReversalMode.VERTICAL.getDpValue())) {
            CAMERA_RATATION = ReversalMode.VERTICAL;
        } else if (key.equals(ReversalMode.ROTATE180.getDpValue())) {
            CAMERA_RATATION = ReversalMode.ROTATE180;
        }
        if (CAMERA_RATATION != null){
            iBaseListView.showLoading();
            cameraReversalModel.o4(CAMERA_RATATION, mHandler);
        }
    }

    /**
     * The loading shown here is hidden in handleMessage when message 1101 or 1102 arrives.
     */
    public void applyReversalCheck(String id, boolean isCheck) {
        iBaseListView.showLoading();
        cameraReversalModel.b(id, ICameraFunc.OPERATE_TYPE.CHECK, isCheck);
    }

}
