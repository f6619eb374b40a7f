/*
 * RecyclerView adapter for a list of shared users. setSharedUsers replaces the rows and refreshes
 * the whole list, and onCreateViewHolder inflates the sharedevice_shared_sent_item layout for each
 * row. onBindViewHolder shows each user's remark name, or the user name when no remark is set, and
 * routes row taps to the optional OnItemClickListener.
 */
package com.tuya.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

import com.tuya.smart.sharedevice.R;

public class SharedReceivedListAdapter extends RecyclerView.Adapter<SharedReceivedListAdapter.ViewHolder> {
    public final Context context;
    public OnItemClickListener onItemClickListener;
    /**
     * The adapter owns this list. setSharedUsers copies the entries into it, so later adds or
     * removes on the caller's list do not change the rows.
     */
    public ArrayList<SharedUserInfoBean> sharedUsers = new ArrayList<>();

    public SharedReceivedListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument simply empties the list; either way the whole list is redrawn.
     */
    public void setSharedUsers(List<SharedUserInfoBean> sharedUsers) {
        this.sharedUsers.clear();
        if (null != sharedUsers) {
            this.sharedUsers.addAll(sharedUsers);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself; changing it directly is not followed by a notify call.
     */
    public List<SharedUserInfoBean> getSharedUsers() {
        return sharedUsers;
    }

    @Override
    public int getItemCount() {
        return sharedUsers == null ? 0 : sharedUsers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final SharedUserInfoBean bean = sharedUsers.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
        // user name.
        if (!TextUtils.isEmpty(bean.getRemarkName())) {
            holder.nameView.setText(bean.getRemarkName());
        } else {
            holder.nameView.setText(bean.getUserName());
        }

        // The bean is captured at bind time, but the listener field is read at tap time, so a
        // listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(view, bean);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sharedevice_shared_sent_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the name view once per holder so binding does not repeat findViewById.
            nameView = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SharedUserInfoBean bean);
    }
}
