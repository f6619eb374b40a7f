/*
 * Presenter for a family settings screen. Public methods forward requests to a model built with
 * the inherited mHandler, and the model posts results back as Messages. handleMessage dispatches
 * each msg.what code to the view, to toasts or to the loading dialog. Fields carry state from a
 * request to its reply: homeId is read for replies 2 and 36, invitationConfig for 34, and
 * pendingAction for 38, so each must be set before its reply arrives. The presenter registers on
 * the SDK event bus at construction and unregisters only in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.WiserAddressManager;
import com.tuya.smart.family.base.api.bean.InvitationMessageBean;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.event.MemberAddEvent;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.domain.InvitationStatusBean;
import com.tuya.smart.family.main.view.api.view.IFamilySettingView;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

public class FamilySettingPresenter extends BasePresenter implements MemberAddEvent{
    public IFamilySettingModel model;
    public IFamilySettingView view;
    public Activity activity;
    public long homeId;
    public InvitationCallback invitationConfig;
    /**
     * Read by reply 38 to choose the follow-up action. The default -1 selects none.
     */
    public int pendingAction = -1;
    public FamilySettingPresenter(Context context, IFamilySettingView iAllFamilyView) {
        // The model gets the handler so that its replies reach handleMessage. The context must be
        // an Activity, or the cast below throws ClassCastException.
        this.model = new FamilySettingModelImpl(context, mHandler);
        this.view = iAllFamilyView;
        this.activity = (Activity) context;
        // Registering lets onEvent receive home changes until onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);
    }

    public void queryMemberList(long homeId) {
        // Stored so that the member-list reply (2) and a successful transfer (36) use the same
        // home.
        this.homeId = homeId;
        model.A0(homeId);
    }

    public void loadFamilyInfo() {
        model.Z8();
    }

    public void shareInvitation(InvitationCallback invitationConfig, long homeId) {
        // Kept until reply 34, which passes it to ShareHelper along with the returned invitation
        // text.
        this.invitationConfig = invitationConfig;
        model.q3(homeId);
    }

    public void openRoomManager(FamilyBean bean) {
        RouteBuilder builder = new RouteBuilder(activity, "room_manage");
        final Bundle bundle = new Bundle();
        bundle.putSerializable("familybean", bean);
        builder.withBundle(bundle);
        SchemeNavigator.openRoute(builder);
    }

    public void loadSettingState() {
        ShareHelper.INSTANCE.syncAccount();
    }
    public void leaveFamily(long homeId, long memberId) {
        model.p6(homeId, memberId);
    }
    public void removeFamily(long homeId) {
        // Only cases 4 and 5 hide this loading dialog.
        LoadingDialogUtils.showLoading(activity, "");
        model.q1(homeId);
    }

    /**
     * Must be called before reply 38 arrives, since that reply reads the value only then.
     */
    public void setTransferType(int action) {
        this.pendingAction = action;
    }
    public void openMemberDetail(MemberBean memberBean, FamilyBean familyBean, boolean isAdmin, int role) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("member", memberBean);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putSerializable("familyBean", familyBean);
        bundle.putInt("role", role);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "family_member", bundle));
    }


    public void confirmTransfer(MemberBean memberBean) {
        // The caller's bean is changed in place to admin with role 2 before x7 receives it. The
        // change stays even if the request fails.
        memberBean.setAdmin(true);
        memberBean.setRole(2);
        model.x7(memberBean);
    }
    public void transferOwnerTo(long homeId, final String uid) {
        LoadingDialogUtils.showLoading(activity);
        // Stored here because reply 36 reloads members for this home after a successful transfer.
        this.homeId = homeId;
        model.r9(homeId, uid);
    }
    public void updateFamilyName(FamilyBean familyBean) {
        model.R7(familyBean);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each code is a model reply. obj is a Result whose own obj field type depends on the
        // code, and codes not listed only reach super.
        switch (msg.what) {
            case 1:
                Result resultChanged = (Result) msg.obj;
                Integer changedId = (Integer) resultChanged.obj;
                view.onTabSelected(changedId);
                break;
            case 2:
                Result resultMember = (Result) msg.obj;
                final List<MemberBean> memberBeans = (List<MemberBean>) resultMember.obj;
                // The view receives the list only after the country-code lookup for the stored
                // homeId calls back, and the code passed may be null.
                WiserAddressManager.INSTANCE.queryCountryCode(activity, homeId,
                        new WiserAddressManager.OnQueryCountryCodeListener() {
                            @Override
                            public void onCountryCodeResult(@Nullable String result) {
                                view.onMemberListLoaded(memberBeans, result);
                            }
                        });
                break;

            case 4:
                LoadingDialogUtils.hideLoading();
                view.notifyFamilyChanged();
                break;

            case 5:
                LoadingDialogUtils.hideLoading();
                Result resultEdit = (Result) msg.obj;
                String errorStr = resultEdit.error;
                String errorCode = resultEdit.errorCode;
                view.onRemoveFamilyFail(errorStr, errorCode);
                break;
            case 6:
                view.notifyFamilyChanged();
                break;
            case 7:
                Result resultTransfer = (Result) msg.obj;
                view.showError(resultTransfer.error, resultTransfer.errorCode);
                break;
            case 3:
                String detailError = ((Result) msg.obj).error;
                view.showError(detailError, ((Result) msg.obj).errorCode);
                break;
            case 16:
                Result result = (Result) msg.obj;
                String deleteFamilyError = result.error;
                ToastUtil2.showToast(activity.getApplicationContext(), deleteFamilyError);
                break;
            case 18:
                Result resultDeleteFamily = (Result) msg.obj;
                FamilyBean bean = (FamilyBean) resultDeleteFamily.obj;
                view.setFamily(bean);
                break;
            case 8:
                view.onFamilyUpdated();
                break;
            case 34:
                Result resultSend = (Result)msg.obj;
                // The share sheet opens only when an invitation bean came back, but the members
                // are reloaded in both cases.
                if (resultSend.obj != null) {
                    ShareHelper.INSTANCE.share(activity,
                            invitationConfig,
                            ((InvitationMessageBean) resultSend.obj).getInvitationMsgContent());
                }
                view.reloadMembers();
                break;
            case 9:
                Result lastInvitationResult = (Result) msg.obj;
                String errorMsg = lastInvitationResult.error;
                view.onSaveNameFailed(errorMsg);
                break;
            case 32:
                Result lastInvitationSuccess = (Result) msg.obj;
                InvitationStatusBean invitationStatusBean = (InvitationStatusBean) lastInvitationSuccess.obj;
                // A null status bean leaves the view unchanged.
                if (invitationStatusBean != null) {
                    view.onInvitationCodeLoaded(invitationStatusBean.invitationCode, invitationStatusBean.invitationId, invitationStatusBean.status, invitationStatusBean.invitationMsgContent);
                }
                break;
            case 68:
                Result generateInvitationFailed = (Result) msg.obj;
                String errorMsgFailed = generateInvitationFailed.error;
                // Only the over-limit error code gets a dialog. Any other failure becomes a short
                // toast.
                if ("INVITATION_CODE_FOR_LOCATION_OVER_LIMIT".equals(generateInvitationFailed.getErrorCode())) {
                    view.showMessageDialog(errorMsgFailed);
                } else {
                    ToastUtil2.showShortToast(ServiceLocator.getContext(), errorMsgFailed);
                }
                break;
            case 36:
                // obj must be a Boolean. The cast unboxes it, so a null value throws
                // NullPointerException.
                LoadingDialogUtils.dismissLoading();
                boolean success = (boolean) ((Result)msg.obj).obj;
                if (success) {
                    // On success the stored homeId is passed to model.A0 again. The toast below
                    // appears only on success.
                    queryMemberList(homeId);
                    ToastUtil2.showToast(ServiceLocator.getContext(), R.string.sewiser_transfer_handover_success);
                }
                break;
            // Both failure codes close the loading dialog and toast the error text.
            case 37:
            case 39:
                LoadingDialogUtils.dismissLoading();
                String errorResult = (String) ((Result)msg.obj).error;
                ToastUtil2.showShortToast(ServiceLocator.getContext(), errorResult);
                break;
            case 38:
                LoadingDialogUtils.dismissLoading();
                boolean result1 = (boolean)((Result)msg.obj).obj;
                if (result1) {
                    // A pendingAction of 0 calls transferToPendingMember and 1 calls
                    // onTransferConfirm. Any other value, including the initial -1, does nothing.
                    // A false result shows the check-environment dialog instead.
                    if (pendingAction == 0) {
                        view.transferToPendingMember();
                    } else if (pendingAction == 1) {
                        view.onTransferConfirm();
                    }
                } else {
                    view.showCheckEnvDialog();
                }
                break;
            case 17:
                MemberBean memberBean = (MemberBean) ((Result)msg.obj).obj;
                view.updateMemberRoles(memberBean);
                ToastUtil2.showToast(ServiceLocator.getContext(), R.string.sewiser_transfer_handover_success);
                break;
        }
        // Every message, handled or not, also goes to BasePresenter, and its result is returned.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the Activity reference, so later uses of activity see null.
        this.activity = null;
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(HomeChangedEvent event) {
        // A home change from the event bus becomes the stored homeId and reloads its members, just
        // as queryMemberList does.
        long homeId = event.getHomeId();
        this.homeId = homeId;
        model.A0(homeId);
    }

    public void openAddMember(FamilyBean familyBean, int role) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", familyBean.getHomeId());
        bundle.putString("familyName", familyBean.getFamilyName());
        bundle.putInt("role", role);
        bundle.putSerializable("familybean", familyBean);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "add_member", bundle));
    }
    public void transferOwner(long homeId, MemberBean memberBean) {
        LoadingDialogUtils.showLoading(activity);
        // The home id travels on the bean because a1 receives only the member.
        memberBean.setHomeId(homeId);
        model.a1(memberBean);
    }

    public FamilyBean getCurrentFamily() {
        return model.I0();
    }

    public void queryInvitationCode(long familyId) {
        model.S2(familyId);
    }

}
