package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;

import java.util.HashMap;

/** The doorbell's tune choice: one row per tune the camera offers (chime_ring_tune); checking one sets it. */
public class SelectRingTonePresenter extends BasePresenter4 {
    public final IBaseListView view;
    public final BaseCameraPresenter model;
    public final EnumDpCheckDelegate func;

    public SelectRingTonePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        model = new BaseCameraPresenter(context, devId, mHandler);
        registerModel(model);
        // Each tune is shown under its own value.
        HashMap<String, String> names = new HashMap<>();
        EnumSchemaExBean tunes = model.mMQTTCamera.getSchemaBean("chime_ring_tune", EnumSchemaExBean.class);
        if (tunes != null && tunes.getRange() != null) {
            for (String tune : tunes.getRange()) {
                names.put(tune, tune);
            }
        }
        func = new EnumDpCheckDelegate(model.mMQTTCamera, "chime_ring_tune", names);
        view.updateSettingList(func.getDisplayableItemClassType(context));
    }

    public void checkItem(String id, boolean checked) {
        if (!checked || !func.isSupport()) {
            return;
        }
        view.showLoading();
        func.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, true, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 1327: the camera took the tune, and the page closes; 1328: it refused.
        if (msg.what == 1327 || msg.what == 1328) {
            view.hideLoading();
            view.updateSettingList(func.getDisplayableItemClassType(mContext));
            if (msg.what == 1327) {
                view.delayToFinish(mHandler);
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
