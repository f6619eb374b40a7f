/*
 * Shows and edits one family member's settings in a landscape right-hand pane. The member and the
 * viewer's role come from the fragment arguments and are wrapped in a MemberModel that a
 * LandFamilyMemberSettingAdapter renders, while every server request goes through a
 * MemberPresenter. Adapter clicks land in the listener methods here, which open dialogs, pickers
 * or other screens or call the presenter. Presenter results come back through the
 * IFamilyMemberView callbacks, which change memberModel's bean in place and then push the change
 * into the adapter. initData must run before initView because the RecyclerView is bound to the
 * adapter that initData creates.
 */
package com.tuya.smart.familymember.land.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.base.api.bean.InvitationMessageBean;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.bean.MemberDeviceBean;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.familymember.activity.LinkedAccountActivity;
import com.tuya.smart.familymember.land.BaseRightSettingFragment;
import com.tuya.smart.familymember.land.adapter.LandFamilyMemberSettingAdapter;
import com.tuya.smart.familymember.view.IFamilyMemberView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharemanager.ui.ShareItemClickListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NavigationHelper;
import unnamed.FamilyStringIds;
import unnamed.IdRes5;
import unnamed.FooterProvider;
import unnamed.NetworkErrorUtils;
import unnamed.DeviceManagerHolder;
import unnamed.MemberPresenter;
import unnamed.ShareHelper;
import unnamed.InvitationCallback;
import unnamed.ShareDialogFactory;
import unnamed.LoginUserHelper;
import unnamed.ToastUtil2;
import unnamed.LayoutRes7;
import unnamed.ActivityNavigator2;
import unnamed.ServiceLocator;
import unnamed.ServiceManager;
import unnamed.PopupDialog;

/**
 * Registers itself with the adapter as header, footer and security-device listener, with the share
 * dialog as item listener, and with the presenter as its view, so all five roles share the same
 * memberModel and presenter.
 */
