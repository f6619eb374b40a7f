/*
 * RecyclerView adapter that shows camera lock entries as rows of a lock-state icon and a name, and
 * reports taps by adapter position to an OnItemClick callback. The list is kept by reference and
 * read on every count and bind, so callers that change it must notify the adapter.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.CameraLockBean;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.CameraIdRes;
import unnamed.CameraLayoutRes;

public class CameraLockAdapter extends RecyclerView.Adapter<CameraLockAdapter.CameraLockViewHolder> {

    public List<CameraLockBean> beans;
    public OnItemClick onItemClickListener;

    public CameraLockAdapter(List<CameraLockBean> beans, OnItemClick onItemClickListener) {
        this.beans = beans;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull CameraLockViewHolder holder, int position) {
        // A new listener is attached on each bind, replacing the one a recycled row had, and it
        // captures the position of this bind.
        holder.bind(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public CameraLockViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(CameraLayoutRes.recycle_item_camera_lock, parent, false);
        return new CameraLockViewHolder(view);
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Inner class, so bind can read the adapter's beans list directly.
     */
    public class CameraLockViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public CameraLockViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(CameraIdRes.camera_lock_item_ig);
            nameView = itemView.findViewById(CameraIdRes.camera_lock_item_tv);
        }

        public void bind(int position) {
            CameraLockBean cameraLockBean = beans.get(position);
            nameView.setText(cameraLockBean.getName());
            // Unlocked entries get camera_unlock and locked ones camera_lock, set as the view's
            // background rather than its image.
            iconView.setBackgroundResource(cameraLockBean.isUnLock() ? R.drawable.camera_unlock : R.drawable.camera_lock);

        }
    }
}
