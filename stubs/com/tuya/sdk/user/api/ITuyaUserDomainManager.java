// Stand-in for the vendor SDK's user domain manager (service addresses by business code and key).
package com.tuya.sdk.user.api;

import com.tuya.smart.android.user.api.IQurryDomainCallback;

public interface ITuyaUserDomainManager {
    void queryDomainByBizCodeAndKey(String bizCode, String bizKey, IQurryDomainCallback callback);
}
