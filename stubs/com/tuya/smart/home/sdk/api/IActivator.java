// Stand-in for the vendor SDK's activator factory of multi-mode devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.ITuyaMultiModeActivator;

public interface IActivator {
    ITuyaMultiModeActivator newMultiModeActivator();
}
