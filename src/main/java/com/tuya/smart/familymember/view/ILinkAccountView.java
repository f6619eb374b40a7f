package com.tuya.smart.familymember.view;

import com.tuya.smart.family.base.api.bean.MemberBean;

/** The screen that links an account to a family member, as LinkAccountPresenter drives it. */
public interface ILinkAccountView {
    /** Country name and phone code of the account; true for the default country, false for a picked one. */
    void showCountry(String countryName, String countryCode, boolean isDefault);

    /** Linking failed, or the account is missing: message and error code. */
    void onLinkFailed(String error, String errorCode);

    void loadStart();

    void loadFinish();

    /** The account was linked. */
    void onAccountLinked(String account);

    /** The home's members, as JSON. */
    void showMembers(String members);

    /** One member of the home. */
    void showMember(MemberBean member);
}
