package com.tuya.smart.login.base.view;

/** The page that shows the bound phone or email before it is changed. */
public interface IChangePhoneEmailNumberView {
    void showOvertimeToast();

    /** -1: go on to the input step; 1, 2, 3: ask first (SMS, call, third-party account). */
    void handleLoginTypeResult(int result);

    void navigateToInput();
}
