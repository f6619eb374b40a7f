/*
 * Renders membership role choices (admin, ordinary, custom) as single-choice rows with a tick
 * icon, and room or scene rows that show a footer instead of a tick. buildMenuItems creates the
 * role rows from the viewer's role and the member's current role, and the adapter binds each row
 * by its type. A tap first clears every selected row, then selects the tapped role row and redraws
 * the rows it changed. Every tap of any type is then passed to the listener. setItemsEnabled
 * toggles only room and scene rows and rebinds the whole list.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import unnamed.FamilyStringIds;
import unnamed.FamilyViewIds;
import unnamed.TickIconFactory;
import unnamed.FamilyLayoutIds;

public class FamilyRightAdapter extends RecyclerView.Adapter<FamilyRightAdapter.MenuViewHolder> {
    /**
     * Held by reference, not copied; the click handler changes the selected flags of these same
     * objects, so the caller sees the new choice in its own list.
     */
    public List<MenuItem> items;
    public Context context;
    public OnItemClickListener listener;
    /**
     * Only a value of 0 makes bound rows set a content description; any other value leaves
     * descriptions alone.
     */
    public int role;

    public FamilyRightAdapter(Context context, int role, List<MenuItem> items, OnItemClickListener listener) {
        this.context = context;
        this.role = role;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem menuItem = items.get(position);
        // The view type is the MenuItem type constant, which lets the click handler read the row
        // kind from getItemViewType without looking at the item.
        return menuItem.type;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        MenuItem item = items.get(position);
        // One layout serves every type and holders are reused across types, so each branch sets
        // the visibility of every view it relies on; a type outside these five leaves the recycled
        // holder's previous state.
        switch (item.type) {
            case MenuItem.ADMIN:
            case MenuItem.ORDINARY:
            case MenuItem.CUSTOM_RIGHT:
                holder.titleView.setText(item.title);
                holder.subtitleView.setText(item.subtitle);
                holder.subtitleView.setVisibility(View.VISIBLE);
                TickIconFactory.applyStateIcon(holder.checkIcon, item.isSelected());
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.footerView.setVisibility(View.GONE);
                holder.footerIcon.setVisibility(View.GONE);
                break;
            case MenuItem.SELECT_ROOM:
            case MenuItem.SELECT_SCENE:
                holder.titleView.setText(item.title);
                holder.subtitleView.setVisibility(View.GONE);
                holder.checkIcon.setVisibility(View.GONE);
                holder.footerView.setVisibility(View.VISIBLE);
                holder.footerIcon.setVisibility(View.VISIBLE);
                break;
        }
        // Only ADMIN and ORDINARY rows get a description here; CUSTOM_RIGHT, room and scene rows
        // get none.
        if (role == 0) {
            switch (item.type) {
                case MenuItem.ADMIN:
                    holder.itemView.setContentDescription(context.getResources().getString(FamilyStringIds.auto_test_addfamily_setCharacter_setadmin));
                    break;
                case MenuItem.ORDINARY:
                    holder.itemView.setContentDescription(context.getResources().getString(FamilyStringIds.auto_test_addfamily_setCharacter_setordinary));
                    break;
                default:
                    break;
            }
        }
        // INVISIBLE rather than GONE, so a disabled row keeps its slot and the rows below it do
        // not move.
        holder.itemView.setVisibility(MenuItem.isItemEnabled(item) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setEnabled(MenuItem.isItemEnabled(item));
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same row layout is inflated for every view type; onBindViewHolder hides or shows its
        // parts per type.
        return new MenuViewHolder(View.inflate(context, FamilyLayoutIds.family_recycle_item_right_item, null));
    }

    public interface OnItemClickListener {
        void onItemClick(FamilyRightAdapter adapter, MenuItem item);
    }

    /**
     * Type, title and subtitle are fixed at construction; selected and enabled change at runtime
     * and are read on every bind.
     */
    public static class MenuItem {
        public static final int ADMIN = 0;
        public static final int ORDINARY = 1;
        public static final int CUSTOM_RIGHT = 2;
        public static final int SELECT_ROOM = 3;
        public static final int SELECT_SCENE = 4;

        public final int type;
        public final String title;
        public final String subtitle;
        public boolean selected;
        public boolean enabled;
        public String detail;

        /**
         * selected starts false; buildMenuItems and the click handler set it afterwards.
         */
        public MenuItem(@MenuItemType int type, String title, String subtitle, String detail, boolean enabled) {
            this.type = type;
            this.title = title;
            this.subtitle = subtitle;
            this.detail = detail;
            this.enabled = enabled;
        }

        public static boolean isItemEnabled(MenuItem item) {
            return item.enabled;
        }

        /**
         * Returns the value just stored, not the previous one.
         */
        public static boolean setItemEnabled(MenuItem item, boolean enabled) {
            item.enabled = enabled;
            return enabled;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Produces role rows only, never room or scene rows, and every row is enabled.
         * selectedRole maps 1 to admin, 0 to ordinary and -1 to custom. Example: currentRole 2,
         * selectedRole 0, isFuncOpen true gives [ADMIN unselected, ORDINARY selected, CUSTOM_RIGHT
         * unselected]. With any other currentRole, the list starts at ORDINARY.
         */
        public static List<MenuItem> buildMenuItems(Context context, boolean isFuncOpen,
                                                    int currentRole, int selectedRole, boolean enabled) {
            List<MenuItem> items = new ArrayList<>();

            // the admin entry is offered only when the current role is 2
            if (currentRole == 2) {
                MenuItem admin = new MenuItem(
                        MenuItem.ADMIN,
                        context.getString(FamilyStringIds.ty_manager),
                        context.getString(FamilyStringIds.family_member_jurisdiction_manager_sub),
                        "",
                        true
                );
                admin.setSelected(selectedRole == 1);
                items.add(admin);
            }

            MenuItem ordinary = new MenuItem(
                    MenuItem.ORDINARY,
                    context.getString(FamilyStringIds.family_ordinary_member),
                    context.getString(FamilyStringIds.family_member_jurisdiction_normal_sub),
                    "",
                    true
            );
            ordinary.setSelected(selectedRole == 0);
            items.add(ordinary);

            if (isFuncOpen) {
                MenuItem checkRight = new MenuItem(
                        MenuItem.CUSTOM_RIGHT,
                        context.getString(FamilyStringIds.family_member_jurisdiction_custom),
                        context.getString(FamilyStringIds.family_member_jurisdiction_custom_sub),
                        "",
                        true
                );
                checkRight.setSelected(selectedRole == -1);
                items.add(checkRight);
            }

            return items;
        }

        /**
         * Source retention: the annotation only lets lint check the type argument and is gone at
         * runtime.
         */
        @IntDef({ADMIN, ORDINARY, CUSTOM_RIGHT, SELECT_ROOM, SELECT_SCENE})
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.FIELD, ElementType.PARAMETER})
        public @interface MenuItemType {
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView footerView;
        public final ImageView footerIcon;
        public final ImageView checkIcon;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(FamilyViewIds.tv_title);
            subtitleView = itemView.findViewById(FamilyViewIds.tv_sub_title);
            footerView = itemView.findViewById(FamilyViewIds.tv_foot);
            footerIcon = itemView.findViewById(FamilyViewIds.iv_foot);
            checkIcon = itemView.findViewById(FamilyViewIds.iv_check);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // A holder whose row was removed or is still waiting for layout has no
                    // position; using it would index the list out of range.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MenuItem item = items.get(getAdapterPosition());
                    int itemType = getItemViewType();

                    if (itemType == MenuItem.ADMIN || itemType == MenuItem.ORDINARY || itemType == MenuItem.CUSTOM_RIGHT) {
                        int itemCount = items.size();

                        // Clears every selected row, including the tapped one, before selecting
                        // the tapped row, so exactly one role row stays selected. Example:
                        // ORDINARY at 1 is selected and ADMIN at 0 is tapped; row 1 is cleared and
                        // redrawn, then row 0 is selected and redrawn.
                        for (int i = 0; i < itemCount; i++) {
                            MenuItem otherItem = items.get(i);
                            if (otherItem.isSelected()) {
                                otherItem.setSelected(false);
                                notifyItemChanged(i);
                            }
                        }

                        item.setSelected(true);
                        FamilyRightAdapter.this.notifyItemChanged(getAdapterPosition());
                    }

                    // The listener also gets room and scene taps, which change no selection here.
                    if (listener != null) {
                        listener.onItemClick(FamilyRightAdapter.this, item);
                    }
                }
            });
        }
    }

    /**
     * Role rows keep their enabled state. A full rebind is needed because any of the rows may have
     * changed.
     */
    public void setItemsEnabled(boolean enabled) {
        for (MenuItem item : items) {
            if (item.type == MenuItem.SELECT_ROOM || item.type == MenuItem.SELECT_SCENE) {
                MenuItem.setItemEnabled(item, enabled);
            }
        }
        notifyDataSetChanged();
    }
}
