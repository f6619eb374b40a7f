package unnamed;

import android.app.Activity;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.inter.ITyActiveManager;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.entrance.wiser.FreeScanBleDeviceBindFragment;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Pairs one BLE device found by the scan (by its uuid) and hands the outcome to its bind page: the
 * device id, or the error as a limit bean.
 */
public class FreeScanBleDevicePresenter extends DeviceBindPresenter implements ITyDeviceActiveListener {
    public final FreeScanBleDeviceBindFragment bindFragment;
    public final String deviceUuid;
    public final DeviceScanConfigBean scanBean;
    public ITyActiveManager activeManager;

    public FreeScanBleDevicePresenter(Activity activity, FreeScanBleDeviceBindFragment fragment, IBindDeviceView view,
                                      String deviceUuid, DeviceScanConfigBean scanBean) {
        super(activity, fragment, view);
        this.bindFragment = fragment;
        this.deviceUuid = deviceUuid;
        this.scanBean = scanBean;
    }

    @Override
    public void startActivator() {
        activeManager = ActivatorService.INSTANCE.getActiveManager();
        activeManager.startActive(new ActivatorBuilder()
                .setContext(activity)
                .setUuid(deviceUuid)
                .setTyActivatorScanDeviceBean(scanBean == null ? null : scanBean.getScanDeviceBean())
                .setTimeOut(120L)
                .setActiveMode(TyDeviceActiveModeEnum.SINGLE_BLE)
                .setListener(this));
    }

    @Override
    public void stopActivator() {
        if (!stopped) {
            stopped = true;
            if (activeManager != null) {
                activeManager.stopActive();
            }
        }
    }

    @Override
    public void onFind(String devId) {
        onStatusUpdate(devId);
    }

    @Override
    public void onBind(String devId) {
        saveToken(devId);
    }

    @Override
    public void onActiveSuccess(DeviceBean deviceBean) {
        onDeviceActivated(deviceBean.getDevId());
        bindFragment.setBindResult(true, deviceBean.getName(), deviceUuid, deviceBean.getDevId(), null);
    }

    @Override
    public void onActiveError(TyDeviceActiveErrorBean errorBean) {
        TyDeviceActiveLimitBean bean = new TyDeviceActiveLimitBean();
        bean.setUuid(deviceUuid);
        bean.setErrorCode(errorBean.getErrCode());
        bean.setErrorMsg(errorBean.getErrMsg());
        bean.setName(scanBean == null ? null : scanBean.getDeviceConfigName());
        bindFragment.setBindResult(false, bean.getName(), deviceUuid, "", bean);
    }

    @Override
    public void onActiveLimited(TyDeviceActiveLimitBean limitBean) {
        bindFragment.setBindResult(false, limitBean.getName(), deviceUuid, "", limitBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopActivator();
    }
}
