// Stand-in for the vendor family module's member data source contract: invitations of a home.
package com.tuya.smart.family.member.domain.data.source;

import com.tuya.smart.family.base.bean.InvitationMemberBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;

import java.util.List;

public interface FamilyMemberDataSource {
    void acceptInvitation(IFamilyMemberDataCallback<Boolean> callback);

    void getInvitationMembers(long homeId, IFamilyMemberDataCallback<List<InvitationMemberBean>> callback);

    void inviteMember(long homeId, String email, int countryCode, IFamilyMemberDataCallback<Boolean> callback);
}
