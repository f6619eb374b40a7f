package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.ipc.panelmore.contract.CameraSettingCommonEnumContract;

import java.util.HashMap;

/**
 * The page of one enum data point of a camera: the page's intent names it ("dpCode") and the label
 * of each value ("dp_language"); checking a value sends it to the camera.
 */
public class CommonEnumPresenter extends BasePresenter4 {
    public final CameraSettingCommonEnumContract.ICameraSettingCommonEnumView view;
    public final BaseCameraPresenter model;
    public final EnumDpCheckDelegate func;

    @SuppressWarnings("unchecked")
    public CommonEnumPresenter(Context context, CameraSettingCommonEnumContract.ICameraSettingCommonEnumView view, String devId) {
        super(context);
        this.view = view;
        Intent intent = ((Activity) context).getIntent();
        HashMap<String, String> names = (HashMap<String, String>) intent.getSerializableExtra("dp_language");
        model = new BaseCameraPresenter(context, devId, mHandler);
        func = new EnumDpCheckDelegate(model.mMQTTCamera, intent.getStringExtra("dpCode"),
                names == null ? new HashMap<>() : names);
        registerModel(model);
        view.updateSettingList(func.getDisplayableItemClassType(context));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 1327: the camera took the value, and the page closes; 1328: it refused.
        if (msg.what == 1327 || msg.what == 1328) {
            view.hideLoading();
            view.updateSettingList(func.getDisplayableItemClassType(mContext));
            if (msg.what == 1327) {
                view.delayToFinish(mHandler);
            }
        }
        return super.handleMessage(msg);
    }

    public void checkItem(String id, boolean checked) {
        if (!checked || !func.isSupport()) {
            return;
        }
        view.showLoading();
        func.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, true, mHandler);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
