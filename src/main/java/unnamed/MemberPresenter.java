package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.base.api.bean.InvitationMessageBean;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.bean.MemberDeviceBean;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.family.base.api.bean.SceneAuthBean;
import com.tuya.smart.family.domain.InvitationStatusBean;
import com.tuya.smart.familymember.model.IRightSettingModel;
import com.tuya.smart.familymember.view.IFamilyMemberView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drives the family member page: the member's rooms and scenes (custom rights), the devices of
 * those rooms, its name and role, its removal, and its invitation. Model answers arrive as handler
 * messages with the codes of FamilyMemberAddModel (31-34) and FamilySettingModelImpl (2/3, 6/7,
 * 16/17).
 */
public class MemberPresenter extends BasePresenter6 {
    public final long memberId;
    public final IFamilyMemberView view;
    public final FamilyMemberAddModel rightModel;
    public final FamilySettingModelImpl familyModel;
    public final FamilyBusiness business = new FamilyBusiness();
    public long homeId;

    public MemberPresenter(Context context, long memberId, IFamilyMemberView view) {
        super(context, view);
        this.memberId = memberId;
        this.view = view;
        this.rightModel = new FamilyMemberAddModel(context, mHandler);
        this.familyModel = new FamilySettingModelImpl(context, mHandler);
    }

    @Override
    public IRightSettingModel getRightSettingModel() {
        return rightModel;
    }

    /** The member's rooms (with their devices) and scenes. */
    public void loadMemberDetail(long homeId, long memberId) {
        this.homeId = homeId;
        rightModel.requestRoomAuthList(memberId, homeId);
        rightModel.requestSceneAuthList(memberId, homeId);
    }

    /** The devices again (after a device panel was left). */
    public void refreshDevices() {
        rightModel.requestRoomAuthList(memberId, homeId);
    }

    public void refreshMembers(long homeId) {
        familyModel.A0(homeId);
    }

    public void updateMemberName(final MemberBean member) {
        MemberWrapperBean bean = new MemberWrapperBean.Builder()
                .setMemberId(member.getMemberId())
                .setNickName(member.getMemberName())
                .setAdmin(member.isAdmin())
                .setRole(member.getRole())
                .build();
        TuyaHomeSdk.getMemberInstance().updateMember(bean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                view.onSaveFailed(errorMsg, member.getAccount());
            }

            @Override
            public void onSuccess() {
                view.onNameChanged(member.getMemberName());
            }
        });
    }

    public void updateMemberRole(MemberBean member) {
        familyModel.x7(member);
    }

    public void removeMember(long homeId, long memberId) {
        familyModel.p6(homeId, memberId);
    }

    /** Renews the member's invitation; its text comes back to be shared. */
    public void requestInvitationMessage(long invitationId) {
        business.refreshInvitationCode(String.valueOf(invitationId), new Business.ResultListener<InvitationStatusBean>() {
            @Override
            public void onFailure(BusinessResponse response, InvitationStatusBean data, String apiName) {
                view.onInvitationError(response.getErrorMsg(), response.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse response, InvitationStatusBean data, String apiName) {
                InvitationMessageBean message = new InvitationMessageBean();
                message.setInvitationCode(data.invitationCode);
                message.setInvitationMsgContent(data.invitationMsgContent);
                view.onInvitationSent(message);
            }
        });
    }

    public void cancelInvitation(long invitationId) {
        business.closeInvitationCode(String.valueOf(invitationId), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean data, String apiName) {
                view.onInvitationError(response.getErrorMsg(), response.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean data, String apiName) {
                view.onLoadComplete();
            }
        });
    }

    /** The devices of the member's rooms, by room name. */
    private HashMap<String, List<MemberDeviceBean>> devicesOf(List<RoomAuthBean> rooms) {
        HashMap<String, List<MemberDeviceBean>> devices = new HashMap<>();
        for (RoomAuthBean auth : rooms) {
            RoomBean room = TuyaHomeSdk.getDataInstance().getRoomBean(auth.getRoomId());
            if (room == null || room.getDeviceList() == null) {
                continue;
            }
            List<MemberDeviceBean> list = new ArrayList<>();
            for (DeviceBean device : room.getDeviceList()) {
                list.add(new MemberDeviceBean(device.getDevId(), device.getName()));
            }
            devices.put(room.getName(), list);
        }
        return devices;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = msg.obj instanceof Result ? (Result) msg.obj : null;
        switch (msg.what) {
            case 33:
                List<RoomAuthBean> rooms = (List<RoomAuthBean>) result.obj;
                view.onRoomCountChanged(rooms.size());
                view.onDevicesLoaded(devicesOf(rooms));
                break;
            case 31:
                view.onSceneCountLoaded(((List<SceneAuthBean>) result.obj).size());
                break;
            case 32:
            case 34:
                L.e("MemberPresenter", result.errorCode + " : " + result.error);
                break;
            case 17:
                view.onSettingResult(Activity.RESULT_OK);
                break;
            case 16:
                view.onUpdateFailed(result.error, result.errorCode);
                break;
            case 6:
                view.onCloseClick();
                break;
            case 7:
                view.onLeaveFailed(result.error, result.errorCode);
                break;
            case 2:
                view.onMembersLoaded((List<MemberBean>) result.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}
