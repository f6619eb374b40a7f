package com.tuya.smart.familymember.land.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.api.bean.MemberDeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.FamilyStringIds;
import unnamed.IdRes5;
import unnamed.LayoutRes7;
import unnamed.RoleLabels;

/**
 * The rows of the family member pane: the member (name, account, role), its role, the rooms and
 * scenes of a member with custom rights (role -1), linking an account, the pending invitation, the
 * member's devices, and removing the member. Taps go to the three listeners.
 */
public class LandFamilyMemberSettingAdapter extends RecyclerView.Adapter<LandFamilyMemberSettingAdapter.RowHolder> {
    private static final int HEADER = 0;
    private static final int ROLE = 1;
    private static final int ROOMS = 2;
    private static final int SCENES = 3;
    private static final int LINK = 4;
    private static final int INVITE = 5;
    private static final int CANCEL_INVITE = 6;
    private static final int DEVICE = 7;
    private static final int REMOVE = 8;

    private final Context context;
    private MemberModel model;
    private List<MemberDeviceBean> devices = new ArrayList<>();
    private final List<int[]> rows = new ArrayList<>();
    private OnMemberHeaderClickListener headerListener;
    private OnMemberFooterClickListener footerListener;
    private OnSecurityDeviceClickListener deviceListener;

    public interface OnMemberHeaderClickListener {
        void onEditNameClick();

        /** The role row: the role dialog. */
        void onUnlinkAccount();

        /** The rooms row: the room picker. */
        void onHomeAction();

        /** The scenes row: the scene picker. */
        void onDeleteMember();

        void goLinkedAccount();
    }

    public interface OnMemberFooterClickListener {
        void onShareClick();

        void cancelInvitation();

        void onDeleteClick();
    }

    public interface OnSecurityDeviceClickListener {
        void openDevicePanel(String devId);
    }

    public LandFamilyMemberSettingAdapter(Context context, MemberModel model) {
        this.context = context;
        this.model = model;
        buildRows();
    }

    public void setOnMemberHeaderClickListener(OnMemberHeaderClickListener listener) {
        headerListener = listener;
    }

    public void setOnMemberFooterClickListener(OnMemberFooterClickListener listener) {
        footerListener = listener;
    }

    public void setOnSecurityDeviceClickListener(OnSecurityDeviceClickListener listener) {
        deviceListener = listener;
    }

    /** The role picked in the role dialog: 1 and up administer the home. */
    public void updateRole(int role) {
        model.getMember().setRole(role);
        model.getMember().setAdmin(role >= 1);
        buildRows();
    }

    public void updateMember(MemberModel model) {
        this.model = model;
        buildRows();
    }

    public void updateMemberName(String name) {
        buildRows();
    }

    public void setRoomCount(int count) {
        model.getRoomItem().setCount(count);
        buildRows();
    }

    public void setSceneCount(int count) {
        model.getSceneItem().setCount(count);
        buildRows();
    }

