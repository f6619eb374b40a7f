// Stand-in for the vendor family module's add-member use case contract.
package com.tuya.smart.family.member.domain.usecase;

import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.family.member.domain.bean.MemberWrapperBean;

public interface IAddMemberUseCase {
    void addMember(MemberWrapperBean wrapperBean, IFamilyMemberDataCallback<MemberBean> callback);
}
