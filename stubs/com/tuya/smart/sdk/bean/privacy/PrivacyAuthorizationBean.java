// Stand-in for the vendor SDK's privacy authorization state: whether each kind is granted, and
// whether those are only the defaults (nothing chosen yet).
package com.tuya.smart.sdk.bean.privacy;

import java.util.Map;

public class PrivacyAuthorizationBean {
    private Map<AuthorizationType, Boolean> statusMap;
    private boolean hasDefaultValue;

    public Map<AuthorizationType, Boolean> getStatusMap() {
        return statusMap;
    }

    public void setStatusMap(Map<AuthorizationType, Boolean> statusMap) {
        this.statusMap = statusMap;
    }

    public boolean isHasDefaultValue() {
        return hasDefaultValue;
    }

    public void setHasDefaultValue(boolean hasDefaultValue) {
        this.hasDefaultValue = hasDefaultValue;
    }
}
