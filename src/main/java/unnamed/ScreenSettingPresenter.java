package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen page of a camera with a display: the lightness bar and the auto-awake switch, each
 * shown when the camera has its data point. A row's id is its data point's code, so a change is
 * sent to the camera under that code; the list is drawn again when the camera answers.
 */
public class ScreenSettingPresenter extends BasePresenter4 {
    public final IBaseListView view;
    public final BaseCameraPresenter model;
    public final List<BaseCameraFunc> funcs = new ArrayList<>();

    public ScreenSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        model = new BaseCameraPresenter(context, devId, mHandler);
        registerModel(model);
        funcs.add(new ScreenLightnessFunc(model.mMQTTCamera));
        funcs.add(new ScreenAutoAwakeFunc(model.mMQTTCamera));
        view.updateSettingList(items());
    }

    public List<IDisplayableItem> items() {
        List<IDisplayableItem> list = new ArrayList<>();
        for (BaseCameraFunc func : funcs) {
            if (func.isSupport()) {
                list.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return list;
    }

    public void changeSwitch(String id, boolean checked) {
        publish(id, checked);
    }

    public void changeProgress(String id, int progress) {
        publish(id, progress);
    }

    private void publish(String dpCode, Object value) {
        view.showLoading();
        model.mMQTTCamera.publishDp(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            view.hideLoading();
            view.updateSettingList(items());
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
