// Stand-in for the vendor family module's data callback of its domain use cases.
package com.tuya.smart.family.base.api.domainapi;

public interface IFamilyDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