    public void setDevices(List<MemberDeviceBean> devices) {
        this.devices = devices;
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        MemberBean member = model.getMember();
        rows.add(new int[]{HEADER});
        rows.add(new int[]{ROLE});
        if (member.getRole() == -1) {
            rows.add(new int[]{ROOMS});
            rows.add(new int[]{SCENES});
        }
        if (TextUtils.isEmpty(member.getAccount())) {
            rows.add(new int[]{LINK});
        }
        // Status 1: invited, not joined yet; status 4: the invitation ran out.
        if (model.canManageMember() && (member.getMemberStatus() == 1 || member.getMemberStatus() == 4)) {
            rows.add(new int[]{INVITE});
            if (member.getMemberStatus() == 1) {
                rows.add(new int[]{CANCEL_INVITE});
            }
        }
        for (int i = 0; i < devices.size(); i++) {
            rows.add(new int[]{DEVICE, i});
        }
        if (model.canManageMember()) {
            rows.add(new int[]{REMOVE});
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[0];
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(LayoutRes7.family_recycle_item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final int[] row = rows.get(position);
        MemberBean member = model.getMember();
        String title = "";
        String subtitle = "";
        String value = "";
        switch (row[0]) {
            case HEADER:
                title = member.getMemberName();
                subtitle = member.getAccount();
                break;
            case ROLE:
                title = context.getString(FamilyStringIds.family_role_setting);
                value = RoleLabels.getRoleName(member.getRole());
                break;
            case ROOMS:
                title = context.getString(FamilyStringIds.family_member_rooms);
                value = String.valueOf(model.getRoomItem().getCount());
                break;
            case SCENES:
                title = context.getString(FamilyStringIds.family_member_scenes);
                value = String.valueOf(model.getSceneItem().getCount());
                break;
            case LINK:
                title = context.getString(FamilyStringIds.family_member_account);
                break;
            case INVITE:
                title = context.getString(FamilyStringIds.family_share_invite_title);
                break;
            case CANCEL_INVITE:
                title = context.getString(FamilyStringIds.cancel);
                break;
            case DEVICE:
                title = devices.get(row[1]).getName();
                break;
            case REMOVE:
                title = context.getString(FamilyStringIds.ty_remove);
                break;
        }
        holder.title.setText(title);
        holder.subtitle.setText(subtitle);
        holder.subtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        holder.value.setText(value);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onRowClick(row);
            }
        });
    }

    private void onRowClick(int[] row) {
        switch (row[0]) {
            case HEADER:
                if (headerListener != null) headerListener.onEditNameClick();
                break;
            case ROLE:
                if (headerListener != null) headerListener.onUnlinkAccount();
                break;
            case ROOMS:
                if (headerListener != null) headerListener.onHomeAction();
                break;
            case SCENES:
                if (headerListener != null) headerListener.onDeleteMember();
                break;
            case LINK:
                if (headerListener != null) headerListener.goLinkedAccount();
                break;
            case INVITE:
                if (footerListener != null) footerListener.onShareClick();
                break;
            case CANCEL_INVITE:
                if (footerListener != null) footerListener.cancelInvitation();
                break;
            case DEVICE:
                if (deviceListener != null) deviceListener.openDevicePanel(devices.get(row[1]).getDevId());
                break;
            case REMOVE:
                if (footerListener != null) footerListener.onDeleteClick();
                break;
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final TextView value;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes5.member_name);
            subtitle = itemView.findViewById(IdRes5.member_account);
            value = itemView.findViewById(IdRes5.tv_admin);
        }
    }

    /** A counted row (the member's rooms or scenes). */
    public static class CountItem {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * The member shown and who looks at it: role is the viewer's role in the home (2 owner,
     * 1 administrator, 0 member), user the logged-in user.
     */
    public static class MemberModel {
        private final MemberBean member;
        private final int role;
        private final User user;
        private final CountItem roomItem = new CountItem();
        private final CountItem sceneItem = new CountItem();

        public MemberModel(MemberBean member, int role, User user) {
            this.member = member;
            this.role = role;
            this.user = user;
        }

        public MemberBean getMember() {
            return member;
        }

        /** A member entry of the home (not an account still to be invited). */
        public boolean isHomeMember() {
            return member.getMemberId() > 0;
        }

        public boolean isCurrentUser() {
            return user != null && user.getUid() != null && user.getUid().equals(member.getUid());
        }

        /** The owner manages every other member; an administrator manages those who do not administer. */
        public boolean canManageMember() {
            return role == 2 && !isCurrentUser() || role == 1 && member.getRole() < 1 && !isCurrentUser();
        }

        /** The viewer may see the member's rights but not change them. */
        public boolean isReadOnly() {
            return !canManageMember();
        }

        public CountItem getRoomItem() {
            return roomItem;
        }

        public CountItem getSceneItem() {
            return sceneItem;
        }
    }
}
