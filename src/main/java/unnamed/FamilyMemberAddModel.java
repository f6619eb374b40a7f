/*
 * Model for adding a member to a family and for reading a family's name. addMember turns the
 * member, its authorized rooms and its scene ids into one wrapper bean and sends it through the
 * member use case. requestFamilyName fetches family details. Both report back only through
 * resultSuccess and resultError with fixed codes: 4 and 3 for adding, 5 and 6 for the name.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.family.member.domain.bean.MemberWrapperBean;
import com.tuya.smart.familymember.model.IAddMemberModel;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAddModel extends BaseRightModel implements IAddMemberModel {

    public FamilyMemberAddModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override
    public void addMember(final MemberBean memberBean, List<RoomAuthBean> authRoomBean, List<String> sceneIds) {

        // Only room ids are sent. A null room list becomes an empty list, not null.
        List<Long> roomIds = new ArrayList<>();
        if (authRoomBean != null) {
            for (RoomAuthBean roomAuthBean : authRoomBean) {
                roomIds.add(roomAuthBean.getRoomId());
            }
        }

        // Every member field is read from memberBean, so it must not be null.
        MemberWrapperBean bean = new MemberWrapperBean
                .Builder()
                .setHomeId(memberBean.getHomeId())
                .setMemberId(memberBean.getMemberId())
                .setNickName(memberBean.getMemberName())
                .setHeadPic(memberBean.getHeadUrl())
                .setCountryCode(memberBean.getCountryCode())
                .setAccount(memberBean.getAccount())
                .setRole(memberBean.getRole())
                .setAuthSceneIds(sceneIds)
                .setAuthRoomIds(roomIds)
                .build();
        DeviceManagerHolder.getInstance().getMemberUseCase().addMember(bean, new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean memberBean) {
                // Code 4 carries the member returned by the use case, not the one passed in.
                resultSuccess(4, memberBean);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(3, errorCode, error);
            }
        });

    }
    @Override
    public void requestFamilyName(long homeId) {
        FamilyUseCaseFactory.getInstance().getFamilyUseCase().getFamilyDetail(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBizResponseData) {
                // Only the family name string is forwarded. The response data is read without a
                // null check.
                resultSuccess(5, familyBizResponseData.data.getFamilyName());
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(6, errorCode, error);
            }
        });
    }

    /**
     * The model holds nothing of its own to release here.
     */
    @Override
    public void onDestroy() {

    }
}
