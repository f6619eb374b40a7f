// Stand-in for the group use-case library's answer to asking a mesh for a free group address.
package com.tuya.smart.group.usecase.callback;

public interface IMeshGetEnableGroupCallback {
    void onSuccess(String localId);

    void onFail(String code, String msg);
}
