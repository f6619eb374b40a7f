package com.tuya.smart.familymember.model;

import com.tuya.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

/** Links an account to a family member, lists and removes the home's members. */
public interface ILinkAccountModel extends IRightSettingModel {
    void p5(long homeId, long memberId, String countryCode, String account, int memberRole, List<RoomAuthBean> roomInfos, List<String> dpCodes);

    void i4(long homeId);

    void S0(long memberId);
}
