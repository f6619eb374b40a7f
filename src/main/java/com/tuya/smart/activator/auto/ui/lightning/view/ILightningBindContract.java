package com.tuya.smart.activator.auto.ui.lightning.view;

import com.tuya.smart.activator.auto.ui.lightning.bean.ActiveResultUiBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.List;

/** The lightning bind page and its presenter. */
public interface ILightningBindContract {

    interface View {
        /** The result rows changed: show them again. */
        void showResults();
    }

    interface Presenter {
        void startActive(List<DeviceScanConfigBean> beans);

        void stopActive();

        List<ActiveResultUiBean> getResults();

        int getSuccessCount();

        int getCallbackCount();

        int getTotalCount();

        String getConfigId();
    }
}
