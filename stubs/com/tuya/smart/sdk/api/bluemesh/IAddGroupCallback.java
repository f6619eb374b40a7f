// Stand-in for the vendor SDK's answer to adding a group on a mesh: the new group's id.
package com.tuya.smart.sdk.api.bluemesh;

public interface IAddGroupCallback {
    void onError(String errorCode, String error);

    void onSuccess(long groupId);
}
