package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.relation.api.callback.IDataCallBack;

/** Makes the QR code that a camera reads to join the router (its name and password) with the pairing token. */
public interface ICameraQRCodeModel {
    void a(String ssid, String password, String token, IDataCallBack callBack);
}
