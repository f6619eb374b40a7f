package unnamed;

import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/** The gateways that the auto-scan page offers to pair sub-devices through. */
public final class GatewayChooseSource {
    public static final GatewayChooseSource instance = new GatewayChooseSource();

    private GatewayChooseSource() {
    }

    /** The current home's Zigbee gateways, online ones first. */
    public List<DeviceGatewayBean> getSource() {
        List<DeviceGatewayBean> online = new ArrayList<>();
        List<DeviceGatewayBean> offline = new ArrayList<>();
        for (DeviceBean device : DeviceManagerHolder.HomeManagerHolder.getInstance().getDeviceList()) {
            if (device.hasConfigZigbee()) {
                DeviceGatewayBean gateway = new DeviceGatewayBean();
                gateway.setDevId(device.getDevId());
                gateway.setDevName(device.getName());
                gateway.setDevIcon(device.getIconUrl());
                gateway.setOnline(device.getIsOnline());
                (gateway.isOnline() ? online : offline).add(gateway);
            }
        }
        online.addAll(offline);
        return online;
    }
}
