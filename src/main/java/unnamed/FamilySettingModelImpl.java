/*
 * Runs family settings operations asynchronously and reports each outcome through BaseModel's
 * resultSuccess and resultError, with its own numeric code for every operation and outcome.
 * Leaving, updating, removing, member listing and the cache lookup go through the IFamilyUseCase
 * fetched once at construction. Owner transfer, the auth check and invitation status go through a
 * FamilyBusiness instance. The invitation message and member updates fetch the member use case
 * from DeviceManagerHolder on each call. onDestroy releases both held objects and should come
 * last.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.base.api.bean.InvitationMessageBean;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.domain.InvitationStatusBean;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.tuya.smart.family.domainapi.usecase.IFamilyUseCase;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.family.member.callback.IFamilyMemberResultCallback;
import com.tuya.smart.family.member.domain.bean.MemberWrapperBean;
import com.tuya.smart.family.model.IFamilySettingModel;

import java.util.List;

public class FamilySettingModelImpl extends BaseModel implements IFamilySettingModel {

    /**
     * Fetched once in the constructor and never replaced.
     */
    public final IFamilyUseCase familyUseCase;
    /**
     * Created in the constructor, so it is non-null for the model's whole life.
     */
    public final FamilyBusiness business;

    public FamilySettingModelImpl(Context context, SafeHandler handler) {
        super(context, handler);
        // This may yield null. Every use below checks for it, and with a null use case those
        // operations return without reporting any result, except removal, which reports failure.
        this.familyUseCase = FamilyUseCaseFactory.getInstance().getFamilyUseCase();
        business = new FamilyBusiness();
    }

    @Override
    public void p6(long homeId, long memberId) {
        if (familyUseCase == null) {
            return;
        }
        new StringBuilder().append("leaveFamily is called homeId=").append(homeId).append(" memberId=").append(memberId);
        // Leaving reports code 6 with a null payload on success and code 7 with the server's code
        // and message on failure.
        familyUseCase.leaveFamily(homeId, memberId, new IFamilyDataCallback<BizResponseData>() {
            @Override
            public void onSuccess(BizResponseData result) {
                resultSuccess(6, null);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(7, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void R7(FamilyBean bean) {
        if (familyUseCase == null) {
            return;
        }
        // Only name, longitude, latitude and address are copied from the bean; the last request
        // argument is null.
        CreateFamilyRequestBean createFamilyRequestBean = new CreateFamilyRequestBean(
                bean.getFamilyName(),
                bean.getLon(),
                bean.getLat(),
                bean.getAddress(),
                null);
        familyUseCase.updateFamily(bean.getHomeId(), createFamilyRequestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                // Success reports code 8 with a fresh empty Object rather than the returned family
                // data; failure reports code 9.
                resultSuccess(8, new Object());

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(9, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void q1(long homeId) {
        if (familyUseCase == null) {
            // Removal reports a failure even without a use case: code 5 with empty code and
            // message, the same code a server failure uses.
            resultError(5, "", "");
            return;
        }
        new StringBuilder().append("removeFamily is called homeId=").append(homeId);
        familyUseCase.removeFamily(homeId, new IFamilyDataCallback<BizResponseData>() {
            @Override
            public void onSuccess(BizResponseData result) {
                resultSuccess(4, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(5, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void a1(MemberBean member) {
        if (business != null) {
            // The auth check reports code 38 with the Boolean result or code 39 with the
            // response's error fields.
            business.checkEnvAuth(member, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean data, String s) {
                    resultError(39, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean data, String s) {
                    resultSuccess(38, data);

                }
            });
        }
    }

    @Override
    public void r9(long homeId, String newOwnerId) {
        if (business != null) {
            // Owner transfer reports code 36 with the Boolean result or code 37 on failure.
            business.transferOwner(homeId, newOwnerId, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    resultError(37, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    resultSuccess(36, aBoolean);

                }
            });
        }
    }

    @Override
    public void q3(long homeId) {
        // Success reports code 34, even when the bean is null; failure reports code 68.
        DeviceManagerHolder.getInstance().getMemberUseCase().getInvitationMessage(homeId, new IFamilyMemberDataCallback<InvitationMessageBean>() {
            @Override
            public void onSuccess(InvitationMessageBean invitationMessageBean) {
                if (invitationMessageBean != null && invitationMessageBean.getInvitationMsgContent() != null) {
                    // Strips the '#' markers around the invitation code, so content "Code #AB12#"
                    // with code "AB12" becomes "Code AB12".
                    invitationMessageBean.setInvitationMsgContent(
                            invitationMessageBean.getInvitationMsgContent()
                                    .replaceAll("#"
                                            + invitationMessageBean.getInvitationCode()
                                            + "#", invitationMessageBean.getInvitationCode()));
                }
                resultSuccess(34, invitationMessageBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(68, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void S2(long homeId) {
        if (business != null) {
            // The home id is sent as its decimal string. Success reports code 32 and failure code
            // 33.
            business.getInvitationStatus(String.valueOf(homeId), new Business.ResultListener<InvitationStatusBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, InvitationStatusBean data, String msg) {
                    resultError(33, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    // The loading dialog is dismissed only on failure; the success path leaves it
                    // to the caller.
                    LoadingDialogUtils.dismissLoading();
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, InvitationStatusBean data, String msg) {
                    if (data != null && data.invitationMsgContent != null) {
                        // Same '#' marker stripping as in the invitation-message path, applied to
                        // the status bean's public fields.
                        data.invitationMsgContent = data.invitationMsgContent.replaceAll("#" + data.invitationCode + "#", data.invitationCode);
                    }
                    resultSuccess(32, data);
                }
            });
        }
    }

    @Override
    public void Z8() {
        // Reports success code 1 with the value 6 at once, without any request.
        resultSuccess(1, 6);
    }

    @Override
    public FamilyBean I0() {
        // The family service is looked up by its class name through MicroContext. The cached
        // family is read for the id that familyService.w1() returns, and null comes back when
        // either the use case or the service is missing.
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.b().a(AbsFamilyService.class.getName());
        if (familyUseCase != null && familyService != null) {
            return familyUseCase.getFamilyFromCache(familyService.w1());
        }
        return null;
    }

    @Override
    public void onDestroy() {
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
        if (null != business) {
            business.onDestroy();
        }
    }

    @Override
    public void A0(long homeId) {
        if (familyUseCase == null) {
            return;
        }

        familyUseCase.getFamilyMemberList(homeId, new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<MemberBean>> result) {
                // Success passes the member list from result.data with code 2; failure reports
                // code 3.
                resultSuccess(2, result.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(3, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void x7(MemberBean member) {
        // Only member id, admin flag and role are copied into the request; other MemberBean fields
        // are not sent.
        MemberWrapperBean bean = new MemberWrapperBean.Builder()
                .setMemberId(member.getMemberId())
                .setAdmin(member.isAdmin())
                .setRole(member.getRole())
                .build();
        DeviceManagerHolder.getInstance().getMemberUseCase().updateMember(bean, new IFamilyMemberResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // Here the failure code is 16 and the success code is 17, and success reports the
                // caller's own member object.
                resultError(16, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                resultSuccess(17, member);
            }
        });
    }

}
