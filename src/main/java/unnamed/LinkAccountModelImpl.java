package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.familymember.model.ILinkAccountModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Links an account to a member through the SDK's member API. Answers reach the handler as
 * LinkAccountPresenter reads them: 1 linked (the account) or 0 failed, 2 the home's members as
 * JSON, 3 a member removed (its id) or 0 failed.
 */
public class LinkAccountModelImpl extends BaseRightModel implements ILinkAccountModel {

    public LinkAccountModelImpl(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void linkAccount(final long homeId, final long memberId, String countryCode, final String account, int memberRole, List<RoomAuthBean> roomInfos, List<String> dpCodes) {
        // Role 1 administers the home; the owner (2) and plain members do not carry the flag.
        MemberWrapperBean bean = new MemberWrapperBean.Builder()
                .setHomeId(homeId)
                .setMemberId(memberId)
                .setCountryCode(countryCode)
                .setAccount(account)
                .setAdmin(memberRole == 1)
                .setRole(memberRole)
                .build();
        final List<Long> roomIds = new ArrayList<>();
        if (roomInfos != null) {
            for (RoomAuthBean room : roomInfos) {
                roomIds.add(room.getRoomId());
            }
        }
        TuyaHomeSdk.getMemberInstance().updateMember(bean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(0, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                if (roomIds.isEmpty()) {
                    resultSuccess(1, account);
                    return;
                }
                TuyaHomeSdk.getMemberInstance().saveAuthRoomList(homeId, memberId, roomIds, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        resultError(0, errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        resultSuccess(1, account);
                    }
                });
            }
        });
    }

    @Override
    public void loadMembers(long homeId) {
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                resultSuccess(2, JSON.toJSONString(memberBeans));
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(0, errorCode, error);
            }
        });
    }

    @Override
    public void removeMember(final long memberId) {
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(0, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                resultSuccess(3, memberId);
            }
        });
    }
}
