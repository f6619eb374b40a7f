/*
 * Shows a multi-select list of rooms under a section header. buildRoomItems turns RoomAuthBean
 * records into a header row plus room rows tagged by position, and the caller passes that list to
 * setRooms. Binding draws each row's tick from its bean's auth flag and its background from the
 * row type, so the group looks like one rounded block. A tap flips the bean's auth flag in place
 * and tells the listener. getSelectedRooms then gathers the beans whose flag is set.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.family.ui.kit.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import unnamed.ThemeColorRes;
import unnamed.FamilyStringIds;
import unnamed.FamilyViewIds;
import unnamed.TickIconFactory;
import unnamed.FamilyLayoutIds;

public class RoomPickAdapter extends RecyclerView.Adapter<RoomPickAdapter.RoomViewHolder> {
    /**
     * Room rows share their RoomAuthBean objects with the caller, so toggling a row changes the
     * caller's beans too.
     */
    public List<RoomItem> rooms = new ArrayList<>();
    public Context context;
    public OnSelectionChangeListener selectionListener;

    public RoomPickAdapter(Context context) {
        this.context = context;
    }

    public static List<RoomItem> buildRoomItems(Context context, List<RoomAuthBean> roomAuthBeans) {
        List<RoomItem> items = new ArrayList<>();
        // With no beans there is no header either; the result is an empty list.
        if (roomAuthBeans == null || roomAuthBeans.isEmpty()) {
            return items;
        }

        List<RoomAuthBean> assigned = new ArrayList<>();
        List<RoomAuthBean> subRooms = new ArrayList<>();

        // Only beans whose type is not 2 reach the returned list.
        for (RoomAuthBean room : roomAuthBeans) {
            if (room.getType() == 2) {
                subRooms.add(room);
            } else {
                assigned.add(room);
            }
        }

        // The header is added only when at least one room row follows it.
        if (!assigned.isEmpty()) {
            items.add(RoomItem.createSectionItem(context.getString(FamilyStringIds.family_device_assigned)));
            // a lone room is drawn with the single-row background
            if (assigned.size() == 1) {
                RoomAuthBean room = assigned.get(0);
                RoomItem item = RoomItem.createRoomItem(room.getName());
                item.authBean = room;
                items.add(item);
            } else {
                // Position decides the row shape. For three rooms A, B and C the result is A TOP,
                // B NORMAL, C BOTTOM; for two rooms it is TOP then BOTTOM, with no NORMAL row.
                int count = assigned.size();
                for (int i = 0; i < count; i++) {
                    RoomAuthBean room = assigned.get(i);
                    RoomItem item;
                    if (i == 0) {
                        item = RoomItem.createTypedItem(room.getName(), RoomItem.TOP);
                    } else if (i == count - 1) {
                        item = RoomItem.createTypedItem(room.getName(), RoomItem.BOTTOM);
                    } else {
                        item = RoomItem.createTypedItem(room.getName(), RoomItem.NORMAL);
                    }
                    item.authBean = room;
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
        RoomItem item = rooms.get(position);
        return RoomItem.getType(item);
    }

    /**
     * Returns a fresh list on each call, so the caller can keep or change it without affecting the
     * adapter.
     */
    public ArrayList<RoomAuthBean> getSelectedRooms() {
        if (rooms == null || rooms.isEmpty()) {
            return new ArrayList<>();
        }

        ArrayList<RoomAuthBean> selectedRooms = new ArrayList<>();
        for (RoomItem item : rooms) {
            // Section rows carry no bean and are skipped.
            if (item.authBean != null && item.authBean.isAuth()) {
                selectedRooms.add(item.authBean);
            }
        }
        return selectedRooms;
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        RoomItem item = rooms.get(position);
        holder.getTextView().setText(item.title);

        // Header rows have no bean and their layout may lack the tick view, so both are checked
        // before the icon is set.
        if (holder.getCheckView() != null && item.authBean != null) {
            TickIconFactory.applyStateIcon(holder.getCheckView(), item.authBean.isAuth());
        }

        // TOP and BOTTOM drawables give the first and last rows rounded ends, NORMAL rows get a
        // flat list color between them, and SECTION rows blend into the page background.
        switch (RoomItem.getType(item)) {
            case RoomItem.SECTION:
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, ThemeColorRes.family_themed_page_bg_color));
                break;
            case RoomItem.TOP:
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_top);
                break;
            case RoomItem.BOTTOM:
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_bottom);
                break;
            case RoomItem.NORMAL:
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, ThemeColorRes.family_themed_list_item_bg_color));
                break;
            case RoomItem.SINGLE:
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_single);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Headers get the section title layout; every other type uses the room pick layout.
        return viewType == RoomItem.SECTION
                ? new RoomViewHolder(View.inflate(context, FamilyLayoutIds.family_recycle_item_section_title, null))
                : new RoomViewHolder(View.inflate(context, FamilyLayoutIds.family_recycle_item_room_pick, null));
    }

    public void setSelectionListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Stores the reference without notifying, so the list shows the new rows only after the caller
     * refreshes the adapter.
     */
    public void setRooms(List<RoomItem> rooms) {
        this.rooms = rooms;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public TextView textView;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            checkView = itemView.findViewById(FamilyViewIds.iv_check);
            textView = itemView.findViewById(FamilyViewIds.tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Tapping a header changes no bean but still redraws that row and calls the
                    // listener.
                    RoomItem item = rooms.get(getAdapterPosition());
                    if (item != null && item.authBean != null) {
                        item.authBean.setAuth(!item.authBean.isAuth());
                    }
                    notifyItemChanged(getAdapterPosition());

                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getCheckView() {
            return checkView;
        }
    }

    /**
     * Type and title are fixed; authBean is set after creation and stays null for section rows.
     */
    public static class RoomItem {
        public static final int SECTION = 0;
        public static final int SINGLE = 1;
        public static final int TOP = 2;
        public static final int BOTTOM = 3;
        public static final int NORMAL = 4;

        public final int type;
        public final String title;
        public RoomAuthBean authBean;

        public RoomItem(@RoomItemType int type, String title) {
            this.title = title;
            this.type = type;
        }

        public static int getType(RoomItem item) {
            return item.type;
        }

        public static RoomItem createTypedItem(String title, @RoomItemType int type) {
            return new RoomItem(type, title);
        }

        public static RoomItem createSectionItem(String title) {
            return new RoomItem(SECTION, title);
        }

        public static RoomItem createRoomItem(String title) {
            return new RoomItem(SINGLE, title);
        }

        @IntDef({SECTION, SINGLE, TOP, BOTTOM, NORMAL})
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.FIELD, ElementType.PARAMETER})
        public @interface RoomItemType {
        }
    }
}