public class FamilyMemberFragment extends BaseRightSettingFragment
        implements ShareItemClickListener, IFamilyMemberView, LandFamilyMemberSettingAdapter.OnMemberHeaderClickListener,
        LandFamilyMemberSettingAdapter.OnMemberFooterClickListener, LandFamilyMemberSettingAdapter.OnSecurityDeviceClickListener {

    public static final String LOG_TAG = "FamilyMemberFragment";
    /**
     * Created in initData for the shown member's id; it stays null when the arguments lack a
     * member, which is why onResume checks it.
     */
    public MemberPresenter memberPresenter;
    /**
     * The viewer's role read from the "role" argument; a value above 0 allows loading member
     * detail, and a value below 1 blocks opening device panels.
     */
    public int role;
    /**
     * Set in onShareItemClick and read in onInvitationSent when the invitation text is shared;
     * null until a share item is picked.
     */
    public InvitationCallback invitation;
    public LandFamilyMemberSettingAdapter adapter;
    /**
     * The one model the adapter renders; callbacks change its MemberBean directly and then tell
     * the adapter.
     */
    public LandFamilyMemberSettingAdapter.MemberModel memberModel;
    /**
     * A separate object copied from the member as received, so later edits made to memberModel's
     * bean do not reach it.
     */
    public MemberBean memberBackup;
    /**
     * Set when a device panel is opened and cleared in onResume, so the device list is reloaded
     * once per panel visit.
     */
    public boolean needRefresh = false;

    public FamilyMemberFragment() {
        super(2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes7.family_fragment_family_member, container, false);
        // Builds the model, adapter and presenter; initView below needs the adapter to already
        // exist.
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onCloseClick() {
        onBackPressed();
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    public void onBackPressed() {
        // Both onBackClick and onCloseClick end here, going back through the navigation helper
        // bound to the root view.
        NavigationHelper.from(getView()).goBack();
    }

    @Override
    public String getPageName() {
        return FamilyMemberActivity.class.getSimpleName();
    }

    public final void initData() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        Bundle bundle = getArguments();
        // Both the bundle and its "member" entry are required; otherwise a warning is logged, the
        // page is popped and no adapter or presenter is built.
        if (bundle != null && bundle.getSerializable("member") != null) {
            MemberBean member = (MemberBean) bundle.getSerializable("member");
            role = bundle.getInt("role");
            memberModel = new LandFamilyMemberSettingAdapter.MemberModel(member, role, user);
            // The backup is taken from the same bean the model was built from, before any edit can
            // touch it.
            backupMember(member);
        } else {
            L.w(LOG_TAG, "initData --- failed to get member serializable from previous page...");
            // The view does not exist yet during onCreateView, so the controller is found through the fragment.
            NavHostFragment.findNavController(this).popBackStack();
            return;
        }
        initAdapter();

        // The presenter is bound to this member's id and reports back to this fragment.
        memberPresenter = new MemberPresenter(getContext(), memberModel.getMember().getMemberId(), this);
        // Detail is fetched only for a home member and only when the viewer's role is above 0;
        // with role 0 the model keeps what the arguments gave.
        if (memberModel.isHomeMember() && role > 0) {
            // 当前用户是home管理员或者room管理员
            memberPresenter.loadMemberDetail(memberModel.getMember().getHomeId(), memberModel.getMember().getMemberId());
        }
    }

    public final void backupMember(MemberBean member) {
        try {
            // If cloning is refused, the fallback copies eight fields one by one; fields it does
            // not set, such as homeId and invitationId, keep the new bean's defaults.
            memberBackup = (MemberBean) member.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            memberBackup = new MemberBean();
            memberBackup.setRole(member.getRole());
            memberBackup.setAccount(member.getAccount());
            memberBackup.setHeadUrl(member.getHeadUrl());
            memberBackup.setMemberName(member.getMemberName());
            memberBackup.setAdmin(member.isAdmin());
            memberBackup.setUid(member.getUid());
            memberBackup.setMemberId(member.getMemberId());
            memberBackup.setMemberStatus(member.getMemberStatus());
        }
    }

    public final void initAdapter() {
        adapter = new LandFamilyMemberSettingAdapter(getContext(), memberModel);
        // All three adapter listeners point at this fragment, so every row click arrives in the
        // methods below.
        adapter.setOnMemberHeaderClickListener(this);
        adapter.setOnMemberFooterClickListener(this);
        adapter.setOnSecurityDeviceClickListener(this);
    }

    public final void initView(View rootView) {
        initToolbar(rootView);
        setTitle(getResources().getString(FamilyStringIds.family_member));
        // The toolbar's up button records the click for tracking and then goes back the same way
        // as onBackPressed.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                NavigationHelper.from(getView()).goBack();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(IdRes5.rv_member_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShareClick() {
        // Passes this fragment as the item listener, so a chosen share target arrives in
        // onShareItemClick.
        ShareDialogFactory.INSTANCE.createShareDialog(getContext(), ShareHelper.INSTANCE.buildShareItems(true), this);
    }

    @Override
    public void onEditNameClick() {
        // Only a viewer who can manage members, or the member themself, gets the rename dialog;
        // anyone else's click does nothing.
        if (memberModel.canManageMember() || memberModel.isCurrentUser()) {
            FamilyDialogUtils.showInputDialog(getContext(), getString(FamilyStringIds.family_menber_name_modify), "", "", memberModel.getMember().getMemberName(), getString(FamilyStringIds.ty_confirm), getString(FamilyStringIds.ty_cancel), new FamilyDialogUtils.SaveListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public boolean onConfirm(String name) {
                    // An empty name shows a toast and returns false without touching the member or
                    // calling the presenter.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil2.show(ServiceLocator.getApplication().getApplicationContext(), FamilyStringIds.family_menber_name_input);
                        return false;
                    }
                    MemberBean member = memberModel.getMember();
                    // The model's bean is renamed locally before the server call; the presenter
                    // then reports through onNameChanged or onUpdateFailed.
                    member.setMemberName(name);
                    memberPresenter.updateMemberName(member);
                    return true;
                }
            });
        }
    }

    @Override
    public void onHomeAction() {
        // This read-only guard is shared by the three actions below, so such a viewer can look at
        // the settings but cannot open any picker.
        if (memberModel.isReadOnly()) {
            // 当前用户是room管理员，且只被分配给了当前房间，虽然可以查看房间设置，但是不能修改
            return;
        }
        // The chosen rooms come back through onRoomsPicked, which updates only the room count
        // shown.
        openRoomPicker(memberModel.getMember().getHomeId(), memberModel.getMember().getMemberId());
    }

    @Override
    public void onDeleteMember() {
        if (memberModel.isReadOnly()) {
            // 当前用户是room管理员，且只被分配给了当前房间，虽然可以查看房间设置，但是不能修改
            return;
        }
        // The chosen scenes come back through onScenesPicked, which updates only the scene count
        // shown.
        openScenePicker(memberModel.getMember().getHomeId(), memberModel.getMember().getMemberId());
    }

    @Override
    public void onUnlinkAccount() {
        if (memberModel.isReadOnly()) {
            // 当前用户是room管理员，且只被分配给了当前房间，虽然可以查看房间设置，但是不能修改
            return;
        }
        // The last argument is true only when the member has a non-empty account; the viewer's
        // role and the member's own role are both passed.
        memberPresenter.openRightSetting(getContext(), memberModel.getMember().getHomeId(),
                memberModel.getMember().getMemberId(), role,
                memberModel.getMember().getRole(),
                !TextUtils.isEmpty(memberModel.getMember().getAccount()));
    }

    @Override
    public void onDeleteClick() {
        // The dialog offers a single remove option, so any chosen position removes the member;
        // cancelling does nothing.
        FamilyDialogUtils.showSingleChooseDialog(getContext(), getString(FamilyStringIds.sure_delete_member), getString(FamilyStringIds.delete_member_msg), new String[]{getString(FamilyStringIds.ty_remove)}, true, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int position) {
                memberPresenter.removeMember(memberModel.getMember().getHomeId(), memberModel.getMember().getMemberId());
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    public void onMenuStateChanged(PopupDialog popupDialog, int role) {
        // 这里用户更改了成员权限
        if (memberModel.getMember().getRole() == role) {
            // 权限没有改变
            popupDialog.dismiss();
            return;
        }
        // The adapter is updated first, then the presenter is handed memberModel's member to save.
        adapter.updateRole(role);
        popupDialog.dismiss();
        memberPresenter.updateMemberRole(memberModel.getMember());
    }

    @Override
    public void onSettingResult(int resultCode) {
        // Only RESULT_OK reloads the member detail; any other code leaves the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            memberPresenter.loadMemberDetail(memberModel.getMember().getHomeId(), memberModel.getMember().getMemberId());
        }
    }

    @Override
    public void onDeviceUnbound(String devId) {

    }

    @Override
    public void onRoomsPicked(List<RoomAuthBean> rooms) {
        // A null list counts as zero rooms, so the adapter always gets a number.
        int roomCount = 0;
        if (rooms != null) {
            roomCount = rooms.size();
        }
        adapter.setRoomCount(roomCount);
    }

    @Override
    public void onScenesPicked(List<String> scenes) {
        int sceneCount = 0;
        if (scenes != null) {
            sceneCount = scenes.size();
        }
        adapter.setSceneCount(sceneCount);
    }

    @Override
    public void onDevicesLoaded(HashMap<String, List<MemberDeviceBean>> devices) {
        // The presenter groups devices by category; the adapter takes one flat list.
        adapter.setDevices(flattenDevices(devices));
    }

    @Override
    public void openDevicePanel(String devId) {
        // A viewer whose role is below 1, for example 0, cannot open device panels.
        if (role < 1) {
            return;
        }

        DeviceBean deviceBean = DeviceManagerHolder.getInstance().getDataInstance().getDeviceBean(devId);
        // A devId missing from the local device cache does nothing; otherwise needRefresh is set
        // before leaving so the device list reloads on return.
        if (deviceBean != null) {
            needRefresh = true;
            // The panel service is found by its class name and cast before use.
            AbsPanelCallerService service = (AbsPanelCallerService) ServiceManager.getInstance().findServiceByName(AbsPanelCallerService.class.getName());
            service.goPanel(getActivity(), deviceBean);
        }
    }

    @Override
    public void onHomeNameChanged(String oldName, String newName) {
    }

    @Override
    public void onRoomNameChanged(String oldName, String newName) {

    }

    @Override
    public void goLinkedAccount() {
        // When LoginUserHelper reports a logged-in user, this logs out and returns without opening
        // any screen.
        if (LoginUserHelper.isUserLoggedIn()) {
            LoginUserHelper.logout(getContext());
            return;
        }

        // The link screen opens only for a member with a positive id, a viewer who can manage
        // members, and a member whose account is empty.
        if (memberModel.getMember().getMemberId() > 0 && memberModel.canManageMember()) {
            MemberBean member = memberModel.getMember();
            if (TextUtils.isEmpty(member.getAccount())) {
                Intent intent = new Intent(getContext(), LinkedAccountActivity.class);
                intent.putExtra("memberId", member.getMemberId());
                // isAdmin is sent as true only when the member is admin and the member's role is
                // not 2.
                intent.putExtra("isAdmin", member.isAdmin() && member.getRole() != 2);
                intent.putExtra("memberName", member.getMemberName());
                intent.putExtra("role", role);
                intent.putExtra("memberRole", member.getRole());
                intent.putExtra("homeId", member.getHomeId());
                ActivityNavigator2.startActivity(getActivity(), intent, 0, 0, false);
            }
        }
    }

    public final List<MemberDeviceBean> flattenDevices(HashMap<String, List<MemberDeviceBean>> memberDevices) {
        List<MemberDeviceBean> result = new ArrayList<>();
        // Categories with a null or empty list are skipped, and the order follows HashMap
        // iteration; for example {"a":[d1,d2],"b":null} yields [d1,d2].
        for (Map.Entry<String, List<MemberDeviceBean>> entry : memberDevices.entrySet()) {
            if (entry.getValue() == null || entry.getValue().size() == 0) {
                // 这个分类下无设备
                continue;
            }
            result.addAll(entry.getValue());
        }
        return result;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 4 with data is read; a missing "memberRole" extra keeps the member's
        // current role.
        if (resultCode == 4 && data != null) {
            String account = data.getStringExtra("account");
            boolean isAdmin = data.getBooleanExtra("isAdmin", false);
            int role = data.getIntExtra("memberRole", memberModel.getMember().getRole());
            // An empty account leaves the member unchanged; the admin flag, role and account are
            // otherwise set together.
            if (!TextUtils.isEmpty(account)) {
                memberModel.getMember().setAdmin(isAdmin);
                memberModel.getMember().setRole(role);
                memberModel.getMember().setAccount(account);
                // 更新家庭成员的未分配的rooms和scenes的计数
                if (memberModel.isHomeMember()) {
                    // Missing counts default to 0, so the room and scene rows are overwritten with
                    // 0 rather than left as before.
                    int roomCount = data.getIntExtra("roomCount", 0);
                    int sceneCount = data.getIntExtra("sceneCount", 0);
                    memberModel.getRoomItem().setCount(roomCount);
                    memberModel.getSceneItem().setCount(sceneCount);
                }
                // One adapter refresh after all fields are set, instead of one per field.
                adapter.updateMember(memberModel);
            }
        }
        // Both calls run for every result, whatever its code, after the handling above.
        onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onNameChanged(String newName) {
        memberModel.getMember().setMemberName(newName);
        adapter.updateMemberName(newName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, and the presenter may be null when initData bailed out early.
        if (needRefresh) {
            needRefresh = false;
            if (memberPresenter != null) {
                memberPresenter.refreshDevices();
            }
        }
    }

    @Override
    public void onRoomCountChanged(int roomCount) {
        adapter.setRoomCount(roomCount);
    }

    @Override
    public void onSceneCountLoaded(int sceneCount) {
        adapter.setSceneCount(sceneCount);
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onAccountError(String tip, String account) {
    }

    @Override
    public void onMembersLoaded(List<MemberBean> members) {

    }

    @Override
    public void onJoinFailed(String failedTips, String account) {
        // This and the other failure callbacks below pass the server's tip and the account to
        // NetworkErrorUtils.
        NetworkErrorUtils.handleNetworkErrorDetail(getContext(), account, failedTips);
    }

    @Override
    public void onInvitationError(String failedTips, String account) {

    }

    @Override
    public void onInvitationSent(InvitationMessageBean bean) {
        // A member with status 4 is switched to status 1 and redrawn before the member list is
        // refreshed.
        if (memberModel.getMember().getMemberStatus() == 4) {
            memberModel.getMember().setMemberStatus(1);
            adapter.updateMember(memberModel);
        }
        memberPresenter.refreshMembers(memberModel.getMember().getHomeId());
        // Uses the callback stored by onShareItemClick together with the invitation text just
        // received.
        ShareHelper.INSTANCE.share(getActivity(), invitation, bean.getInvitationMsgContent());
    }

    @Override
    public void onShareItemClick(InvitationCallback callback) {
        // The callback must be stored before the request, because onInvitationSent reads it when
        // the message arrives.
        invitation = callback;
        memberPresenter.requestInvitationMessage(memberModel.getMember().getInvitationId());
    }

    @Override
    public void cancelInvitation() {
        memberPresenter.cancelInvitation(memberModel.getMember().getInvitationId());
    }

    @Override
    public void onSetFailed(String failedTips, String account) {
        NetworkErrorUtils.handleNetworkErrorDetail(getContext(), account, failedTips);
    }

    @Override
    public void onUpdateFailed(String failedTips, String account) {
        NetworkErrorUtils.handleNetworkErrorDetail(getContext(), account, failedTips);
    }

    @Override
    public void onSaveFailed(String failedTips, String account) {
        NetworkErrorUtils.handleNetworkErrorDetail(getContext(), account, failedTips);
    }

    @Override
    public void onLeaveFailed(String failedTips, String account) {
        NetworkErrorUtils.handleNetworkErrorDetail(getContext(), account, failedTips);
    }

    @Override
    public FooterProvider createConfirmDialog(Context context, String title, String message) {
        // Returns null, so no confirm dialog provider is supplied from this page.
        return null;
    }
}
