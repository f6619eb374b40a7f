// Stand-in for the vendor family module's member callback without data.
package com.tuya.smart.family.member.callback;

public interface IFamilyMemberResultCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
