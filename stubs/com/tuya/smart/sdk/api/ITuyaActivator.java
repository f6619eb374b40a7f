// Stand-in for the vendor SDK's handle of one activation run.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();
}
