/*
 * Activates sub-devices through a gateway, using the gateway bean and config id read from the
 * fragment's arguments. startActivator starts the shared active manager in WN mode with a listener
 * that feeds results back into this presenter. Successful and limited results are cached and
 * passed to onDeviceActivated, which marks configId successful on free-scan screens. Two error
 * codes open a low-version dialog, and all other errors report failure. stopActivator stops the
 * manager at most once, using the inherited stopped flag, and onDestroy calls it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.inter.ITyActiveManager;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.entrance.wiser.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.entrance.wiser.FreeScanLocalDeviceBindFragment;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 子设备激活
 */
public class SubDeviceActivator extends DeviceBindPresenter {
    public HgwBean hgwBean;
    public String configId;
    public ITyActiveManager activeManager;
    public Activity activity;
    public Fragment fragment;

    public SubDeviceActivator(Activity activity, Fragment fragment, IBindDeviceView bindDeviceView) {
        super(activity, fragment, bindDeviceView);
        this.activity = activity;
        this.fragment = fragment;

        // Without arguments, hgwBean and configId stay null and are passed on as null.
        Bundle extra = fragment.getArguments();
        if (null != extra) {
            this.hgwBean = extra.getParcelable("hgwBean");
            this.configId = extra.getString("configId");
        }

    }

    @Override
    public void startActivator() {
        super.startActivator();
        // Kept in a field so stopActivator can stop this same manager.
        activeManager = ActivatorService.INSTANCE.getActiveManager();
        activeManager.startActive(new ActivatorBuilder()
                .setContext(activity)
                .setHgwBean(hgwBean)
                .setTimeOut(120L)
                .setActiveMode(TyDeviceActiveModeEnum.WN)
                .setListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                        // The device goes into DeviceCacheManager before onDeviceActivated runs.
                        DeviceCacheManager.getInstance().addDevice(deviceBean);
                        onDeviceActivated(deviceBean.getDevId());
                    }

                    @Override
                    public void onBind(@NotNull String devId) {
                        saveToken(devId);
                    }

                    @Override
                    public void onFind(@NotNull String devId) {
                        onStatusUpdate(devId);
                    }

                    @Override
                    public void onActiveError(@NotNull TyDeviceActiveErrorBean bean) {
                        // 创建设备错误
                        if (TextUtils.equals(bean.getErrCode(), "SND_121")
                                || TextUtils.equals(bean.getErrCode(), "123")) {
                            // Codes "SND_121" and "123" show the dialog instead of reporting
                            // failure; both of its buttons finish the activity, so the fragment
                            // gets no failure result.
                            showLowVersionDialog();
                        } else {
                            // Qualified because the listener declares its own onActiveError, which
                            // would otherwise hide the outer two-argument method from the call.
                            SubDeviceActivator.this.onActiveError(bean.getErrCode(), bean.getErrMsg());
                        }

                    }

                    @Override
                    public void onActiveLimited(@NotNull TyDeviceActiveLimitBean bean) {
                        // A limited activation is cached as a limit but still goes through
                        // onDeviceActivated, so the fragment records success.
                        DeviceCacheManager.getInstance().addLimit(bean);
                        onDeviceActivated(bean.getId());

                    }
                }));
    }

    @Override
    public void stopActivator() {
        // The flag lets stopActivator and onDestroy both run without calling stopActive twice.
        if (!stopped) {
            if (activeManager != null) {
                activeManager.stopActive();
            }
            stopped = true;
        }
    }

    /**
     * Records a failed result for configId only when the host is a FreeScanDeviceBindActivity;
     * otherwise the error has no effect here.
     */
    public void onActiveError(String code, String errorMsg) {
        if (activity instanceof FreeScanDeviceBindActivity) {
            ((FreeScanLocalDeviceBindFragment) fragment)
                    .setLocalResult(configId, false);
        }

    }

    public final void showLowVersionDialog() {
        View contentView = LayoutInflater.from(activity)
                .inflate(LayoutIds.sewiser_ble_low_version_dialog_layout, null);
        String title = activity.getString(StringIds.sewiser_ble_low_version_dialog_title);
        String rightBtnTxt = activity.getString(StringIds.ty_alert_confirm);

        // Country code "64" selects the second text and link, while "61" and every other code use
        // the first. final lets the click listener capture it.
        final String linkUrl;
        TextView content = contentView.findViewById(ViewIds.tv_link_1);
        String countryCode = CountryCodeProvider.getCountryCode();
        if (countryCode.equals("61")) {
            content.setText(activity.getString(StringIds.sewiser_ble_low_version_dialog_link_content_1));
            linkUrl = activity.getString(StringIds.sewiser_ble_low_version_dialog_link_1);
        } else if (countryCode.equals("64")) {
            content.setText(activity.getString(StringIds.sewiser_ble_low_version_dialog_link_content_2));
            linkUrl = activity.getString(StringIds.sewiser_ble_low_version_dialog_link_2);
        } else {
            content.setText(activity.getString(StringIds.sewiser_ble_low_version_dialog_link_content_1));
            linkUrl =  activity.getString(StringIds.sewiser_ble_low_version_dialog_link_1);
        }
        // A click opens linkUrl through the tuyaweb route, passed in the bundle under key "Uri".
        contentView.findViewById(ViewIds.tv_link_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("Uri", linkUrl);
                SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "tuyaweb", bundle));
            }
        });
        // Both the confirm and cancel callbacks finish the activity.
        FamilyDialogUtils.z(activity, title, "", contentView, "", rightBtnTxt, false,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        activity.finish();
                    }

                    @Override
                    public void onCancelClick() {
                        activity.finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopActivator();
    }

    @Override
    public void onDeviceActivated(String devId) {
        // The base class handles the activation first; after that, free-scan screens mark configId
        // as successful.
        super.onDeviceActivated(devId);
        if (activity instanceof FreeScanDeviceBindActivity) {
            if (fragment instanceof FreeScanLocalDeviceBindFragment) {
                ((FreeScanLocalDeviceBindFragment) fragment)
                        .setLocalResult(configId, true);
            }
        }
    }
}
