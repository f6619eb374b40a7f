package unnamed;

import android.content.Context;

import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean;
import com.tuya.smart.activator.ui.kit.contract.IDeviceGatewayView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceGatewayPresenter extends BasePresenter {

    public IDeviceGatewayView view;

    public DeviceGatewayPresenter(Context context, IDeviceGatewayView view) {
        this.view = view;
    }

    public TyActivatorSubRelationBean getSubRelation(String gwId) {
        return DeviceManagerHolder.HomeManagerHolder.getInstance().getDeviceRelation(gwId);
    }

    public void showSubpieceDevices() {
        List<DeviceBean> deviceBeans = new ArrayList<>();
        List<DeviceBean> deviceBeenList = DeviceManagerHolder.HomeManagerHolder.getInstance().getDeviceList();
        for (DeviceBean deviceBean : deviceBeenList) {
            if (deviceBean.hasConfigSubpieces())
                deviceBeans.add(deviceBean);
        }
        // An empty result makes no view call, so the view keeps whatever it showed before.
        if (deviceBeans.size() > 0) {
            view.c8(deviceBeans);
        }
    }

    public void showZigbeeDevices() {
        List<DeviceBean> deviceBeans = new ArrayList<>();
        List<DeviceBean> deviceBeenList = DeviceManagerHolder.HomeManagerHolder.getInstance().getDeviceList();
        for (DeviceBean deviceBean : deviceBeenList) {
            if (deviceBean.hasConfigZigbee())
                deviceBeans.add(deviceBean);
        }
        if (deviceBeans.size() > 0) {
            view.c8(deviceBeans);
        }
    }
}
