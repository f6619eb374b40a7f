package unnamed;

import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;

/** The row of goods recommended for the camera: shown when the cloud offers them, a tap opens their page. */
public class FeedbackTracker extends SettingPageFunc {
    public final String devId;
    public boolean show;
    public String jumpUrl;

    public FeedbackTracker(String devId) {
        super(1324, null, "cameraSetting_recommendGoodsCfgItem", StringRes10.ipc_settings_recommend_goods, null);
        this.devId = devId;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public boolean isSupport() {
        return show;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendMessage(MessageFactory.getMessage(order, jumpUrl));
        }
    }
}
