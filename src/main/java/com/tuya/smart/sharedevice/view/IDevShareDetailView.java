package com.tuya.smart.sharedevice.view;

/** The screen of a device share's details, told by its presenter when to refresh or what to tip. */
public interface IDevShareDetailView {
    void updateView();

    void showTip(String tip);
}
