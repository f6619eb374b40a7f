package unnamed;

import com.tuya.smart.family.FamilyService;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyUseCase;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/** The family use case over the home SDK: families are the SDK's homes, members its home members. */
public class FamilyUseCase implements IFamilyUseCase {
    private boolean destroyed;

    static FamilyBean toFamily(HomeBean home) {
        FamilyBean family = new FamilyBean();
        family.setHomeId(home.getHomeId());
        family.setFamilyName(home.getName());
        family.setLon(home.getLon());
        family.setLat(home.getLat());
        family.setAddress(home.getGeoName());
        family.setAdmin(home.isAdmin());
        family.setRole(home.getRole());
        family.setRooms(home.getRooms());
        family.setFamilyStatus(home.getHomeStatus());
        return family;
    }

    private ITuyaHomeResultCallback answerFamily(final IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
        return new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (!destroyed) {
                    callback.onSuccess(new BizResponseData<>(toFamily(bean)));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!destroyed) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        };
    }

    /** Answers the user's own leave or delete of the home; the family service then knows the loss as the user's. */
    private IResultCallback answerDone(final long homeId, final IFamilyDataCallback<BizResponseData> callback) {
        return new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!destroyed) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                FamilyService.leftByUser.add(homeId);
                if (!destroyed) {
                    callback.onSuccess(new BizResponseData<>(null));
                }
            }
        };
    }

    @Override
    public void createFamily(CreateFamilyRequestBean request, IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
        TuyaHomeSdk.getHomeManagerInstance().createHome(request.getFamilyName(), request.getLon(), request.getLat(),
                request.getAddress(), request.getRooms() == null ? new ArrayList<String>() : request.getRooms(), answerFamily(callback));
    }

    @Override
    public void updateFamily(final long homeId, CreateFamilyRequestBean request, final IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
        TuyaHomeSdk.newHomeInstance(homeId).updateHome(request.getFamilyName(), request.getLon(), request.getLat(), request.getAddress(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!destroyed) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                getFamilyDetail(homeId, callback);
            }
        });
    }

    @Override
    public void removeFamily(long homeId, IFamilyDataCallback<BizResponseData> callback) {
        TuyaHomeSdk.newHomeInstance(homeId).dismissHome(answerDone(homeId, callback));
    }

    @Override
    public void leaveFamily(long homeId, long memberId, IFamilyDataCallback<BizResponseData> callback) {
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, answerDone(homeId, callback));
    }

    @Override
    public void getFamilyDetail(long homeId, IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(answerFamily(callback));
    }

    @Override
    public FamilyBean getFamilyFromCache(long homeId) {
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        return home == null ? null : toFamily(home);
    }

    @Override
    public void getFamilyMemberList(long homeId, final IFamilyDataCallback<BizResponseData<List<MemberBean>>> callback) {
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.tuya.smart.home.sdk.bean.MemberBean> memberBeans) {
                List<MemberBean> members = new ArrayList<>();
                for (com.tuya.smart.home.sdk.bean.MemberBean sdkMember : memberBeans) {
                    MemberBean member = new MemberBean();
                    member.setHomeId(sdkMember.getHomeId());
                    member.setMemberId(sdkMember.getMemberId());
                    member.setMemberName(sdkMember.getNickName());
                    member.setHeadUrl(sdkMember.getHeadPic());
                    member.setAccount(sdkMember.getAccount());
                    member.setCountryCode(sdkMember.getCountryCode());
                    member.setAdmin(sdkMember.isAdmin());
                    member.setRole(sdkMember.getRole());
                    member.setUid(sdkMember.getUid());
                    member.setMemberStatus(sdkMember.getMemberStatus());
                    member.setInvitationId(sdkMember.getInvitationId());
                    members.add(member);
                }
                if (!destroyed) {
                    callback.onSuccess(new BizResponseData<>(members));
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (!destroyed) {
                    callback.onError(errorCode, error);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
