// Stand-in for the vendor SDK's time sync with the cloud's clock. The cloud stand-in runs on this
// machine and shares the phone's clock, so there is nothing to sync.
package com.tuya.sdk.model;

public class TimeManager {
    /** Starts the time sync (the splash calls it once the user agreed the terms). */
    public static void initTime() {
    }
}
