package com.tuya.smart.family.main.view.api.view;

import com.tuya.smart.family.bean.FamilyBean;

/** The screen of a user with no family, as NoFamilyPresenter drives it. */
public interface INoFamilyView {
    /** The family the user now has. */
    void showFamily(FamilyBean family);

    void showError(String errorMsg, String errorCode);

    /** A family the user is invited to, to accept or decline. */
    void showInvitationDialog(FamilyBean family);
}
