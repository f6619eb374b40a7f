/*
 * Holds a device together with optional panel UI data: UI info, pid, pid version and i18n time,
 * copied from a PanelUiBean at construction. Without a PanelUiBean those fields stay null or zero
 * and isExtraPanelUi is false. Only getters are exposed, so nothing changes after construction.
 */
package com.tuya.smart.panelcaller.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;

public class PanelBean {
    private DeviceBean mDeviceBean;
    @Nullable
    private UiInfo mUiInfo;
    private boolean isExtraPanelUi;
    private String pidVer;
    @Nullable
    private String pid;
    private long i18nTime;

    public PanelBean(DeviceBean bean, @Nullable PanelUiBean panelUiBean) {
        mDeviceBean = bean;
        // The flag depends only on a PanelUiBean being passed, even if its fields are empty.
        isExtraPanelUi = panelUiBean != null;
        if (isExtraPanelUi) {
            mUiInfo = panelUiBean.getUiInfo();
            i18nTime = panelUiBean.getI18nTime();
            pid = panelUiBean.getPid();
            pidVer = panelUiBean.getPidVer();
        }
    }

    /**
     * 是否缺失panelui参数
     */
    public boolean deformPanelUiParams() {
        // True only when panel UI data was supplied but its UI info is null or its pid is null or
        // empty. Without a PanelUiBean this is always false.
        return isExtraPanelUi && (mUiInfo == null || TextUtils.isEmpty(pid));
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public String getPid() {
        return pid;
    }

    public String getPidVer() {
        return pidVer;
    }

    @Nullable
    public UiInfo getUiInfo() {
        return mUiInfo;
    }

    public boolean isExtraPanelUi() {
        return isExtraPanelUi;
    }

}
