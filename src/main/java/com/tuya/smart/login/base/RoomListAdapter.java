/*
 * RecyclerView adapter that shows room names and lets the user toggle each room's selected flag.
 * setRooms replaces the list and redraws everything. A tap flips the tapped room's flag, reports
 * the room name to the listener and then redraws so the new selection shows.
 */
package com.tuya.smart.login.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutResources;
import unnamed.LoginViewIds;

public class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setRooms is called. setRooms keeps the
     * caller's list object rather than a copy of it.
     */
    public List<RoomSelectedBean> rooms = new ArrayList<>();
    public Context context;
    public OnRecommendRoomClickListener clickListener;

    public interface OnRecommendRoomClickListener {
        void onRoomClick(String roomName);
    }

    public RoomListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public void setRooms(List<RoomSelectedBean> rooms) {
        this.rooms = rooms;
        // Rebinds every row. A click calls this too, so one tap redraws the whole list.
        this.notifyDataSetChanged();
    }

    public void setClickListener(OnRecommendRoomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RoomViewHolder.
        RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
        roomViewHolder.nameView.setText(rooms.get(position).getRoomName());
        roomViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Without a listener, taps do not change selection at all.
                if (clickListener != null) {
                    // Uses the holder's position at click time rather than the bound position, so
                    // the right room is toggled even after the list shifts.
                    RoomSelectedBean roomSelectedBean = rooms.get(holder.getAdapterPosition());
                    roomSelectedBean.setSelected(!roomSelectedBean.getSelected());
                    clickListener.onRoomClick(rooms.get(holder.getAdapterPosition()).getRoomName());
                    // Passes in the same list only to trigger notifyDataSetChanged, so the toggled
                    // flag is redrawn.
                    setRooms(rooms);
                }
            }
        });
        // The row's selected state mirrors the room's flag on every bind.
        roomViewHolder.nameView.setSelected(rooms.get(position).getSelected());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutResources.wiser_recycle_item_room, parent, false);
        return new RoomViewHolder(view);
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(LoginViewIds.tv_room_name);
        }
    }
}
