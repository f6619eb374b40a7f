package com.tuya.smart.familymember.model;

import com.tuya.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

/** Links an account to a family member, lists and removes the home's members. */
public interface ILinkAccountModel extends IRightSettingModel {
    void linkAccount(long homeId, long memberId, String countryCode, String account, int memberRole, List<RoomAuthBean> roomInfos, List<String> dpCodes);

    void loadMembers(long homeId);

    void removeMember(long memberId);
}
