// Stand-in for the vendor SDK's API of a gateway (TuyaHomeSdk.newGatewayInstance(devId)).
package com.tuya.smart.sdk.api;

public interface ITuyaGateway {
    void registerSubDevListener(ISubDevListener listener);

    void unRegisterSubDevListener();
}
