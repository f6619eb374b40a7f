// Stand-in for the vendor BLE mesh SDK's answer to listing a mesh group's members (node ids).
package com.tuya.smart.android.blemesh.callback;

import java.util.List;

public interface ILocalQueryGroupDevCallback {
    void onSuccess(List<String> nodeIds);

    void onError(String code, String error);
}
