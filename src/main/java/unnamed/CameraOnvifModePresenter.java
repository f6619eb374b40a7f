/*
 * Presents the camera's ONVIF-mode setting list and reports a setting change back to the view. The
 * constructor creates the model with this presenter's handler and shows the initial list at once.
 * A change goes through checkSetting: it shows loading and asks the model to operate. When a
 * message with what 16 arrives on the handler, loading is hidden, the list is refreshed and the
 * view is asked to close after a delay.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifModeModel;

public class CameraOnvifModePresenter extends BasePresenter {
    public Context mContext;
    public IBaseListView mCameraOnvifModeView;
    public ICameraOnvifModeModel mCameraOnvifModeModel;


    public CameraOnvifModePresenter(Context context, IBaseListView baseListView, String devId) {
        super(context);
        mContext = context;
        mCameraOnvifModeView = baseListView;
        // The model gets mHandler so that it can post messages back to handleMessage.
        mCameraOnvifModeModel = new CameraOnvifModeModelImpl(context, mHandler, devId);
        mCameraOnvifModeView.updateSettingList(mCameraOnvifModeModel.getSettingList());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                mCameraOnvifModeView.hideLoading();
                mCameraOnvifModeView.updateSettingList(mCameraOnvifModeModel.getSettingList());
                // The view receives the same handler, so any delayed close it schedules runs on
                // this presenter's handler.
                mCameraOnvifModeView.delayToFinish(mHandler);
                break;
        }
        return super.handleMessage(msg);

    }

    @Override
    public void onDestroy() {
        ((BaseModel) mCameraOnvifModeModel).onDestroy();
        super.onDestroy();
    }

    public void checkSetting(String path, boolean value) {
        // Loading stays visible until a message with what 16 is handled, which is the only branch
        // here that hides it.
        mCameraOnvifModeView.showLoading();
        mCameraOnvifModeModel.operate(path, ICameraFunc.OPERATE_TYPE.CHECK, value);

    }
}
