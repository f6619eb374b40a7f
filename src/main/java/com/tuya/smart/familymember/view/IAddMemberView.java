package com.tuya.smart.familymember.view;

import com.tuya.smart.family.base.api.bean.MemberBean;

/** The add-member screen as AddMemberPresenter drives it. */
public interface IAddMemberView {
    void loadStart();

    void loadFinish();

    /** The add failed, or the account is missing: message and error code. */
    void yb(String error, String errorCode);

    /** The member was added (the cloud's member). */
    void fb(MemberBean member);

    /** The family's name. */
    void a0(String familyName);

    /** Country name and phone code; true for the default country, false for a picked one. */
    void I0(String countryName, String countryCode, boolean isDefault);

    /** A phone number taken from the picked contact. */
    void W7(String number);

    /** Alpha of the submit button: 1.0 with an account, 0.4 without. */
    void ga(float alpha);

    /** The environment check passed. */
    void Q1();

    /** The environment check refused. */
    void R();
}
