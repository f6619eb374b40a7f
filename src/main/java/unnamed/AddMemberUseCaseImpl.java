/*
 * Bridges the family module's member operations to the home SDK. Each method copies the module's
 * beans into SDK beans, calls the SDK or a business request, and converts the reply back through
 * the supplied callback. Adding a member with role -1 also saves that member's authorised rooms
 * and scenes. Those two asynchronous saves are joined through a shared CountDownLatch of count 2
 * before success is reported. The current member is found by matching the logged-in user's uid
 * against the home's member list.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.base.api.bean.InvitationMessageBean;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.domain.InvitationStatusBean;
import com.tuya.smart.family.member.callback.IFamilyMemberResultCallback;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.family.member.domain.bean.MemberWrapperBean;
import com.tuya.smart.family.member.domain.usecase.IAddMemberUseCase;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AddMemberUseCaseImpl implements IAddMemberUseCase {

    /**
     * Returns a fresh instance on every call; the class keeps no fields, so any instance behaves
     * the same.
     */
    public static IAddMemberUseCase create() {
        return new AddMemberUseCaseImpl();
    }

    @Override
    public void addMember(final MemberWrapperBean wrapperBean, final IFamilyMemberDataCallback<MemberBean> callback) {
        // Only these seven fields go into the SDK builder; the admin flag and the authorised room
        // and scene lists are not sent here, the lists being saved separately after the add
        // succeeds.
        com.tuya.smart.home.sdk.bean.MemberWrapperBean sdkWrapperBean = new com.tuya.smart.home.sdk.bean.MemberWrapperBean.Builder()
                .setHomeId(wrapperBean.getHomeId())
                .setMemberId(wrapperBean.getMemberId())
                .setNickName(wrapperBean.getNickName())
                .setHeadPic(wrapperBean.getHeadPic())
                .setCountryCode(wrapperBean.getCountryCode())
                .setAccount(wrapperBean.getAccount())
                .setRole(wrapperBean.getRole())
                .build();
        TuyaHomeSdk.getMemberInstance().addMember(sdkWrapperBean, new ITuyaDataCallback<com.tuya.smart.home.sdk.bean.MemberBean>() {
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.MemberBean result) {
                // The bean is built even when result is null, so callers still get a non-null bean
                // whose fields stay unset; those unset home and member ids are also what the
                // authorisation saves below receive.
                final MemberBean memberBean = new MemberBean();
                if (result != null) {
                    memberBean.setHomeId(result.getHomeId());
                    memberBean.setHeadUrl(result.getHeadPic());
                    memberBean.setMemberName(result.getNickName());
                    memberBean.setAdmin(result.isAdmin());
                    memberBean.setMemberId(result.getMemberId());
                    memberBean.setRole(result.getRole());
                }
                // Role -1 is the only case that saves room and scene authorisations; any other
                // role reports success at once.
                if (wrapperBean.getRole() == -1) {
                    // Report success only after both room and scene authorisations have finished
                    final CountDownLatch latch = new CountDownLatch(2);
                    saveAuthRooms(latch, memberBean.getHomeId(), memberBean.getMemberId(), wrapperBean.getAuthRoomIds());
                    saveAuthScenes(latch, memberBean.getHomeId(), memberBean.getMemberId(), wrapperBean.getAuthSceneIds());
                    // The wait runs on an executor thread because await blocks; calling it
                    // directly would stall the SDK callback thread until both saves end.
                    ExecutorHolder.newExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                // Placed in finally so the callback fires even if the wait is
                                // interrupted; errors from the two saves are only logged and never
                                // passed on, so the caller sees success either way.
                                callback.onSuccess(memberBean);
                            }
                        }
                    });
                } else {
                    callback.onSuccess(memberBean);
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Counts the latch down once on each path: a null list skips the SDK call, and both the error
     * and success callbacks count down, so addMember's waiter is released once both saves have
     * ended.
     */
    public final void saveAuthRooms(final CountDownLatch latch, final long homeId, final long memberId, final List<Long> roomIdList) {
        if (roomIdList == null) {
            latch.countDown();
            return;
        }
        TuyaHomeSdk.getMemberInstance().saveAuthRoomList(homeId, memberId, roomIdList, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("AddMemberUseCase", "code : " + errorCode + ", error : " + errorMessage);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }


    /**
     * Works like saveAuthRooms for scene ids: a null list counts down without a request, while an
     * empty list is still sent to the SDK.
     */
    public final void saveAuthScenes(final CountDownLatch latch, final long homeId, final long memberId, final List<String> sceneIds) {
        if (sceneIds == null) {
            latch.countDown();
            return;
        }
        TuyaHomeSdk.getMemberInstance().saveAuthSceneList(homeId, memberId, sceneIds, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("AddMemberUseCase", "code : " + errorCode + ", error : " + errorMessage);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }

    @Override
    public void updateMember(MemberWrapperBean wrapperBean, final IFamilyMemberResultCallback callback) {
        // Only member id, admin flag and role reach the SDK; name, picture, home id and account in
        // the wrapper are ignored for updates.
        com.tuya.smart.home.sdk.bean.MemberWrapperBean sdkWrapperBean = new com.tuya.smart.home.sdk.bean.MemberWrapperBean.Builder()
                .setMemberId(wrapperBean.getMemberId())
                .setAdmin(wrapperBean.isAdmin())
                .setRole(wrapperBean.getRole())
                .build();
        TuyaHomeSdk.getMemberInstance().updateMember(sdkWrapperBean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void getInvitationMessage(long homeId, final IFamilyMemberDataCallback<InvitationMessageBean> callback) {
        // The home id is sent as its decimal string, so 123 becomes "123"; on failure the
        // response's code and message are passed on unchanged.
        new FamilyBusiness().addInvitationCode(String.valueOf(homeId), new Business.ResultListener<InvitationStatusBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, InvitationStatusBean data, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, InvitationStatusBean data, String apiName) {
                InvitationMessageBean message = new InvitationMessageBean();
                // Only the code and message text are copied from the status bean into the returned
                // invitation message.
                message.setInvitationCode(data.invitationCode);
                message.setInvitationMsgContent(data.invitationMsgContent);
                callback.onSuccess(message);
            }
        });
    }

    @Override
    public void queryCurrentMember(long homeId, final IFamilyMemberDataCallback<MemberBean> callback) {
        new FamilyUseCase().getFamilyMemberList(homeId, new com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback<com.tuya.smart.family.base.api.domainapi.bean.BizResponseData<List<MemberBean>>>() {
            @Override
            public void onSuccess(com.tuya.smart.family.base.api.domainapi.bean.BizResponseData<List<MemberBean>> result) {
                // The logged-in user's uid picks that user out of the home's member list.
                String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
                // The first member with a matching uid wins; an empty list or no match falls
                // through to MEMBER_NOT_FOUND.
                for (MemberBean member : result.data) {
                    if (uid.equals(member.getUid())) {
                        callback.onSuccess(member);
                        return;
                    }
                }
                callback.onError("MEMBER_NOT_FOUND", "The user is no member of the home");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
