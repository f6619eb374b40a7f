/*
 * Shows a device's network state and opens its related network screens. The device id is read once
 * from the launching intent and keys both the wifi backup manager and the device lookup.
 * loadCurrentWifi asks for current network info only when the device is online over LAN or MQTT,
 * and picks a view method by the returned network type. Otherwise it shows the offline state.
 * onDestroy drops the context and view and releases the backup manager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.netpool.activity.DeviceNetListActivity;
import com.tuya.smart.netpool.activity.StandbyNetActivity;
import com.tuya.smart.netpool.view.IDeviceNetInfoView;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceNetInfoPresenter extends BasePresenter {

    public final String tag = "DeviceNetInfoPresenter";
    public Context context;
    public IDeviceNetInfoView view;

    public String devId;

    public ITuyaWifiBackup wifiBackup;

    public DeviceNetInfoPresenter(Context context, IDeviceNetInfoView view, Intent intent) {
        super(context);
        this.context = context;
        this.view = view;
        // This is the same "devId" extra key that the open methods below put on their intents.
        this.devId = intent.getStringExtra("devId");

        wifiBackup = TuyaHomeSdk.getWifiBackupManager(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        view = null;
        // The backup manager is created once per presenter and released only here.
        wifiBackup.onDestroy();
    }

    /**
     * load current network information
     */
    public void loadCurrentWifi() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Either channel being online is enough. When both are offline, no request is sent.
        if (deviceBean.getCommunicationOnline(CommunicationEnum.LAN) || deviceBean.getCommunicationOnline(CommunicationEnum.MQTT)) {
            wifiBackup.getCurrentWifiInfo(new ITuyaDataCallback<CurrentWifiInfoBean>() {
                @Override
                public void onSuccess(CurrentWifiInfoBean result) {
                    // Network 0 goes to showCurrentNetwork and 1 goes to showCurrentWifi. Any
                    // other value leaves the view unchanged.
                    if (result.network == 0) {
                        view.showCurrentNetwork(result);
                    } else if (result.network == 1) {
                        view.showCurrentWifi(result);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // A failed request is only logged, and the view is not told.
                    L.i(tag, errorMessage);
                }
            });
        } else {
            view.showDeviceOffline();
        }
    }

    public void openDeviceNetList() {
        Intent intent = new Intent(context, DeviceNetListActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    public void openStandbyNet() {
        Intent intent = new Intent(context, StandbyNetActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }
}
