package com.tuya.smart.sharedevice.view;

/** The screen that shares devices or a home with a person by phone number or account. */
public interface IAddNewPersonShareView {
    /** The share's source, reported with the share event; empty reports none. */
    String getShareSource();

    /** Shows a phone number picked from the contacts in the account field. */
    void showContactPhone(String phone);

    /** Shows the chosen country and its dialing code. */
    void showCountry(String countryName, String phoneCode);

    /** The account (phone number or e-mail) typed in. */
    String getAccount();
}
