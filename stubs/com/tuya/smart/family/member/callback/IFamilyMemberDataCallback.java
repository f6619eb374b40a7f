// Stand-in for the vendor family module's member callback: a result or an error code and message.
package com.tuya.smart.family.member.callback;

public interface IFamilyMemberDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
