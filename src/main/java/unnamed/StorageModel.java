package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.IStorageCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory-card page's model: the card's capacity and its format button, read from and sent to
 * the camera's data points (sd_storge, sd_status, sd_format, sd_format_state).
 */
public class StorageModel extends BaseCameraPresenter implements IStorageCardModel {
    public final List<ICameraFunc> funcs = new ArrayList<>();

    public StorageModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initFuncs();
    }

    public void initFuncs() {
        funcs.add(new SdCardStorageFunc(mMQTTCamera));
        funcs.add(new SdCardFormatFunc(mMQTTCamera, true));
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        List<IDisplayableItem> items = new ArrayList<>();
        for (ICameraFunc func : funcs) {
            if (func.isSupport()) {
                items.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return items;
    }

    private void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean value) {
        for (ICameraFunc func : funcs) {
            if (id.equals(func.getId()) || id.startsWith(func.getId())) {
                func.onOperate(id, type, value, mHandler);
                return;
            }
        }
    }

    @Override
    public void clickItem(String id) {
        operate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void switchItem(String id, boolean on) {
        operate(id, ICameraFunc.OPERATE_TYPE.SWITCH, on);
    }

    @Override
    public void checkItem(String id, boolean checked) {
        operate(id, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }

    @Override
    public void requestSdCapacity() {
        Object capacity = mMQTTCamera.isSdCardCapacitySupport() ? mMQTTCamera.getSdCardCapacity() : null;
        String total = capacity == null ? "0" : String.valueOf(capacity).split("\\|")[0];
        mHandler.sendMessage(MessageFactory.getMessage(2060, 0, new CameraSDInfoBean(total)));
    }

    @Override
    public void requestSdStatus() {
        Object status = mMQTTCamera.isSdCardSupported() ? mMQTTCamera.getSdCardStatus() : null;
        mHandler.sendMessage(MessageFactory.getMessage(2061, status instanceof Integer ? 0 : 1, status));
    }

    @Override
    public void formatSDCardDirectly() {
        format(2059);
    }

    @Override
    public void formatSDCard() {
        format(2063);
    }

    private void format(int answer) {
        mMQTTCamera.publishDp("sd_format", true, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendMessage(MessageFactory.getMessage(answer, 0, null));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mHandler.sendMessage(MessageFactory.getMessage(answer, 1, errorMsg));
            }
        });
    }

    @Override
    public void requestSDFormatPercent() {
        Integer percent = mMQTTCamera.queryValueByDPCode("sd_format_state", Integer.class);
        mHandler.sendMessage(MessageFactory.getMessage(2062, percent == null ? 1 : 0, percent));
    }

    @Override
    public boolean isRecordSwitchOn() {
        return Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode("record_switch", Boolean.class));
    }
}
