// Stand-in for the vendor SDK's API of the user's homes (TuyaHomeSdk.getHomeManagerInstance()).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public interface ITuyaHomeManager {
    void queryHomeList(ITuyaGetHomeListCallback callback);

    void queryHomeInfo(long homeId, ITuyaHomeResultCallback callback);
    void createHome(String name, double lon, double lat, String geoName, java.util.List<String> rooms, ITuyaHomeResultCallback callback);
}
