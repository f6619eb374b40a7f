package unnamed;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.panel.ota.listener.IOtaStatusListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Base of a device's firmware update screen presenter: its model (made by createPresenter)
 * reports status codes, which are handed to the step callbacks: 1 prepare, 2 progress, 3 success,
 * 4 failure, 5 waiting for the device to wake.
 */
public abstract class BaseOtaPresenter extends BasePresenter implements IOtaStatusListener {
    protected final Context context;
    protected String devId;
    protected IOtaUpdateView view;
    protected OtaModel otaModel;

    public BaseOtaPresenter(Context context, String devId, IOtaUpdateView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
    }

    public abstract OtaModel createPresenter(Context context, String devId, IOtaUpdateView view);

    public abstract void onOtaPrepare(int otaType, String devId, Object data);

    public abstract void onOtaProgress(int otaType, String devId, Object data);

    public abstract void onOtaSuccess(int otaType, String devId, Object data);

    public abstract void onOtaFailed(int otaType, String devId, Object data);

    public void onOtaWaitForWaking(int otaType, String devId, Object data) {
    }

    public void onResume() {
    }

    @Override
    public void onStatusChanged(int status, int otaType, String devId, Object data) {
        switch (status) {
            case 1:
                onOtaPrepare(otaType, devId, data);
                break;
            case 2:
                onOtaProgress(otaType, devId, data);
                break;
            case 3:
                onOtaSuccess(otaType, devId, data);
                break;
            case 4:
                onOtaFailed(otaType, devId, data);
                break;
            case 5:
                onOtaWaitForWaking(otaType, devId, data);
                break;
            default:
                break;
        }
    }

    /** Bytes under 1 KB as "B", then KB and MB with two decimals. */
    public String formatFileSize(long fileSize) {
        if (fileSize < 1024) {
            return fileSize + "B";
        }
        DecimalFormat format = new DecimalFormat("#.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        if (fileSize < 1024 * 1024) {
            return format.format(fileSize / 1024d) + "KB";
        }
        return format.format(fileSize / (1024d * 1024d)) + "MB";
    }

    /**
     * The warning under the upgrade's description: whether the device can still be controlled
     * while the modules to upgrade (status 1) are upgraded. Empty when none is to be upgraded.
     */
    public String buildDialogFooter(int moduleCount, List<? extends UpgradeInfoBean> upgradeInfoBeans) {
        if (moduleCount == 0) {
            return "";
        }
        for (UpgradeInfoBean info : upgradeInfoBeans) {
            if (info.getUpgradeStatus() == 1 && info.getControlType() == 0) {
                return context.getString(R.string.ota_update_warning_txt);
            }
        }
        return context.getString(R.string.ota_update_warning_text_can_control);
    }
}
