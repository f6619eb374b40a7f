package com.tuya.smart.familymember.model;

import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

/** Adds a member to a family with its rooms and scenes, and fetches the family's name. */
public interface IAddMemberModel extends IRightSettingModel {
    void addMember(MemberBean memberBean, List<RoomAuthBean> authRoomBean, List<String> sceneIds);

    void requestFamilyName(long homeId);
}
