/*
 * Runs the settings screen for one family (home). It takes the FamilyBean from its arguments, or
 * from the presenter's current family, builds the settings list adapter, and asks a
 * FamilySettingPresenter for the family info, the member list, the setting state and the
 * invitation code. Presenter callbacks write shared fields such as members, currentMember, isAdmin
 * and the invitation values, then push them to the adapter. Adapter click callbacks read those
 * same fields to choose a dialog, a navigation or a presenter call. Leaving, deleting, renaming
 * and ownership transfer each pass through a confirm dialog first. Results from child screens come
 * back through onActivityResult and are keyed on the result code.
 */
package com.tuya.smart.family.main.view.activity.land.family;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.main.view.activity.land.family.adapter.LandFamilySettingAdapter;
import com.tuya.smart.family.main.view.adapter.FamilyMemberAdapter;
import com.tuya.smart.family.main.view.api.view.IFamilySettingView;
import com.tuya.smart.family.main.view.api.view.IMapView;
import com.tuya.smart.familymember.WiserRedeemCodeActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sharemanager.ui.ShareItemClickListener;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserCommonManager;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.TrackingHelper;
import unnamed.DensityUtils;
import unnamed.LoadingDialogUtils;
import unnamed.NavigationHelper;
import unnamed.FamilyStringIds;
import unnamed.IdRes5;
import unnamed.MapPresenter;
import unnamed.InvitationCallback;
import unnamed.ShareDialogFactory;
import unnamed.LoginUserHelper;
import unnamed.FamilyFooterConfirmDialog;
import unnamed.FamilyRefreshEvent;
import unnamed.ToastUtil2;
import unnamed.PermissionDialogView;
import unnamed.LayoutRes7;
import unnamed.FamilySettingPresenter;
import unnamed.TitleDialog;
import unnamed.ServiceManager;

/**
 * The fragment is the view for both presenters and the listener for the settings adapter and the
 * share dialog. Every user action and every asynchronous result therefore arrives as a call on
 * this one instance and works on the same fields.
 */
