package com.tuya.smart.family.main.view.api.view;

import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

/** What the family settings presenter tells its page. */
public interface IFamilySettingView {
    void onTabSelected(int position);

    void onMemberListLoaded(List<MemberBean> members, String statusMessage);

    void reloadMembers();

    void onLoadFailed(String errorCode, String error);

    void onRemoveFamilyFail(String error, String errorCode);

    void onInvitationCodeLoaded(String invitationCode, long invitationId, boolean status, String invitationMessage);

    void onFamilyUpdated();

    void showError(String error, String errorCode);

    void showMessageDialog(String message);

    void showCheckEnvDialog();

    void transferToPendingMember();

    void notifyFamilyChanged();

    void updateMemberRoles(MemberBean member);

    void onSaveNameFailed(String reason);

    void onTransferConfirm();

    void setFamily(FamilyBean bean);
}
