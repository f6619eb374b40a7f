/*
 * Runs lightning-mode activation for a batch of scanned devices and turns each outcome into a
 * result entry for the bind screen. startActive must run first: it records the scan configs,
 * starts the activation manager with a listener and posts a 120 second timer. Success and limit
 * callbacks go through addResult, which counts them and remembers their uuids. An activation error
 * or the timer goes through reportError, which only on its first call adds a failed entry for each
 * device not yet reported.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.activator.auto.ui.lightning.bean.ActiveResultUiBean;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningBindContract;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.inter.ITyActiveManager;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LightningBindPresenter extends BasePresenter implements ILightningBindContract.Presenter {

    public ITyActiveManager activeManager;
    public ILightningBindContract.View view;

    public List<ActiveResultUiBean> results;
    public int successCount;
    public int failureCount;
    public int totalDevices;
    /**
     * Counts only reportError calls, from activation errors and the timer, not per-device results.
     */
    public int callbackCount;
    public List<String> addedUuids;
    /**
     * Set by the first reportError call so that a later error or the timer adds no second batch of
     * failures. Success and limit results are still recorded after it is set.
     */
    public boolean finished;
    public String configId;
    public List<DeviceScanConfigBean> scanConfigs;
    /**
     * Guards stopActive so the manager is stopped at most once, whether from onDestroy or a direct
     * call.
     */
    public boolean stopped;

    public LightningBindPresenter(Context context, ILightningBindContract.View view) {
        super(context);
        this.view = view;
        this.results = new ArrayList<>();
        addedUuids = new ArrayList<>();
    }

    public int getFailureCount() {
        return failureCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public List<ActiveResultUiBean> getResults() {
        return results;
    }

    /**
     * On the first call, every config whose scan unique id is not in addedUuids gets a failure
     * entry with the given code and message, then the view is refreshed. For example, with configs
     * A, B and C and only A reported, B and C get failure entries; the timer passes empty strings.
     * These entries leave failureCount unchanged. If every device already reported, nothing is
     * added but the view is still refreshed.
     */
    public final void reportError(String code, String message) {
        callbackCount++;
        if (!finished) {
            finished = true;
            for (DeviceScanConfigBean bean : scanConfigs) {
                if (bean != null && !addedUuids.contains(bean.getScanDeviceBean().getUniqueId())) {
                    ActiveResultUiBean beanAfter = new ActiveResultUiBean();
                    beanAfter.setUuid(bean.getScanDeviceBean().getUniqueId());
                    beanAfter.setName(bean.getDeviceConfigName());
                    beanAfter.setIcon(bean.getDeviceConfigIcon());
                    beanAfter.setSuccess(false);
                    beanAfter.setErrorCode(code);
                    beanAfter.setErrorMsg(message);
                    results.add(beanAfter);
                }
            }
            view.showResults();
        }
    }

    /**
     * The uuid recorded here is what reportError compares with each scan bean's unique id to skip
     * devices that already have a result.
     */
    public final void addResult(ActiveResultUiBean resultUiBean) {
        if (resultUiBean.isSuccess()) {
            successCount++;
        } else {
            failureCount++;
        }
        results.add(resultUiBean);
        view.showResults();
        addedUuids.add(resultUiBean.getUuid());
    }

    /**
     * Null configs are skipped, and configId ends up as the id of the last non-null one. With no
     * usable config nothing is started and no timer is posted, so the view never receives a
     * result.
     */
    public void startActive(List<DeviceScanConfigBean> beans) {
        scanConfigs = beans;
        List<TyActivatorScanDeviceBean> scanDeviceBeans = new ArrayList<>();
        for (DeviceScanConfigBean bean : beans) {
            if (null != bean) {
                scanDeviceBeans.add(bean.getScanDeviceBean());
                configId = bean.getDeviceConfigId();
            }
        }
        totalDevices = scanDeviceBeans.size();
        if (!scanDeviceBeans.isEmpty()) {
            ActivatorService service = ActivatorService.INSTANCE;
            activeManager = service.getActiveManager();
            activeManager.startActive(new ActivatorBuilder()
                    .setLightningSearchBeans(scanDeviceBeans)
                    .setTimeOut(120L)
                    .setActiveMode(TyDeviceActiveModeEnum.LIGHTNING)
                    .setListener(new ITyDeviceActiveListener() {
                        @Override
                        public void onFind(@NotNull String s) {

                        }

                        @Override
                        public void onBind(@NotNull String s) {

                        }

                        @Override
                        public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrorBean) {
                            reportError(tyDeviceActiveErrorBean.getErrCode(), tyDeviceActiveErrorBean.getErrMsg());
                        }

                        @Override
                        public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                            // The device is added to the cache before its result is shown.
                            DeviceCacheManager.getInstance().addDevice(deviceBean);
                            ActiveResultUiBean resultUiBean = new ActiveResultUiBean();
                            resultUiBean.setDevId(deviceBean.getDevId());
                            resultUiBean.setIcon(deviceBean.getIconUrl());
                            resultUiBean.setName(deviceBean.getName());
                            resultUiBean.setUuid(deviceBean.getUuid());
                            resultUiBean.setSuccess(true);
                            addResult(resultUiBean);
                        }

                        @Override
                        public void onActiveLimited(@NotNull TyDeviceActiveLimitBean bean) {
                            DeviceCacheManager.getInstance().addLimit(bean);
                            ActiveResultUiBean resultUiBean = new ActiveResultUiBean();
                            resultUiBean.setDevId(bean.getId());
                            resultUiBean.setIcon(bean.getIconUrl());
                            resultUiBean.setName(bean.getName());
                            resultUiBean.setUuid(bean.getUuid());
                            resultUiBean.setErrorCode(bean.getErrorCode());
                            resultUiBean.setErrorMsg(bean.getErrorMsg());
                            resultUiBean.setSuccess(false);
                            addResult(resultUiBean);
                        }
                    }));
            // Calls reportError 120 * 1000 ms after the start to close out devices that never
            // answered.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportError("", "");
                }
            }, (long) 120 * 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopActive();
    }

    public void stopActive() {
        if (!stopped) {
            stopped = true;
            if (activeManager != null) {
                activeManager.stopActive();
            }
        }
    }

    public String getConfigId() {
        return configId;
    }

    public int getCallbackCount() {
        return callbackCount;
    }

    public int getTotalCount() {
        return totalDevices;
    }

}
