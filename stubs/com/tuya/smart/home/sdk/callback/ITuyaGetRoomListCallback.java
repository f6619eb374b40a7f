// Stand-in for the vendor SDK's callback answering with the rooms of a home.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.RoomBean;
import java.util.List;

public interface ITuyaGetRoomListCallback {
    void onSuccess(List<RoomBean> romeBeans);
    void onError(String errorCode, String error);
}
