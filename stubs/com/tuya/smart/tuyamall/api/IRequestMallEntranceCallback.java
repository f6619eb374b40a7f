// Stand-in for the vendor mall module's entrance callback.
package com.tuya.smart.tuyamall.api;

public interface IRequestMallEntranceCallback {
    void onSuccess(boolean success);

    void onError(String code, String error);
}
