// Stand-in for the vendor family module's add-member use case contract.
package com.tuya.smart.family.member.domain.usecase;

import com.tuya.smart.family.base.api.bean.InvitationMessageBean;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.family.member.callback.IFamilyMemberResultCallback;
import com.tuya.smart.family.member.domain.bean.MemberWrapperBean;

public interface IAddMemberUseCase {
    void addMember(MemberWrapperBean wrapperBean, IFamilyMemberDataCallback<MemberBean> callback);

    void updateMember(MemberWrapperBean wrapperBean, IFamilyMemberResultCallback callback);

    /** The home's open invitation (opened if there is none): its code and the text to share. */
    void getInvitationMessage(long homeId, IFamilyMemberDataCallback<InvitationMessageBean> callback);

    /** The logged-in user's own member entry in the home. */
    void queryCurrentMember(long homeId, IFamilyMemberDataCallback<MemberBean> callback);
}
