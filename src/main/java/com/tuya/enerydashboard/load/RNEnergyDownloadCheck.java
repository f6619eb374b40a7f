/*
 * A chain step that decides, for one UiInfo, whether the panel can open now or must first load
 * something. evaluate returns 4 for a null or "NA" panel, 0 when it has started an RN package load
 * or an i18n update, and 2 otherwise. Both load paths later call handle with the stored uiInfo:
 * the package path through the load manager callback a, and the i18n path from onSuccess. onReset
 * calls c on any i18n model and unregisters the load manager.
 */
package com.tuya.enerydashboard.load;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.sdk.bean.UiInfo;
import com.tuyasmart.stencil.global.model.I18nUpdateModel;

import unnamed.ChainHandler2;
import unnamed.LoadingDialogUtils;
import unnamed.NetworkErrorUtils;
import unnamed.PanelInfoParser;
import unnamed.RnPackageUtils;
import unnamed.RnPanelHelper;
import unnamed.ToastUtil2;

public class RNEnergyDownloadCheck extends ChainHandler2<UiInfo> {
    /**
     * Built once by the constructor; its callbacks read the uiInfo field, so evaluate must set
     * that field before any download event arrives.
     */
    public EnergyPanelLoadManager<EnergyPanelLoadManager.PanelLoadCallback> loadManager;
    public final RNEnergyDownloadCheck.OnEnergyPanelDownloadFailedListener failedListener;

    /**
     * Holds the last value passed to evaluate, null included, and the delayed callbacks read it.
     */
    public UiInfo uiInfo;
    public Activity activity;
    public String panelId;
    public long deviceId;


    public RNEnergyDownloadCheck(Activity activity, String pid, long deviceId, RNEnergyDownloadCheck.OnEnergyPanelDownloadFailedListener failedListener) {
        this.activity = activity;
        this.panelId = pid;
        this.deviceId = deviceId;
        this.failedListener = failedListener;
        initLoadManager(activity);
    }

    public I18nUpdateModel i18nUpdateModel;

    @Override
    public void onReset() {
        if (i18nUpdateModel != null) {
            i18nUpdateModel.c();
        }
        // Runs even when no load was started; it also dismisses the progress dialog.
        loadManager.unregisterEvents();
    }

    public final void initLoadManager(Activity activity) {
        loadManager = new EnergyPanelLoadManager<>(new EnergyPanelLoadManager.PanelLoadCallback() {
            @Override
            public void a() {
                // Re-enters the chain with the same stored uiInfo.
                handle(uiInfo);
            }

            // Matches on id alone: version and packageType are never compared, and a null uiInfo
            // rejects every event.
            @Override
            public boolean b(String id, Long version, int packageType) {
                // Only download events for this panel's package are accepted.
                return uiInfo != null && TextUtils.equals(id, PanelInfoParser.parse(uiInfo).first);
            }

            @Override
            public void onPanelReady(UiInfo uiInfo) {
                // startLoad calls this as the load begins, passing the same UiInfo that evaluate
                // received.
                RnPanelHelper.openPanel(uiInfo);
            }

            @Override
            public void onLoadFailed() {
                // Reached only for a download event of listener type 1 and download type 3.
                failedListener.onDownloadFailed();
            }
        }, activity);
    }

    @Override
    public int evaluate(UiInfo value) {
        // Stored before the null check, so later callbacks always see the latest value, even when
        // it is null.
        uiInfo = value;
        if (uiInfo == null) {
            return 4;
        }
        if (TextUtils.equals("RN", uiInfo.getType())) {
            String rnId = PanelInfoParser.parse(uiInfo).first;
            String version = PanelInfoParser.parse(uiInfo).second;
            RnPackageUtils.prepare(rnId);
            // When the package is not up to date for this id, version and app RN version, a load
            // starts and evaluate returns 0 without checking i18n.
            if (!RnPackageUtils.isUpToDate(rnId, version, uiInfo.getAppRnVersion())) {
                loadManager.startLoad(uiInfo, panelId);
                return 0;
            }
            //如果i18n需要更新，则先更新i18n再进面板；i18n更新完成后再走面板打开流程。
            if (RnPanelHelper.needsUpdate(panelId, deviceId)){
                i18nUpdateModel = RnPanelHelper.createModel(activity, panelId, deviceId);
                i18nUpdateModel.d(new I18nUpdateModel.I18nUpdateListener() {
                    @Override
                    public void onSuccess() {
                        // The last argument is the negation of isDownloaded: if isDownloaded
                        // returns true, false is passed.
                        RnPanelHelper.updateState(panelId, deviceId,
                                RnPanelHelper.isDownloaded(panelId, deviceId) ? false : true);
                        LoadingDialogUtils.dismiss();
                        handle(uiInfo);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // On failure the chain is not re-entered; only the network error is shown.
                        LoadingDialogUtils.dismiss();
                        NetworkErrorUtils.handleNetworkErrorDetail(activity, s, s1);
                    }
                });
                return 0;
            }
            // An up-to-date RN panel with no pending i18n update yields 2.
            return 2;
        } else if (TextUtils.equals("NA", uiInfo.getType())) {
            // A native panel shows a toast and yields 4, the same result as a null UiInfo.
            ToastUtil2.show(activity.getBaseContext(), "native panel,version not support.");
            return 4;
        }
        // Any other type, including a null one (TextUtils.equals returns false for it), yields 2,
        // like a ready RN panel.
        return 2;
    }

    public interface OnEnergyPanelDownloadFailedListener {
        void onDownloadFailed();
    }
}
