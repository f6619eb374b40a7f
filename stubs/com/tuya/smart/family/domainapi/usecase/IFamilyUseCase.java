// Stand-in for the vendor family module's family use case: create, update, remove and leave a family,
// its details and members.
package com.tuya.smart.family.domainapi.usecase;

import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;

import java.util.List;

public interface IFamilyUseCase {
    void createFamily(CreateFamilyRequestBean request, IFamilyDataCallback<BizResponseData<FamilyBean>> callback);

    void updateFamily(long homeId, CreateFamilyRequestBean request, IFamilyDataCallback<BizResponseData<FamilyBean>> callback);

    void removeFamily(long homeId, IFamilyDataCallback<BizResponseData> callback);

    void leaveFamily(long homeId, long memberId, IFamilyDataCallback<BizResponseData> callback);

    void getFamilyDetail(long homeId, IFamilyDataCallback<BizResponseData<FamilyBean>> callback);

    /** The family as last loaded, or null. */
    FamilyBean getFamilyFromCache(long homeId);

    void getFamilyMemberList(long homeId, IFamilyDataCallback<BizResponseData<List<MemberBean>>> callback);

    void onDestroy();
}
