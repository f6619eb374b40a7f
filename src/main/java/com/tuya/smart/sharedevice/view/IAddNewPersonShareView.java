package com.tuya.smart.sharedevice.view;

/** The screen that shares devices or a home with a person by phone number or account. */
public interface IAddNewPersonShareView {
    /** The share's source, reported with the share event; empty reports none. */
    String F3();

    /** Shows a phone number picked from the contacts in the account field. */
    void a8(String phone);

    /** Shows the chosen country and its dialing code. */
    void n(String countryName, String phoneCode);

    /** The account (phone number or e-mail) typed in. */
    String O1();
}
