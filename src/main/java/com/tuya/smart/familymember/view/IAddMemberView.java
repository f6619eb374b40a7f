package com.tuya.smart.familymember.view;

import com.tuya.smart.family.base.api.bean.MemberBean;

/** The add-member screen as AddMemberPresenter drives it. */
public interface IAddMemberView {
    void loadStart();

    void loadFinish();

    /** The add failed, or the account is missing: message and error code. */
    void showErrorDialog(String error, String errorCode);

    /** The member was added (the cloud's member). */
    void onMemberCreated(MemberBean member);

    /** The family's name. */
    void showShareHelpPage(String familyName);

    /** Country name and phone code; true for the default country, false for a picked one. */
    void showCountryName(String countryName, String countryCode, boolean isDefault);

    /** A phone number taken from the picked contact. */
    void setAccount(String number);

    /** Alpha of the submit button: 1.0 with an account, 0.4 without. */
    void setContentAlpha(float alpha);

    /** The environment check passed. */
    void submitMember();

    /** The environment check refused. */
    void showCheckEnvDialog();
}
