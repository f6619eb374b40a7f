package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.ota.ui.kit.bean.OtaMethod;
import com.tuya.smart.ota.ui.kit.model.IOtaModel;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.panel.ota.api.IOtaLogicPlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The firmware model of one device, over the OTA use case's logic plugin (the SDK's OTA service).
 * The firmware details page (OtaUpgradePresenter) uses it as its IOtaModel; its answers reach the
 * presenter's handler as messages: 16 the firmware list (17 its error), 9 a status report of the
 * device, 18 the device's running upgrade, 20 the auto-upgrade switch (21 its error), 23 a switch
 * change that failed (with the switch's former state), 24 / 25 a cancelled wait for the device to
 * wake, or its error. The update screen's presenters (BaseOtaPresenter) extend it (BleOtaModel):
 * set up once (init), asked for the modules and their new firmware, refreshed when the screen
 * comes back.
 */
public class OtaModel extends BaseModel implements IOtaModel {
    protected final String devId;
    private IOtaLogicPlugin otaLogic;
    private List<UpgradeInfoBean> firmwares = new ArrayList<>();
    /** The firmware type of the upgrade being followed; -1: none. */
    private int followedType = -1;

    public OtaModel(String devId, Context context, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
    }

    private IOtaLogicPlugin logic() {
        if (otaLogic == null) {
            otaLogic = new DefaultOtaUseCase().getLogicPlugin(devId);
            otaLogic.setStatusListener((status, type, id, bean) -> {
                followedType = type;
                resultSuccess(9, bean);
            });
        }
        return otaLogic;
    }

    public void init() {
        logic();
    }

    public void fetchUpgradeInfo(final IUpdateInfoParse parse) {
        logic().queryUpgradeList(new ITuyaDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                parse.onReceivedInfo(result == null ? new ArrayList<>() : result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                parse.onError(errorCode, errorMessage);
            }
        });
    }

    public void resume() {
    }

    /** Asks the device's modules and their new firmware (16, or 17 with the error). */
    @Override
    public void startUpgradeCheck() {
        fetchUpgradeInfo(new IUpdateInfoParse() {
            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> list) {
                firmwares = new ArrayList<>(list);
                resultSuccess(16, list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(17, errorCode, errorMessage);
            }
        });
    }

    /** Follows the firmware of that type and asks the device's running upgrade of it (18). */
    @Override
    public void setUpgradeType(int type) {
        followedType = type;
        logic().queryUpgradeStatus(new ITuyaDataCallback<TuyaDevUpgradeStatusBean>() {
            @Override
            public void onSuccess(TuyaDevUpgradeStatusBean result) {
                if (result != null) {
                    resultSuccess(18, result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /** Sends the device its new firmware of that type, or all of it when it has none of that type. */
    @Override
    public void startFirmwareUpgrade(int firmwareType) {
        List<UpgradeInfoBean> pending = UpgradeUtils.INSTANCE.filterByStatus(firmwares, UpgradeState.READY.getType());
        UpgradeInfoBean ofType = UpgradeUtils.INSTANCE.findByType(pending, firmwareType);
        if (ofType != null) {
            pending = Collections.singletonList(ofType);
        }
        if (!pending.isEmpty()) {
            logic().setUpgradeList(pending);
        }
    }

    /** Cancels the followed upgrade that waits for the device to wake (24, or 25 with the error). */
    @Override
    public void cancelUpgrade() {
        logic().startUpgrade(followedType, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(25, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(24, null);
            }
        });
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (otaLogic != null) {
            otaLogic.onDestroy();
        }
    }

    @Override
    public OtaMethod getUpgradeMethod() {
        return OtaDeviceUtils.INSTANCE.getOtaMethod(devId);
    }

    @Override
    public void continueUpgrade(boolean isContinue) {
        logic().setSilentMode(isContinue);
    }

    /** Asks the device's auto-upgrade switch (20, or 21 with the error). */
    @Override
    public void stopUpgradeCheck() {
        logic().queryUpdateState(new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean open) {
                resultSuccess(20, Boolean.TRUE.equals(open));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(21, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void setAutoUpgradeEnabled(final boolean isOpen) {
        logic().setAutoUpgrade(isOpen, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                send23(!isOpen, code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    private void send23(boolean former, String code, String error) {
        Result<Boolean> result = new Result<>(code, error);
        result.obj = former;
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, 23, result));
        }
    }
}
