/*
 * Feeds a RecyclerView for a tablet family settings screen with three kinds of rows: one head row
 * for family name, rooms and location, one row per member, and one bottom row of actions and
 * settings. Positions map as head at 0, members at 1 through n, and bottom at n+1, so member rows
 * read members.get(position - 1). The host pushes state through updateData, setFamily and the
 * setters, and onBindViewHolder reads these fields on every bind. updateData, setFamily and
 * setInvitationCodeValid refresh rows at once, while setDeleteMode and setTransferEnabled only
 * store a flag read on the next bind. Clicks are forwarded through OnItemClickListener and
 * OnHeadFootClickListener to the host.
 */
package com.tuya.smart.family.main.view.activity.land.family.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.ui.kit.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.uispecs.component.AdaptiveItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FamilyStringIds;
import unnamed.IdRes5;
import unnamed.LayoutRes7;
import unnamed.ThemeColorRes;
import unnamed.MapEntranceChecker;
import unnamed.ValidTimeFormatter;

/**
 * 平板家庭设置页适配器
 */
public class LandFamilySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the head and bottom types each occur once per list.
     */
    private static final int ITEM_TYPE_HEAD = 0;
    private static final int ITEM_TYPE_MEMBER = 1;
    private static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * Source of the head row's name and room count; when null, the head row leaves its subtitles
     * as they were.
     */
    public FamilyBean family;
    /**
     * Member rows in display order; row position p shows members.get(p - 1). Replaced as a whole
     * by updateData and never edited here.
     */
    public List<MemberBean> members;
    /**
     * Switches the head items between editable and read-only and shows or hides the add member
     * button.
     */
    public boolean editable;
    public boolean invitationCodeValid;
    public Context context;
    /**
     * Role of the viewing user; role 1 hides the leave button in the bottom row. Starts at -1, but
     * the constructor always overwrites it.
     */
    public int currentRole = -1;
    /**
     * Read once in the constructor from the SDK user instance and compared with each member's uid
     * to find the viewer's own row.
     */
    public User currentUser;
    public boolean transferEnabled;
    /**
     * Filled from updateData's tariff argument and shown as the currency code; whether it is null
     * decides if the tariff and currency rows appear.
     */
    public String invitationCode;

    /**
     * Starts with an empty member list so getItemCount and getItemViewType work before the first
     * updateData, giving only the head and bottom rows.
     */
    public LandFamilySettingAdapter(Context context, FamilyBean familyBean, int userRole) {
        members = new ArrayList<>();
        this.invitationCode = null;
        this.context = context;
        this.family = familyBean;
        currentUser = TuyaHomeSdk.getUserInstance().getUser();
        currentRole = userRole;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per member: three members give 5 rows, and a null list gives 2.
        if (members != null) {
            return 2 + members.size();
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 members, positions 1 to 3 are members and 4 is the bottom; with an empty list the
        // size check sends position 1 straight to the bottom row.
        if (position == 0) {
            return ITEM_TYPE_HEAD;
        } else if (position > 0 && members.size() > 0 && position <= members.size()) {
            return ITEM_TYPE_MEMBER;
        } else {
            return ITEM_TYPE_BOTTOM;
        }
    }

    /**
     * Role 1 maps to the manager label and role 2 to the owner label; any other role yields an
     * empty string, leaving the label blank.
     */
    public final String getRoleText(int role) {
        if (role == 1) {
            return context.getString(FamilyStringIds.ty_manager);
        }
        if (role == 2) {
            return context.getString(FamilyStringIds.ty_owner);
        }
        return "";
    }

    /**
     * A member with id 0 but a positive invitation id is treated as a pending invitee, and its
     * label shows the invitation's valid time through ValidTimeFormatter instead of a role.
     */
    public final String getMemberStatusText(MemberBean memberBean) {
        if (memberBean.getMemberId() == 0 && memberBean.getInvitationId() > 0) {
            return ValidTimeFormatter.format(context, memberBean.getValidTime());
        }
        return getRoleText(memberBean.getRole());
    }

    /**
     * Keeps the given list reference and redraws every row; the list should be non-null, because
     * getItemViewType calls size() on it.
     */
    public void updateData(List<MemberBean> memberList, boolean familyEditable, boolean codeValid, String tariff) {
        this.members = memberList;
        editable = familyEditable;
        invitationCodeValid = codeValid;
        invitationCode = tariff;
        notifyDataSetChanged();
    }

    /**
     * Only the bottom row's status text depends on this flag, but notifyDataSetChanged rebinds
     * every row.
     */
    public void setInvitationCodeValid(boolean valid) {
        invitationCodeValid = valid;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is derived from position again, so the casts below rely on the same mapping
        // used when the holder was created.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case ITEM_TYPE_HEAD:
                SettingHeadHolder headHolder = (SettingHeadHolder) holder;
                // With a null family the subtitles are not touched, so a recycled head holder
                // keeps its earlier values.
                if (family != null) {
                    headHolder.familyNameItem.setSubtitle(family.getFamilyName());
                    List<?> rooms = family.getRooms();
                    if (rooms != null) {
                        // The %s placeholder is swapped by plain text replacement, not
                        // String.format: 3 rooms turn the template's %s into 3. A null room list
                        // shows 0.
                        headHolder.roomManageItem.setSubtitle(context.getString(FamilyStringIds._room).replace("%s", "" + rooms.size()));
                    } else {
                        headHolder.roomManageItem.setSubtitle(context.getString(FamilyStringIds._room).replace("%s", "0"));
                    }
                }
                // editable also governs the location item, even when the map check below hides it.
                if (!editable) {
                    headHolder.familyNameItem.showReadOnly();
                    headHolder.roomManageItem.showReadOnly();
                    headHolder.locationItem.showReadOnly();
                } else {
                    headHolder.familyNameItem.showEditable();
                    headHolder.roomManageItem.showEditable();
                    headHolder.locationItem.showEditable();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("show map entrance: ");
                sb.append(MapEntranceChecker.isMapEntranceEnabled());
                // With the map entrance off, the location row and its divider are hidden and the
                // room item becomes the last visible head item, so it takes the bottom-rounded
                // background.
                if (!MapEntranceChecker.isMapEntranceEnabled()) {
                    headHolder.locationItem.setVisibility(View.GONE);
                    headHolder.roomManageLine.setVisibility(View.GONE);
                    headHolder.roomManageItem.setBackgroundResource(R.drawable.wiser_pad_white_bottom_radius_bg);
                    return;
                }
                // Both branches set visibility and background explicitly, because a recycled head
                // holder may carry the other branch's state; here location is last and gets the
                // rounded bottom while the room item gets a flat themed color.
                headHolder.locationItem.setVisibility(View.VISIBLE);
                headHolder.roomManageLine.setVisibility(View.VISIBLE);
                headHolder.roomManageItem.setBackgroundColor(context.getResources().getColor(ThemeColorRes.family_themed_list_item_bg_color));
                headHolder.locationItem.setBackgroundResource(R.drawable.wiser_pad_white_bottom_radius_bg);
                return;
            case ITEM_TYPE_MEMBER:
                // Only the first member row, position 1, gets rounded top corners; later rows get
                // a flat color so the rows read as one card.
                if (position == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.wiser_pad_white_top_radius_bg);
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(ThemeColorRes.family_themed_list_item_bg_color));
                }
                MemberHolder viewHolder = (MemberHolder) holder;
                final MemberBean memberBean = members.get(position - 1);
                // An empty or null head URL falls back to the bundled default avatar; otherwise
                // the URL is parsed and loaded into the drawee view.
                if (TextUtils.isEmpty(memberBean.getHeadUrl())) {
                    viewHolder.headIcon.setActualImageResource(R.drawable.personal_user_icon_default);
                } else {
                    viewHolder.headIcon.setImageURI(Uri.parse(memberBean.getHeadUrl()));
                }
                viewHolder.nameView.setText(memberBean.getMemberName());
                // Visibility and both text colors are reset before the status switch because
                // statuses 3 and 4 and the pending case change them, and a recycled row would
                // otherwise stay hidden or warning-colored.
                viewHolder.itemView.setVisibility(View.VISIBLE);
                viewHolder.accountView.setTextColor(context.getResources().getColor(ThemeColorRes.family_themed_list_item_subtitle_color));
                viewHolder.adminView.setTextColor(context.getResources().getColor(ThemeColorRes.family_themed_list_item_subtitle_color));
                // 成员状态：1 等待加入，4 邀请失效，2 显示账号，3 隐藏该项
                switch (memberBean.getMemberStatus()) {
                    case 1:
                        viewHolder.accountView.setVisibility(View.VISIBLE);
                        viewHolder.accountView.setText(context.getString(FamilyStringIds.home_wait_join));
                        // For a waiting pending invitee the label below, which then shows the
                        // valid time, is drawn in the warning color.
                        if (memberBean.getMemberId() == 0 && memberBean.getInvitationId() > 0) {
                            viewHolder.adminView.setTextColor(context.getResources().getColor(ThemeColorRes.family_themed_warning_color));
                        }
                        break;
                    case 4:
                        viewHolder.accountView.setVisibility(View.VISIBLE);
                        viewHolder.accountView.setTextColor(context.getResources().getColor(ThemeColorRes.family_themed_warning_color));
                        viewHolder.accountView.setText(context.getResources().getString(FamilyStringIds.family_invitation_invalid));
                        break;
                    case 2:
                        // Each branch breaks on its own, so status 2 never falls through into
                        // status 3's hide step.
                        if (TextUtils.isEmpty(memberBean.getAccount())) {
                            viewHolder.accountView.setVisibility(View.GONE);
                            break;
                        } else {
                            viewHolder.accountView.setVisibility(View.VISIBLE);
                            viewHolder.accountView.setText(memberBean.getAccount());
                            break;
                        }
                    case 3:
                        // The row still counts in getItemCount; only its view is hidden.
                        viewHolder.itemView.setVisibility(View.GONE);
                        break;
                    default:
                        viewHolder.accountView.setVisibility(View.GONE);
                        break;
                }

                // Set after the switch for every status, so the label is either a role or the
                // invitation's valid time.
                viewHolder.adminView.setText(getMemberStatusText(memberBean));
                // The lambda captures this bind's memberBean, so a tap reports the member bound at
                // that moment; with no itemClickListener the tap is only tracked.
                viewHolder.itemLayout.setOnClickListener(view -> {
                    ViewTrackerAgent.onClick(view);
                    if (itemClickListener != null) {
                        itemClickListener.onMemberClick(memberBean);
                    }
                });
                viewHolder.itemLayout.setContentDescription(context.getString(FamilyStringIds.auto_test_familyset_memberlist));
                // For the viewer's own row when their user type is 8, the account text becomes the
                // not logged in string; this runs after the status switch so it replaces any
                // account or waiting text.
                if (currentUser != null && currentUser.getUserType() == 8 && TextUtils.equals(memberBean.getUid(), currentUser.getUid())) {
                    viewHolder.accountView.setText(FamilyStringIds.family_not_login);
                    return;
                }
                return;
            case ITEM_TYPE_BOTTOM:
                SettingBottomHolder bottomHolder = (SettingBottomHolder) holder;
                // The add member button follows editable and the transfer row follows
                // transferEnabled, both read only at this bind.
                if (!editable) {
                    bottomHolder.addMemberButton.setVisibility(View.GONE);
                } else {
                    bottomHolder.addMemberButton.setVisibility(View.VISIBLE);
                }
                if (transferEnabled) {
                    bottomHolder.transferLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomHolder.transferLayout.setVisibility(View.GONE);
                }

                // Viewers with role 1 get no leave button; all others see it, labelled delete or
                // remove according to deleteMode.
                if (currentRole == 1) {
                    bottomHolder.leaveButton.setVisibility(View.GONE);
                } else {
                    bottomHolder.leaveButton.setVisibility(View.VISIBLE);
                }
                bottomHolder.leaveButton.setText(deleteMode ? FamilyStringIds.family_delete : FamilyStringIds.family_remove);
                bottomHolder.invitationCodeStatusView.setText(invitationCodeValid ? FamilyStringIds.sewiser_invitation_code_status_valid
                        : FamilyStringIds.sewiser_invitation_code_status_invalid);
                // A null invitationCode hides both the tariff and currency rows; any non-null
                // value, even an empty one, shows them with that value as the currency code.
                if (invitationCode == null) {
                    bottomHolder.tariffLayout.setVisibility(View.GONE);
                    bottomHolder.currencyLayout.setVisibility(View.GONE);
                } else {
                    bottomHolder.tariffLayout.setVisibility(View.VISIBLE);
                    bottomHolder.currencyLayout.setVisibility(View.VISIBLE);
                }
                bottomHolder.currencyCodeView.setText(invitationCode);
                return;
            default:
                return;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown view types fall back to the member layout and holder.
        switch (viewType) {
            case ITEM_TYPE_HEAD:
                return new SettingHeadHolder(LayoutInflater.from(context)
                        .inflate(LayoutRes7.family_recycle_item_setting_head, parent, false));
            case ITEM_TYPE_MEMBER:
                return new MemberHolder(LayoutInflater.from(context)
                        .inflate(LayoutRes7.family_recycle_item_member, parent, false));
            case ITEM_TYPE_BOTTOM:
                return new SettingBottomHolder(LayoutInflater.from(context)
                        .inflate(LayoutRes7.family_recycle_item_setting_bottom, parent, false));
            default:
                return new MemberHolder(LayoutInflater.from(context)
                        .inflate(LayoutRes7.family_recycle_item_member, parent, false));
        }
    }

    /**
     * Inner class so its handlers reach the adapter's context and current headFootClickListener at
     * click time; titles and handlers are set once here, while subtitles and states are set on
     * each bind.
     */
    public class SettingHeadHolder extends RecyclerView.ViewHolder {
        public AdaptiveItemView familyNameItem; //家庭名称
        public AdaptiveItemView roomManageItem; //房间管理
        public AdaptiveItemView locationItem; //家庭位置
        public View roomManageLine; //房间管理与家庭位置之间的分割线

        public SettingHeadHolder(View itemView) {
            super(itemView);
            familyNameItem = itemView.findViewById(IdRes5.aiv_family_name);
            roomManageItem = itemView.findViewById(IdRes5.aiv_room_manage);
            locationItem = itemView.findViewById(IdRes5.aiv_family_location);
            roomManageLine = itemView.findViewById(IdRes5.aiv_room_manage_line);
            familyNameItem.setTitle(FamilyStringIds.family_name);
            roomManageItem.setTitle(FamilyStringIds.room_manage);
            locationItem.setTitle(FamilyStringIds.family_location);
            // These three handlers call headFootClickListener directly, so it has to be set before
            // the head row is tapped.
            familyNameItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    headFootClickListener.onFamilyNameClick();
                }
            });
            familyNameItem.setContentDescription(context.getString(FamilyStringIds.auto_test_familyset_name));

            roomManageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    headFootClickListener.onRoomManageClick();
                }
            });
            roomManageItem.setContentDescription(context.getString(FamilyStringIds.auto_test_familyset_room));

            locationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    headFootClickListener.onLocationClick();
                }
            });
            locationItem.setContentDescription(context.getString(FamilyStringIds.auto_test_familyset_location));
        }
    }

    /**
     * Only looks up views; content and the click handler are bound per position in
     * onBindViewHolder.
     */
    public class MemberHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView headIcon;
        public TextView nameView;
        public TextView accountView;
        public View itemLayout;
        public TextView adminView;

        public MemberHolder(View v) {
            super(v);
            headIcon = v.findViewById(IdRes5.iv_head_icon);
            // 255 makes the avatar fully opaque.
            headIcon.setImageAlpha(255);
            nameView = v.findViewById(IdRes5.member_name);
            accountView = v.findViewById(IdRes5.member_account);
            itemLayout = v.findViewById(IdRes5.rl_family_member);
            adminView = v.findViewById(IdRes5.tv_admin);
        }
    }

    /**
     * Handlers are bound once and check headFootClickListener on each click, so taps before a
     * listener is set are only tracked.
     */
    public class SettingBottomHolder extends RecyclerView.ViewHolder {
        public TextView leaveButton;  //退出家庭按钮
        public TextView addMemberButton; //添加成员
        public RelativeLayout transferLayout; //移交家庭按钮
        public TextView invitationCodeStatusView; //邀请码是否有效
        public TextView currencyCodeView; //货币代码
        public RelativeLayout tariffLayout; //电价
        public RelativeLayout currencyLayout; //货币

        public SettingBottomHolder(View itemView) {
            super(itemView);
            leaveButton = itemView.findViewById(IdRes5.tv_leave_family);
            addMemberButton = itemView.findViewById(IdRes5.tv_add_member);
            transferLayout = itemView.findViewById(IdRes5.rl_transfer_family);
            invitationCodeStatusView = itemView.findViewById(IdRes5.tv_invitation_code_status);
            currencyCodeView = itemView.findViewById(IdRes5.tv_currency_code);
            tariffLayout = itemView.findViewById(IdRes5.rl_tariff);
            currencyLayout = itemView.findViewById(IdRes5.rl_currency);
            leaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (headFootClickListener != null) {
                        headFootClickListener.onLeaveFamilyClick();
                    }
                }
            });
            leaveButton.setContentDescription(context.getString(FamilyStringIds.auto_test_familyset_remove));

            addMemberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (headFootClickListener != null) {
                        headFootClickListener.onAddMemberClick();
                    }
                }
            });
            addMemberButton.setContentDescription(context.getString(FamilyStringIds.auto_test_familyset_memberadd));

            transferLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (headFootClickListener != null) {
                        headFootClickListener.onTransferFamilyClick();
                    }
                }
            });

            // The tariff row is clickable, while the currency row gets no handler.
            tariffLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (headFootClickListener != null) {
                        headFootClickListener.onTariffClick();
                    }
                }
            });

        }
    }

    /**
     * Implemented by the host to react to a member row tap with that row's MemberBean.
     */
    public interface OnItemClickListener {
        void onMemberClick(MemberBean memberBean);
    }

    public OnItemClickListener itemClickListener;
    public OnHeadFootClickListener headFootClickListener;

    public void setOnHeadFootClickListener(OnHeadFootClickListener headFootClickListener) {
        this.headFootClickListener = headFootClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the flag only; the leave button text changes at the next bind of the bottom row.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Stores the flag only; the transfer row appears or hides at the next bind of the bottom row.
     */
    public void setTransferEnabled(boolean transferEnabled) {
        this.transferEnabled = transferEnabled;
    }

    /**
     * Refreshes only position 0, since the head row is the only one that reads family.
     */
    public void setFamily(FamilyBean family) {
        this.family = family;
        this.notifyItemChanged(0);
    }

    public boolean deleteMode;

    /**
     * Callbacks from the head row items and the bottom row buttons, each fired after the click is
     * passed to ViewTrackerAgent.
     */
    public interface OnHeadFootClickListener {
        void onTransferFamilyClick();

        void onRoomManageClick();

        void onLeaveFamilyClick();

        void onAddMemberClick();

        void onLocationClick();

        void onTariffClick();

        void onFamilyNameClick();
    }
}
