// Stand-in for the vendor IoT SIM module's model contract: whether a device's card uses the second
// service version, its card, its real-name state, and the recharge page of a card.
package com.tuya.smart.sim.model;

import android.net.Uri;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sim.api.bean.IotCardInfoBean;
import com.tuya.smart.sim.api.bean.RealNameAuthBean;

public interface IIotCardModel extends IModel {
    void m2(String devId, ITuyaDataCallback<Boolean> callback);

    void R3(String devId, ITuyaDataCallback<IotCardInfoBean> callback);

    void j9(String devId, ITuyaDataCallback<RealNameAuthBean> callback);

    void X1(String iccid, long vgId, ITuyaDataCallback<Uri> callback);
}
