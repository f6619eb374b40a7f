package com.tuya.smart.familymember.view;

import com.tuya.smart.family.base.api.bean.MemberBean;

/** The screen that links an account to a family member, as LinkAccountPresenter drives it. */
public interface ILinkAccountView {
    /** Country name and phone code of the account; true for the default country, false for a picked one. */
    void I0(String countryName, String countryCode, boolean isDefault);

    /** Linking failed, or the account is missing: message and error code. */
    void B3(String error, String errorCode);

    void loadStart();

    void loadFinish();

    /** The account was linked. */
    void w5(String account);

    /** The home's members, as JSON. */
    void a0(String members);

    /** One member of the home. */
    void n6(MemberBean member);
}
