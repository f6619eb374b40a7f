package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The ONVIF page's rows: the ONVIF switch, the password row (1411) and the IP type row (1415).
 * Once the password page changed the first password, the page's action turns ONVIF on.
 */
public class CameraOnvifModel extends BaseCameraPresenter implements ICameraOnvifModel {
    public final List<ICameraFunc> funcs = new ArrayList<>();

    public CameraOnvifModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        funcs.add(new OnvifSwitchFunc(mMQTTCamera));
        funcs.add(new OnvifPasswordFunc(1411, mMQTTCamera));
        funcs.add(new OnvifIpTypeFunc(1415, mMQTTCamera));
    }

    @Override
    public List<IDisplayableItem> getSettingItems() {
        List<IDisplayableItem> items = new ArrayList<>();
        for (ICameraFunc func : funcs) {
            if (func.isSupport()) {
                items.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return items;
    }

    @Override
    public void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean value) {
        for (ICameraFunc func : funcs) {
            if (func.getId().equals(id)) {
                func.onOperate(id, type, value, mHandler);
                break;
            }
        }
    }

    @Override
    public void triggerAction() {
        mMQTTCamera.publishDp("onvif_switch", true, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }
}
