package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.inter.ITyActiveManager;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.MeshUiBean;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * Binds a mesh gateway from its bind page: the gateway gets the Wi-Fi credentials and a pairing
 * token (mesh gateway mode), and the page's host hears the outcome as a DevConfigSwitchEvent
 * (1001 with the added gateway, 1002 when nothing was added).
 */
public class MeshGwBindPresenter extends DeviceBindPresenter implements ITyDeviceActiveListener {
    public ITyActiveManager activeManager;

    public MeshGwBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
    }

    @Override
    public void startActivator() {
        Bundle args = fragment.getArguments();
        activeManager = ActivatorService.INSTANCE.getActiveManager();
        activeManager.startActive(new ActivatorBuilder()
                .setContext(activity)
                .setSsid(args.getString("INTENT_CONFIG_DEV_SSID"))
                .setPassword(args.getString("INTENT_CONFIG_DEV_PASSWORD"))
                .setTimeOut(120L)
                .setActiveMode(TyDeviceActiveModeEnum.MESH_GW)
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
        ArrayList<MeshUiBean> added = new ArrayList<>();
        added.add(new MeshUiBean(deviceBean.getDevId()));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("INTENT_CONFIG_ADD_DEVICE", added);
        TuyaSdk.getEventBus().post(new DevConfigSwitchEvent(1001, bundle));
    }

    @Override
    public void onActiveError(TyDeviceActiveErrorBean errorBean) {
        notAdded();
    }

    @Override
    public void onActiveLimited(TyDeviceActiveLimitBean limitBean) {
        notAdded();
    }

    private void notAdded() {
        TuyaSdk.getEventBus().post(new DevConfigSwitchEvent(1002, new Bundle()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopActivator();
    }
}
