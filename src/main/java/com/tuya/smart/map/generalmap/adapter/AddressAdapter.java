/*
 * Shows a list of address records as single-text rows in a RecyclerView and reports the tapped
 * record to a click listener. The adapter owns its own list. Both the three-argument constructor
 * and updateData copy the caller's entries into it, so later changes to the caller's list are not
 * seen until updateData is called again. Each view holder reads that shared list when a click
 * happens, which is why a click checks the position against the current list size.
 */
package com.tuya.smart.map.generalmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.map.bean.TuyaLatLonAddress;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    public Context context;
    /**
     * Starts empty, so the one-argument constructor gives a zero-row adapter until updateData
     * fills it.
     */
    public List<TuyaLatLonAddress> addresses = new ArrayList<>();
    public AddressItemClickListener itemClickListener;

    public AddressAdapter(AddressItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AddressAdapter(Context context,  List<TuyaLatLonAddress> listData,AddressItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener=itemClickListener;
        addresses.clear();
        addresses.addAll(listData);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressAdapter.AddressViewHolder holder, int position) {
        holder.addressText.setText(addresses.get(position).getAddress());
    }

    @NonNull
    @Override
    public AddressAdapter.AddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.sewiser_address_adapter, viewGroup, false);
        return new AddressAdapter.AddressViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }


    public void updateData(List<TuyaLatLonAddress> addresseS) {
        addresses.clear();
        addresses.addAll(addresseS);
        // A full refresh rather than per-item notifications, since the whole list is replaced.
        notifyDataSetChanged();
    }


    public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView addressText;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(ViewIds.tv_addreess);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // Can be -1 while a layout pass is pending; the range check below then drops the click
            // instead of indexing out of bounds.
            int position = getLayoutPosition();
            if (itemClickListener != null) {
                if (position >= 0 && position < addresses.size()) {
                    itemClickListener.onAddressItemClick(addresses.get(position));
                }
            }
        }
    }

    public interface AddressItemClickListener {
        void onAddressItemClick(TuyaLatLonAddress address);
    }

}
