// Stand-in for the pairing module's gateway-search model contract (not in the tree): the wired
// gateways found on the LAN and their product infos.
package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

public interface IDeviceTypeGWModel {
    List<GwInfoBean> getGwInfos();

    void clearFoundGateways();

    void startSearch();

    void stopSearch();

    void fetchGwInfo(HgwBean hgwBean);
}