public class FamilySettingFragment extends BaseFragment implements IFamilySettingView, IMapView,
        LandFamilySettingAdapter.OnHeadFootClickListener, LandFamilySettingAdapter.OnItemClickListener, ShareItemClickListener {

    private static final String TAG = "FamilySettingFragment";

    public RecyclerView recyclerView;
    public LandFamilySettingAdapter familyAdapter;
    /**
     * family is edited in place by the rename, location and room results, and it is handed back to
     * the adapter after each edit.
     */
    public FamilyBean family;
    /**
     * This is a clone taken in initData. It stays null if cloning throws.
     */
    public FamilyBean familyBackup;

    /**
     * The whole list is replaced on each member list load, and updateMemberRoles changes its
     * entries in place.
     */
    public List<MemberBean> members;
    /**
     * This is the entry whose uid matches the logged-in user, or the only entry when the list has
     * one member. It stays as before when no entry matches, and it is null until the first load.
     */
    public MemberBean currentMember;
    public FamilySettingPresenter familyPresenter;

    /**
     * This flag gates renaming, room management and location editing, and it is also passed to the
     * member detail screen.
     */
    public boolean isAdmin = false;

    public MapPresenter homePresenter;
    /**
     * country, province and city are filled only from the map result. They reach the dashboard
     * service and are never written into the family bean.
     */
    public String country = "";
    public String province = "";
    public String city = "";
    public String address = "";
    public double latitude = 0;
    public double longitude = 0;

    /**
     * Holds the member-picker dialog built in onTransferFamilyClick. Both transfer confirm
     * listeners dismiss it.
     */
    public Dialog transferDialog;

    /**
     * Set when a transfer is confirmed, so the later presenter callbacks transferToPendingMember
     * and onTransferConfirm know which member was chosen.
     */
    public MemberBean pendingTransferMember;
    public boolean pendingFlag = false;
    public boolean initialized = true;

    /**
     * The last name known to be saved. A rename writes the new name into family before the server
     * answers, so onSaveNameFailed restores this value.
     */
    public String familyNameCache = "";

    /**
     * The four invitation fields come from the presenter or from result code 2020. They are
     * forwarded to the redeem-code screen, and invitationValid decides which transfer dialog a
     * member click opens.
     */
    public boolean invitationValid = false;
    public long invitationId;
    public String invitationMessage;
    public String invitationCode;

    /**
     * Kept so that updateMemberRoles can redraw the adapter with the same message it last
     * received.
     */
    public String statusMessage = null;

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void onMemberListLoaded(List<MemberBean> members, String statusMessage) {
        this.members = members;
        if (members.size() == 1) {
            isAdmin = true;
            currentMember = members.get(0);
        } else {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            String currentUid = user != null ? user.getUid() : null;
            for (int i = 0; i < members.size(); i++) {
                MemberBean member = members.get(i);
                if (TextUtils.equals(currentUid, member.getUid())) {
                    isAdmin = member.isAdmin();
                    currentMember = member;
                } else {
                    if (member.getMemberStatus() == 1 || TextUtils.isEmpty(member.getAccount())) {

                    } else {

                    }
                }
            }
        }

        // Transfer and delete are enabled when the list has exactly one member, or when the
        // current member has role 2. For example, three members with a current role of 1 gives
        // false. An empty list also gives false.
        familyAdapter.setTransferEnabled(members.size() == 1 ? true : members.size() > 1 && currentMember != null && currentMember.getRole() == 2 ? true : false);
        familyAdapter.setDeleteMode(members.size() == 1 ? true : members.size() > 1 && currentMember != null && currentMember.getRole() == 2 ? true : false);

        this.statusMessage = statusMessage;
        familyAdapter.updateData(members, isAdmin, invitationValid, statusMessage);
    }

    @Override
    public void reloadMembers() {
        // Needs currentMember set by an earlier member list load, because the home id is taken
        // from it.
        familyPresenter.queryMemberList(currentMember.getHomeId());
    }

    @Override
    public void onLoadFailed(String errorCode, String error) {

    }

    @Override
    public void onRemoveFamilyFail(String error, String errorCode) {
        // The presenter's error text is shown as it is in a tip dialog with no listener.
        L.e(TAG, "removeFamilyFail error=" + error);
        FamilyDialogUtils.showTipDialog(getContext(), error, null);
    }

    @Override
    public void onInvitationCodeLoaded(String invitationCode, long invitationId, boolean status, String invitationMessage) {
        StringBuilder builder = new StringBuilder();
        builder.append("invitationCode：");
        builder.append(invitationCode);
        builder.append("，invitationId：");
        builder.append(invitationId);
        builder.append("，status：");
        builder.append(status);
        // These values are stored before the adapter is told, so a later click on the redeem-code
        // row or on a transfer candidate sees the new status.
        this.invitationValid = status;
        this.invitationId = invitationId;
        this.invitationCode = invitationCode;
        this.invitationMessage = invitationMessage;
        familyAdapter.setInvitationCodeValid(status);
        // Closes the loading dialog that initData opened just before queryInvitationCode.
        LoadingDialogUtils.dismissLoading();
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void onFamilyUpdated() {
        // The cache is refreshed only after a confirmed update, so a later failed rename falls
        // back to this name.
        familyNameCache = family.getFamilyName();
        familyAdapter.setFamily(family);
        //通知首页刷新家庭数信息
        TuyaSdk.getEventBus().post(new FamilyRefreshEvent());
    }

    /**
     * Used when the user is the only member. Confirming removes the whole home through the
     * presenter and tracks the event with the member id, or with null if there is no current
     * member.
     */
    public final void showDeleteHomeDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(getContext(), getString(FamilyStringIds.sure_delete_home),
                getString(FamilyStringIds.leave_for_owner), true,
                getString(FamilyStringIds.confirm_leave), getString(FamilyStringIds.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        familyPresenter.removeFamily(family.getHomeId());
                        TrackingHelper.trackHomeEvent("169621c7b598485c8527d59ae0e6f323",
                                family.getHomeId(), currentMember != null ? currentMember.getMemberId() : null);

                    }
                });
    }

    @Override
    public void onLeaveFamilyClick() {
        if (members == null) {
            return;
        }
        if (members.size() == 1) {
            //只有一个成员/即群主
            showDeleteHomeDialog();
        } else if (members.size() > 1 && currentMember != null) {
            if (!currentMember.isAdmin()) {
                // 成员
                FamilyDialogUtils.showConfirmAndCancelDialog(getContext(), getString(FamilyStringIds.sure_leave_home),
                        getString(FamilyStringIds.leave_not_operate), true,
                        getString(FamilyStringIds.confirm_leave), getString(FamilyStringIds.ty_cancel),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {

                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                //移除成员
                                familyPresenter.leaveFamily(family.getHomeId(), currentMember.getMemberId());
                                TrackingHelper.trackHomeEvent("169621c7b598485c8527d59ae0e6f323",
                                        family.getHomeId(), currentMember.getMemberId());
                            }
                        });
            } else {
                // The role 2 branch reuses the delete-home texts, yet it still calls leaveFamily
                // and not removeFamily.
                if (currentMember.getRole() == 2) {
                    // 群主
                    FamilyDialogUtils.showConfirmAndCancelDialog(getContext(), getString(FamilyStringIds.sure_delete_home), getString(FamilyStringIds.leave_for_owner), true,
                            getString(FamilyStringIds.confirm_leave), getString(FamilyStringIds.ty_cancel),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {

                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    //移除成员
                                    familyPresenter.leaveFamily(family.getHomeId(), currentMember.getMemberId());
                                    TrackingHelper.trackHomeEvent("169621c7b598485c8527d59ae0e6f323",
                                            family.getHomeId(), currentMember.getMemberId());
                                }
                            });
                    return;
                } else {
                    // 管理员
                    FamilyDialogUtils.showConfirmAndCancelDialog(getContext(), getString(FamilyStringIds.sure_leave_home),
                            getString(FamilyStringIds.leave_not_operate), true,
                            getString(FamilyStringIds.confirm_leave), getString(FamilyStringIds.ty_cancel),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {

                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    //移除成员
                                    familyPresenter.leaveFamily(family.getHomeId(), currentMember.getMemberId());
                                    TrackingHelper.trackHomeEvent("169621c7b598485c8527d59ae0e6f323",
                                            family.getHomeId(), currentMember.getMemberId());
                                }
                            });

                }
            }
        }
    }

    /**
     * Chosen by a member click while the invitation code is not valid. Confirming closes the
     * picker, remembers the member, sets transfer type 1, calls transferOwner and tracks the
     * event.
     */
    public final void showOwnerTransferDialog(final MemberBean member) {
        String tips = String.format(
                getString(FamilyStringIds.sewiser_family_transfer_family_owner_to_confirm_tips),
                member.getMemberName());
        FamilyDialogUtils.showBooleanConfirmDialog(getContext(),
                getString(FamilyStringIds.sewiser_redeem_code_dialog_title),
                tips,
                getString(FamilyStringIds.ty_alert_confirm),
                getString(FamilyStringIds.cancel), false, true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        // The picker's item listener is attached only after transferDialog is
                        // assigned, so by the time this confirm runs the field holds the picker.
                        transferDialog.dismiss();
                        pendingTransferMember = member;
                        familyPresenter.setTransferType(1);
                        familyPresenter.transferOwner(family.getHomeId(), member);
                        TrackingHelper.trackHomeEvent("6f3307b1614db9d2ce7f610b5af60d7d",
                                family != null ? family.getHomeId() : null,
                                currentMember != null ? currentMember.getMemberId() : null);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        return true;
                    }
                });
    }

    /**
     * Chosen while the invitation code is valid. It shows the same texts as the owner dialog but
     * sets transfer type 0 and tracks nothing.
     */
    public final void showAdminTransferDialog(final MemberBean member) {
        String tips = String.format(
                getString(FamilyStringIds.sewiser_family_transfer_family_owner_to_confirm_tips),
                member.getMemberName());
        FamilyDialogUtils.showBooleanConfirmDialog(getContext(),
                getString(FamilyStringIds.sewiser_redeem_code_dialog_title),
                tips,
                getString(FamilyStringIds.ty_alert_confirm),
                getString(FamilyStringIds.cancel), false, true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        transferDialog.dismiss();
                        pendingTransferMember = member;
                        familyPresenter.setTransferType(0);
                        familyPresenter.transferOwner(family.getHomeId(), member);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        return true;
                    }
                });
    }

    @Override
    public void showError(String error, String errorCode) {
        FamilyDialogUtils.showTipDialog(getContext(), error, null);
    }

    @Override
    public void showMessageDialog(String message) {
        // A one-button dialog labelled with the got_it string. Its confirm handler returns true
        // and its cancel handler returns false.
        FamilyDialogUtils.showSingleButtonDialog(getContext(), message, null,
                getResources().getString(FamilyStringIds.got_it), null,
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        return false;
                    }
                });
    }

    @Override
    public void showCheckEnvDialog() {
        // The span only recolours and underlines the highlighted words, and its click handler does
        // nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF0A7AFF"));
                ds.setUnderlineText(true);
            }
        };
        String content = getString(FamilyStringIds.wiser_check_env_dialog_content);
        String highLight = getString(FamilyStringIds.wiser_check_env_dialog_content_hightlight);
        SpannableString ssb = new SpannableString(content);
        int start = 0;
        int end = 0;
        // For example, with the content "Please check env" and the highlight "check", indexOf
        // gives 7 and end becomes 12, so characters 7 to 11 get the span. When the highlight is
        // absent, end stays 0 and no span is set.
        if (content.contains(highLight)) {
            start = content.indexOf(highLight);
            end = start + highLight.length();
        }
        // Highlight may also sit at the very beginning of the content
        if (end != 0) {
            ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Inflated without a parent, because the dialog helper places the view itself.
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes7.dialog_family_setting_check_env, null, false);
        TextView tvTips = view.findViewById(IdRes5.tv_check_env_content);
        tvTips.setText(ssb);

        // Passes empty strings for the message and the cancel text, so the custom view carries the
        // body and only the confirm label is given.
        FamilyDialogUtils.showCustomViewDialog(getContext(),
                getString(FamilyStringIds.wiser_check_env_dialog_title),
                "",
                getString(FamilyStringIds.wiser_check_env_dialog_confirm),
                "",
                view, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        return true;
                    }
                });
    }

    @Override
    public void transferToPendingMember() {
        // Called by the presenter during a transfer. It needs pendingTransferMember, which is set
        // by one of the transfer confirm dialogs.
        familyPresenter.transferOwnerTo(family.getHomeId(), pendingTransferMember.getUid());
    }

    @Override
    public void onTransferFamilyClick() {
        if (members != null) {
            List<MemberBean> output = new ArrayList<>();
            User user = TuyaHomeSdk.getUserInstance().getUser();
            String currentUid = user != null ? user.getUid() : null;
            for (MemberBean member : members) {
                if (!TextUtils.equals(currentUid, member.getUid())) {
                    if (member.getMemberStatus() == 1 || TextUtils.isEmpty(member.getAccount())) {
                        //只有账号、有效的用户，才能被转移
                    } else {
                        output.add(member);
                    }
                }
            }
            View view = getLayoutInflater().inflate(
                    LayoutRes7.wiser_transfer_content_layout, null, false);
            // The redeem-code row opens the redeem screen with the current invitation values and
            // request code 0. onActivityResult reads the same extra keys back under result code
            // 2020.
            view.findViewById(IdRes5.rl_redeem_code).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            Intent intent = new Intent(getContext(), WiserRedeemCodeActivity.class);
                            intent.putExtra("status", invitationValid);
                            intent.putExtra("invitationId", invitationId);
                            intent.putExtra("invitationCode", invitationCode);
                            intent.putExtra("invitationMsgContent", invitationMessage);
                            intent.putExtra("homeId", family.getHomeId());
                            startActivityForResult(intent, 0);
                            // The activity is started first, and the picker is then closed if the
                            // field holds one.
                            if (transferDialog == null) {
                                return;
                            }
                            transferDialog.dismiss();
                        }
                    });
            TextView tvSubTitle = view.findViewById(IdRes5.tv_sub_title);
            // The subtitle shows the valid or invalid invitation status text, based on
            // invitationValid.
            tvSubTitle.setText(getString(invitationValid ?
                    FamilyStringIds.sewiser_invitation_code_status_valid : FamilyStringIds.sewiser_invitation_code_status_invalid));

            RecyclerView rvView = view.findViewById(IdRes5.recyclerView);

            FamilyMemberAdapter adapter = new FamilyMemberAdapter(getContext(), output);

            rvView.setLayoutManager(new LinearLayoutManager(getContext()));
            rvView.setAdapter(adapter);

            // The built dialog is stored so the confirm handlers and the redeem row can dismiss
            // it. Its height is capped at half the screen height, so a 1920 px screen gives at
            // most 960 px. It closes on back but not on an outside touch, and its footer offers
            // only a cancel button.
            transferDialog = new CustomDialog.Builder(null)
                    .withDefaultStyle()
                    .setTitleView(new TitleDialog(getContext(),
                            getString(FamilyStringIds.sewiser_family_transfer_family_owner_to),
                            false))
                    .setContentView(new PermissionDialogView(getContext(), view))
                    .setFooterView(new FamilyFooterConfirmDialog(getContext(), new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object object) {
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object object) {
                            return true;
                        }
                    }, getString(FamilyStringIds.ty_cancel)))
                    .setCancelable(true)
                    .setOutsideCancelable(false)
                    .setMaxHeight(DensityUtils.getScreenHeight(getContext()) / 2)
                    .build()
                    .show(getContext());

            // The listener is set after the dialog is shown. It reads invitationValid at click
            // time, so a redeem result that arrives while the list is open changes which dialog is
            // used.
            adapter.setOnItemClickListener(new FamilyMemberAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MemberBean member, int position) {
                    if (invitationValid) {
                        showAdminTransferDialog(member);
                    } else {
                        showOwnerTransferDialog(member);
                    }

                }
            });
            // Tracks that the picker was opened, using null for the home id or member id if either
            // is missing.
            TrackingHelper.trackHomeEvent("5b4d42aad6c52fb01da95477eb5eefe1",
                    family != null ? family.getHomeId() : null,
                    currentMember != null ? currentMember.getMemberId() : null);
        }
    }

    @Override
    public void notifyFamilyChanged() {
        //通知首页刷新家庭数信息
        TuyaSdk.getEventBus().post(new FamilyRefreshEvent());
    }

    @Override
    public void updateMemberRoles(MemberBean member) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String currentUid = user != null ? user.getUid() : null;
        if (members != null) {
            for (MemberBean bean : members) {
                if (bean.getMemberId() == member.getMemberId()) {
                    bean.setAdmin(true);
                    bean.setRole(member.getRole());
                } else {
                    if (bean.getRole() == 2) {
                        bean.setRole(1);
                        bean.setAdmin(true);
                    }
                }
                if (TextUtils.equals(currentUid, bean.getUid())) {

                } else {
                    if (bean.getMemberStatus() == 1 || TextUtils.isEmpty(bean.getAccount())) {

                    } else {

                    }
                }
            }
            // The same one-member-or-role-2 rule as in onMemberListLoaded, applied to the updated
            // roles.
            familyAdapter.setTransferEnabled(members.size() == 1 ? true : members.size() > 1 && currentMember != null && currentMember.getRole() == 2 ? true : false);
            familyAdapter.setDeleteMode(members.size() == 1 ? true : members.size() > 1 && currentMember != null && currentMember.getRole() == 2 ? true : false);
            familyAdapter.updateData(members, isAdmin, invitationValid, statusMessage);
        }

    }

    @Override
    public void onShareItemClick(InvitationCallback type) {
        if (type == InvitationCallback.TYPE_APP) {
            int role = 1;
            if (members.size() == 1) {
                role = 2;
            } else if (currentMember != null) {
                role = currentMember.getRole();
            }
            Bundle bundle = new Bundle();
            bundle.putLong("homeId", family.getHomeId());
            bundle.putString("familyName", family.getFamilyName());
            bundle.putInt("role", role);
            bundle.putSerializable("familybean", family);
            NavigationHelper.findNavController(getView()).navigate(IdRes5.action_fragment_family_setting_to_fragment_add_member, bundle);
        } else {
            familyPresenter.shareInvitation(type, family.getHomeId());
        }
        // Maps the share type to a tracking label. Any unlisted type tracks an empty position.
        String position = "";
        if (type == InvitationCallback.TYPE_APP) {
            position = "appAccount";
        } else if (type == InvitationCallback.TYPE_WX) {
            position = "wechat";
        } else if (type == InvitationCallback.TYPE_SMS) {
            position = "msg";
        } else if (type == InvitationCallback.TYPE_EMAIL) {
            position = "email";
        } else if (type == InvitationCallback.TYPE_COPY) {
            position = "copy";
        } else if (type == InvitationCallback.TYPE_MORE) {
            position = "more";
        } else {
            position = "";
        }
        HashMap<String, String> properties = new HashMap<>();
        properties.put("homeId", String.valueOf(family.getHomeId()));
        properties.put("position", position);
        TrackingHelper.trackEventWithParams("ty_uqjgwnncs7v9e1olcwe819bve583y1yc", properties);
    }

    @Override
    public void onMemberClick(MemberBean member) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("member", member);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putSerializable("familyBean", family);
        bundle.putInt("role", currentMember.getRole());
        NavigationHelper.findNavController(getView()).navigate(IdRes5.action_fragment_family_setting_to_fragment_family_member, bundle);
    }

    @Override
    public void onRoomManageClick() {
        // Only admins can open room management, and other users' clicks are ignored.
        if (isAdmin) {
            familyPresenter.openRoomManager(family);
        }
    }

    @Override
    public void saveFamilyLocation() {
        family.setAddress(address);
        family.setLat(latitude);
        family.setLon(longitude);
        familyAdapter.setFamily(family);
        if (((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).getCurrentHomeId() == family.getHomeId()) {
            AbsDashboardService dashboardService = (AbsDashboardService) ServiceManager.getInstance().findService(AbsDashboardService.class.getName());
            if (dashboardService != null) {
                dashboardService.updateHomeLocation(latitude, longitude, country, province, city, address);
            }
        }
    }

    @Override
    public String getPageName() {
        return this.getClass().getName();
    }

    /**
     * Needs non-null arguments. familyListSize defaults to -1 when it is absent. The presenter is
     * created before the null fallback because the fallback asks it for the current family.
     */
    public final void initData() {
        setTitle(getContext().getString(FamilyStringIds.family_setting));
        Bundle intent = getArguments();
        family = (FamilyBean) intent.getSerializable("familyBean");
        int familyListSize = intent.getInt("familyListSize", -1);

        familyPresenter = new FamilySettingPresenter(getContext(), this);

        if (family == null) {
            family = familyPresenter.getCurrentFamily();
        }
        // The cache starts from the initial name so the first failed rename can restore it.
        familyNameCache = family.getFamilyName();
        familyAdapter = new LandFamilySettingAdapter(getContext(), family, familyListSize);

        homePresenter = new MapPresenter(getContext(), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(familyAdapter);
        familyAdapter.setOnHeadFootClickListener(this);
        familyAdapter.setOnItemClickListener(this);
        // If clone throws, the stack trace is printed and familyBackup stays null.
        try {
            familyBackup = (FamilyBean) family.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // The loading dialog opens right before the invitation query, and onInvitationCodeLoaded
        // closes it.
        familyPresenter.loadFamilyInfo();
        familyPresenter.queryMemberList(family.getHomeId());
        familyPresenter.loadSettingState();
        LoadingDialogUtils.showLoading(getContext());
        familyPresenter.queryInvitationCode(family.getHomeId());
    }

    public final void initView(View view) {
        // Must run before initData, which sets the layout manager and adapter on this view.
        recyclerView = (RecyclerView) view.findViewById(IdRes5.rcv_family_setting);
    }

    @Override
    public void onFamilyNameClick() {
        // Only admins can rename. Empty input shows a toast and the listener returns false. Any
        // other input is written into family before the presenter saves it, and the listener
        // returns true. onFamilyUpdated or onSaveNameFailed then settles the cache.
        if (!isAdmin) {
            return;
        }
        FamilyDialogUtils.showInputDialog(getContext(), getString(FamilyStringIds.family_name), "", getString(FamilyStringIds.input_family_name), family.getFamilyName(), new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onConfirm(String inputStr) {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil2.showToast(getContext(), FamilyStringIds.family_name_not_empty);
                    return false;
                } else {
                    family.setFamilyName(inputStr);
                    familyPresenter.updateFamilyName(family);
                }
                return true;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onTariffClick() {
        // Opens the Tariff panel for this home through the shared manager, using the hosting
        // activity.
        WiserCommonManager.INSTANCE.openPanel(requireActivity(), "Tariff", family.getHomeId());
    }

    @Override
    public void onSaveNameFailed(String reason) {
        // Undoes the in-place rename from onFamilyNameClick by using the last saved name, then
        // shows the reason as a toast.
        family.setFamilyName(familyNameCache);
        ToastUtil2.showToastText(getContext(), reason);
    }

    @Override
    public void onTransferConfirm() {
        // Hands the member remembered by the transfer confirm dialog back to the presenter.
        familyPresenter.confirmTransfer(pendingTransferMember);
    }

    @Override
    public void setFamily(FamilyBean bean) {
        // Replacing the family also resets the rename fallback to the new bean's name.
        this.family = bean;
        this.familyNameCache = this.family.getFamilyName();
    }

    @Override
    public void onAddMemberClick() {
        // When LoginUserHelper.isUserLoggedIn returns true, the user is logged out and no share
        // dialog is shown. Otherwise the share dialog opens, and the option picked comes back
        // through onShareItemClick.
        if (LoginUserHelper.isUserLoggedIn()) {
            LoginUserHelper.logout(this.getContext());
            return;
        }

        ShareDialogFactory.INSTANCE.showShareDialog(getContext(), this);
        TrackingHelper.trackEvent("ty_03ibzmg7mbbzrgwiyjelnndggpk0w6p7");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The toolbar comes first, then initView assigns recyclerView, and only then does initData
        // use it and start the presenter queries.
        View rootView = inflater.inflate(LayoutRes7.family_activity_family_setting_full, container, false);
        initToolbar(rootView);
        initView(rootView);
        initData();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Dispatches on resultCode, not requestCode. 1003 carries a new name, 10001 a map
        // location, 10005 the room list, 2020 the redeem screen's invitation values and 10007 a
        // request to reload members. Other codes are ignored, and super is called in every case.
        switch (resultCode) {
            case 1003:
                // 修改名称返回
                if (data != null) {
                    String updateName = (String) data.getStringExtra("updateName");
                    family.setFamilyName(updateName);
                    familyAdapter.setFamily(family);
                }
                break;
            case 10001:
                // 修改地址返回
                if (data != null) {
                    latitude = data.getDoubleExtra("lat", 0);
                    longitude = data.getDoubleExtra("lng", 0);
                    country = data.getStringExtra("country");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    address = data.getStringExtra("address");
                    // isEmpty also catches null, so saveFamilyLocation never stores a null
                    // address.
                    if (TextUtils.isEmpty(address)) {
                        address = "";
                    }
                    saveFamilyLocation();
                }
                break;

            case 10005:
                if (data != null) {
                    // The room list is read as a raw serializable List and stored on the family
                    // without checking its element type.
                    List rooms = (List) data.getSerializableExtra("roomSize");
                    family.setRooms(rooms);
                    familyAdapter.setFamily(family);
                    break;
                }
                break;
            case 2020:
                // Missing extras fall back to false and -1, and these values replace the ones from
                // the presenter.
                boolean status = data.getBooleanExtra("status", false);
                long invitationId = data.getLongExtra("invitationId", -1);
                String invitationCode = data.getStringExtra("invitationCode");
                String invitationMessage = data.getStringExtra("invitationMsgContent");
                this.invitationValid = status;
                this.invitationId = invitationId;
                this.invitationCode = invitationCode;
                this.invitationMessage = invitationMessage;
                familyAdapter.setInvitationCodeValid(status);
                break;
            case 10007:
                familyPresenter.queryMemberList(family.getHomeId());
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before initData created the presenters.
        super.onDestroy();
        if (familyPresenter != null) {
            familyPresenter.onDestroy();
        }
        if (homePresenter != null) {
            homePresenter.onDestroy();
        }
    }

    @Override
    public void onLocationClick() {
        // Only admins can open the map, and only once a family is known. The map gets the home id
        // and name.
        if (!isAdmin) {
            return;
        }
        if (family == null) {
            return;
        }
        homePresenter.openMap(family.getHomeId(), family.getFamilyName());
    }

}
