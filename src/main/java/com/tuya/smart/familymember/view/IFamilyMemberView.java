package com.tuya.smart.familymember.view;

import com.tuya.smart.family.base.api.bean.InvitationMessageBean;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.bean.MemberDeviceBean;

import java.util.HashMap;
import java.util.List;

/** The family member page as MemberPresenter drives it: the member's details and the outcome of each change. */
public interface IFamilyMemberView {
    void onBackClick();

    /** The member was removed: the page closes. */
    void onCloseClick();

    void onHomeNameChanged(String oldName, String newName);

    void onRoomNameChanged(String oldName, String newName);

    void onDeviceUnbound(String devId);

    void onNameChanged(String newName);

    /** A role change was saved (Activity.RESULT_OK): the member's rights are read again. */
    void onSettingResult(int resultCode);

    void onRoomCountChanged(int roomCount);

    void onSceneCountLoaded(int sceneCount);

    /** The devices the member may use, by room name. */
    void onDevicesLoaded(HashMap<String, List<MemberDeviceBean>> devices);

    void onMembersLoaded(List<MemberBean> members);

    /** The invitation was renewed: its text is shared on the channel picked. */
    void onInvitationSent(InvitationMessageBean bean);

    /** The invitation was cancelled. */
    void onLoadComplete();

    void onAccountError(String tip, String account);

    void onJoinFailed(String failedTips, String account);

    void onInvitationError(String failedTips, String account);

    void onUpdateFailed(String failedTips, String account);

    void onSetFailed(String failedTips, String account);

    void onSaveFailed(String failedTips, String account);

    void onLeaveFailed(String failedTips, String account);
}
