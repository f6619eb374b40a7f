package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraNightVisionModeModel;

import java.util.ArrayList;
import java.util.List;

/** Model of the night-vision page: the modes the camera offers (NightVisionFunc), and setting one. */
public class NightVisionModeModel extends BaseCameraPresenter implements ICameraNightVisionModeModel {
    public final NightVisionFunc func;

    public NightVisionModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        func = new NightVisionFunc(mMQTTCamera);
    }

    @Override
    public List<IDisplayableItem> getSettingList() {
        return func.isSupport() ? func.getDisplayableItemClassType(mContext) : new ArrayList<>();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        if (id.startsWith(func.getId())) {
            func.onOperate(id, type, checked, mHandler);
        }
    }

    @Override
    public void setNightVisionMode(CameraMode mode, Handler handler) {
        mMQTTCamera.publishDp(CameraDeviceManager.NIGHT_VISION, mode.getDpValue(), new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(1101);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                handler.sendEmptyMessage(1102);
            }
        });
    }
}
