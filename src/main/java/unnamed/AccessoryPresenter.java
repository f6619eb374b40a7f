/*
 * Loads one device's accessory list through AccessoryBusiness, keeps a local copy and shows it in
 * the view, and deletes accessories by their position in that copy. Both requests show a loading
 * dialog first and hide it in both the success and the failure callback. A successful delete
 * removes the entry from the local list and redraws the view from that list. It then sends a
 * beacon command carrying the removed entry's mac, if the device is a beacon. Only loadAccessories
 * fills the list, so a delete finds an entry at an index only after a load has succeeded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.api.BeaconAuthBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.panel.base.accessory.IAccessoryUpdateView;
import com.tuya.smart.panel.base.accessory.bean.AccessoryBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class AccessoryPresenter extends BasePresenter {

    public AccessoryBusiness accessoryBusiness;
    public IAccessoryUpdateView view;
    public String devId;
    public Context context;
    /**
     * Local copy of the last non-empty list returned by loadAccessories; deleteAccessory reads
     * from it and removes from it.
     */
    public List<AccessoryBean> accessories;

    public AccessoryPresenter(Context context, String devid, IAccessoryUpdateView view) {
        this.context = context;
        this.view = view;
        this.devId = devid;
        accessoryBusiness = new AccessoryBusiness();
        accessories = new ArrayList<>();
    }

    public void loadAccessories() {
        LoadingDialogUtil.showLoading(context, ResourceIds9.loading);
        accessoryBusiness.queryAccessories(devId, new Business.ResultListener<ArrayList<AccessoryBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AccessoryBean> accessoryBeans, String apiName) {
                LoadingDialogUtil.hideLoading();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AccessoryBean> accessoryBeans, String apiName) {
                LoadingDialogUtil.hideLoading();

                // A null or empty result only shows the empty view; the local list is not cleared
                // and the view is not updated.
                if (accessoryBeans == null || accessoryBeans.isEmpty()) {
                    view.showEmptyView(true);
                } else {
                    accessories.clear();
                    accessories.addAll(accessoryBeans);
                    // The view receives the response list itself, while the presenter keeps its
                    // own separate copy.
                    view.update(accessoryBeans);
                }

            }

        });
    }

    /**
     * 发送
     */
    public final void sendBeaconAuth(String devId, String oid) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDataInstance().getDeviceBean(devId);
        // Nothing is sent unless the device is known locally and flagged as a beacon, and the BLE
        // plugin and its beacon manager both exist.
        if (deviceBean != null && deviceBean.isBeacon()) {
            ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);
            if (plugin != null && plugin.getTuyaBeaconManager() != null) {
                BeaconAuthBean beaconAuthBean = new BeaconAuthBean();
                beaconAuthBean.setCmd(26);
                beaconAuthBean.setGroup(0);
                beaconAuthBean.setDevId(devId);
                // The oid argument becomes the mac field; deleteAccessory passes the deleted
                // accessory's mac here.
                beaconAuthBean.setMac(oid);
                plugin.getTuyaBeaconManager().sendBeaconAuth(beaconAuthBean, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // Both outcomes are only logged, and no caller learns the result.
                        L.e("-", "---> CMD_SEND_DELETE_GROUP onError: " + code + "; " + error);
                    }

                    @Override
                    public void onSuccess() {
                        L.e("-", "---> CMD_SEND_DELETE_GROUP onSuccess");
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accessoryBusiness != null) {
            accessoryBusiness.onDestroy();
        }
    }


    public void deleteAccessory(final int index) {
        // An index at or past the end of the list returns at once, with no loading dialog and no
        // request.
        if(accessories.size() <= index){
            return;
        }
        // The server id is the accessory's devId, or its key when devId is null or empty.
        String bizId = TextUtils.isEmpty(accessories.get(index).getDevId()) ? accessories.get(index).getKey() : accessories.get(index).getDevId();
        LoadingDialogUtil.showLoading(context, ResourceIds9.loading);
        // The mac is read now because a successful delete removes the entry from the list before
        // sendBeaconAuth runs.
        final String mac = accessories.get(index).getMac();
        accessoryBusiness.deleteAccessory(devId, bizId, accessories.get(index).getBizType(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                // On failure the local list and the view stay unchanged.
                LoadingDialogUtil.hideLoading();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                LoadingDialogUtil.hideLoading();
                // The entry is removed only after the server reports success, and the view is then
                // redrawn from the presenter's own list.
                accessories.remove(index);
                view.update(accessories);
                sendBeaconAuth(devId,mac);
            }

        });
    }
}
