// Stand-in for the vendor family module's family settings model contract (shrunk member names).
package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.bean.FamilyBean;

public interface IFamilySettingModel extends IModel {
    void p6(long homeId, long memberId);

    void R7(FamilyBean bean);

    void q1(long homeId);

    void a1(MemberBean member);

    void r9(long homeId, String newOwnerId);

    void q3(long homeId);

    void S2(long homeId);

    void Z8();

    FamilyBean I0();

    void A0(long homeId);

    void x7(MemberBean member);
}
