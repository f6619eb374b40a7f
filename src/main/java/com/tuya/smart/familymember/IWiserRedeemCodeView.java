/*
 * Callbacks that give the invitation screen a shown code, refreshed details or a cleared
 * invitation.
 */
package com.tuya.smart.familymember;

import com.tuya.smart.family.domain.InvitationStatusBean;

/**
 * 兑换码view
 */
public interface IWiserRedeemCodeView {
    void updateInvitationInfo(InvitationStatusBean bean);
    void showInvitationCode(InvitationStatusBean bean);
    void clearInvitation(boolean status);
}
