// Stand-in for the vendor SDK's push settings (marketing push switch as last read from the cloud).
package com.tuya.smart.sdk.api;

public interface ITuyaPush {
    boolean getMarketingStatusFromCache();
}
