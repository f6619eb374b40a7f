package com.tuya.smart.activator.core.activator.contract;

import unnamed.ActivatorBuilder;

/** One way of activating devices (gateway, sub-device, ...), run by the active manager. */
public interface IDeviceActiveUseCase {
    void activate(ActivatorBuilder builder);

    void stop();
}
