// Stand-in for the home device list library's contract of the device list presenter as the card
// delegates see it: taps on a card, its switch and its sub-devices, the add-device tip.
package com.tuya.smart.homepage.device.list.api;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

public interface IDeviceListController extends IBaseDelegateController {
    void onItemClick(HomeItemUIBean bean);

    void onSwitchClick(HomeItemUIBean bean);

    void onSubDevicesClick(List<ClientDpUiBean> subDevices);

    /** Gateways in the home; -1 when unknown (a presenter that doesn't count them). */
    default int getGatewayCount() {
        return -1;
    }

    void addDevice();

    /** The card's quick dps shown or folded. */
    void onQuickDpClick(HomeItemUIBean bean);

    /** One of the card's quick dps tapped. */
    void onDpClick(ClientDpUiBean dp);
}
