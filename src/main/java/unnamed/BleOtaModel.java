package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.panel.ota.api.IOtaLogicPlugin;
import com.tuya.smart.panel.ota.bean.OTAProgressBean;
import com.tuya.smart.panel.ota.listener.IOtaStatusListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one device's firmware upgrade through the OTA use case's logic plugin (the SDK's OTA
 * service): lists the modules with new firmware, sends the pending ones to the device once the
 * user has started the upgrade, and hands the device's status reports on to the presenter as
 * status codes (1 prepare, 2 progress with the percent, 3 success, 4 failure with a Result,
 * 5 waiting for the device to wake, 10 an error Result).
 */
public class BleOtaModel extends OtaModel {
    private final IOtaStatusListener listener;
    private IOtaLogicPlugin logic;
    private List<UpgradeInfoBean> upgradeList = new ArrayList<>();

    public BleOtaModel(Context context, SafeHandler handler, String devId, IOtaStatusListener listener) {
        super(devId, context, handler);
        this.listener = listener;
    }

    @Override
    public void init() {
        logic = new DefaultOtaUseCase().getLogicPlugin(devId);
        logic.setStatusListener(this::onDeviceStatus);
    }

    private void onDeviceStatus(int status, int otaType, String id, Object data) {
        TuyaDevUpgradeStatusBean bean = (TuyaDevUpgradeStatusBean) data;
        if (status == 2) {
            listener.onStatusChanged(status, otaType, id, bean.getProgress());
        } else if (status == 4) {
            listener.onStatusChanged(status, otaType, id, new Result<>(bean.getErrorCode(), bean.getErrorMsg()));
        } else {
            listener.onStatusChanged(status, otaType, id, bean);
        }
    }

    @Override
    public void fetchUpgradeInfo(final IUpdateInfoParse parse) {
        logic.queryUpgradeList(new ITuyaDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                List<UpgradeInfoBean> list = result == null ? new ArrayList<>() : result;
                upgradeList = new ArrayList<>(list);
                parse.onReceivedInfo(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                parse.onError(errorCode, errorMessage);
            }
        });
    }

    /** The user started the upgrade: prepare is reported, then the pending modules go to the device. */
    public void notifyUpgradeStarted() {
        mHandler.post(() -> {
            List<UpgradeInfoBean> pending = new ArrayList<>();
            for (UpgradeInfoBean info : upgradeList) {
                if (info.getUpgradeStatus() == UpgradeState.READY.getType()) {
                    pending.add(info);
                }
            }
            if (pending.isEmpty() || logic == null) {
                return;
            }
            listener.onStatusChanged(1, pending.get(0).getType(), devId, null);
            logic.setUpgradeList(pending);
        });
    }

    public void fetchProgress(int otaType, final ITuyaResultCallback<OTAProgressBean> callback) {
        logic.queryUpgradeStatus(new ITuyaDataCallback<TuyaDevUpgradeStatusBean>() {
            @Override
            public void onSuccess(TuyaDevUpgradeStatusBean result) {
                OTAProgressBean progress = new OTAProgressBean();
                progress.setProgress(result.getProgress());
                callback.onSuccess(progress);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /** The logic plugin's startUpgrade hands the module type to the SDK's cancel. */
    public void cancel(final int otaType) {
        logic.startUpgrade(otaType, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                listener.onStatusChanged(10, otaType, devId, new Result<>(code, error));
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void resume() {
        logic.setStatusListener(this::onDeviceStatus);
    }

    @Override
    public void onDestroy() {
        if (logic != null) {
            logic.onDestroy();
        }
    }
}
