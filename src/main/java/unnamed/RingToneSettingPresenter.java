package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.ipc.panelmore.activity.SelectRingToneActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's ring page: the tune row (data point chime_ring_tune) opens the tune choice, the
 * slider sets the ring volume (chime_ring_volume).
 */
public class RingToneSettingPresenter extends BasePresenter4 {
    public static final String VOLUME_ID = "cameraSetting_ringVolumeCfgItem";
    private static final int SELECT_TUNE = 1323;

    public final IBaseListView view;
    public final String devId;
    public final BaseCameraPresenter model;
    public final DpLevelFunc tune;

    public RingToneSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        this.devId = devId;
        model = new BaseCameraPresenter(context, devId, mHandler);
        registerModel(model);
        tune = new DpLevelFunc(SELECT_TUNE, model.mMQTTCamera, StringRes10.ipc_settings_ring_tune_select, "chime_ring_tune",
                DpLanguageHolder.INSTANCE.getLanguage(context), "cameraSetting_ringTuneCfgItem");
        refresh();
    }

    public void refresh() {
        List<IDisplayableItem> items = new ArrayList<>();
        if (tune.isSupport()) {
            items.addAll(tune.getDisplayableItemClassType(mContext));
        }
        Integer volume = model.mMQTTCamera.queryValueByDPCode("chime_ring_volume", Integer.class);
        if (volume != null) {
            SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(VOLUME_ID, mContext.getString(StringRes10.ipc_settings_volume), volume);
            ValueSchemaBean schema = model.mMQTTCamera.getSchemaBean("chime_ring_volume", ValueSchemaBean.class);
            if (schema != null) {
                item.setMax(schema.getMax());
                item.setMin(schema.getMin());
                item.setStep(schema.getStep());
            }
            items.add(item);
        }
        view.updateSettingList(items);
    }

    public void clickItem(String id) {
        if (tune.getId().equals(id)) {
            tune.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    public void changeProgress(String id, int progress) {
        if (!VOLUME_ID.equals(id)) {
            return;
        }
        view.showLoading();
        model.mMQTTCamera.publishDp("chime_ring_volume", progress, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(1327);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1328);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SELECT_TUNE) {
            view.gotoActivity(SelectRingToneActivity.of(devId, mContext));
        } else if (msg.what == 1327 || msg.what == 1328) {
            view.hideLoading();
            refresh();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
