package com.tuya.smart.activator.ui.kit.contract;

/** A bind page's progress: the steps of one activation, in the order they are reached. */
public interface IBindDeviceView {
    /** The activation started: the progress runs. */
    void startProgress();

    /** The device answered on the network. */
    void onDeviceFound(String deviceType);

    /** The device was bound to the home. */
    void onBindSuccess();

    /** The device is set up: the progress ends. */
    void onDeviceInit();
}
