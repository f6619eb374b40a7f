/*
 * Lists the ways an invitation can be shared as a row of tappable items, each showing a name and a
 * logo taken from a ShareItemBean. The adapter keeps its own copy of the given list. Each holder
 * styles its item against the current theme on bind. A tap forwards the bean's type to the
 * listener supplied at construction.
 */
package com.tuya.smart.familymember;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.sharemanager.bean.ShareItemBean;
import com.tuya.smart.theme.TyTheme;

import java.util.ArrayList;

import unnamed.ColorUtils;
import unnamed.IdRes5;
import unnamed.InvitationCallback;
import unnamed.LayoutRes7;
import unnamed.ThemeColorRes;

public class ShareWayAdapter extends RecyclerView.Adapter<ShareWayAdapter.ShareItemViewHolder> {
    /**
     * A private list filled once in the constructor, so later changes to the caller's list are not
     * seen here.
     */
    private ArrayList<ShareItemBean> shareItems;
    private OnShareItemClickListener clickListener;

    /**
     * Copies the items into a fresh list so the adapter owns its data, and a null list makes
     * addAll throw NullPointerException. The listener may be null, in which case a tap is only
     * tracked.
     */
    public ShareWayAdapter(ArrayList<ShareItemBean> shareItems, OnShareItemClickListener clickListener) {
        this.shareItems = new ArrayList<>(6);
        if (!this.shareItems.isEmpty()) {
            this.shareItems.clear();
        }
        this.shareItems.addAll(shareItems);
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ShareItemViewHolder holder, int position) {
        holder.bind(shareItems.get(position));
    }

    @Override
    public int getItemCount() {
        return shareItems.size();
    }

    @NonNull
    @Override
    public ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes7.family_share_way_list_item, parent, false));
    }

    public final class ShareItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logoView;
        TextView nameView;
        ImageView backgroundView;

        public ShareItemViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(IdRes5.iv_share_logo);
            nameView = itemView.findViewById(IdRes5.tv_share_name);
            backgroundView = itemView.findViewById(IdRes5.iv_bg);
        }

        /**
         * Runs for every position, including on recycled holders, so each property is set afresh
         * here rather than in the constructor.
         */
        void bind(final ShareItemBean bean) {
            int tintColor;
            // The item background gets a faint white tint when the theme's B1 colour counts as
            // dark, and a faint black tint otherwise.
            if (TyTheme.INSTANCE.isDarkColor(TyTheme.INSTANCE.getB1())) {
                tintColor = ColorUtils.adjustAlpha(Color.WHITE, 0.1f);
            } else {
                tintColor = ColorUtils.adjustAlpha(Color.BLACK, 0.05f);
            }
            backgroundView.setBackgroundTintList(ColorStateList.valueOf(tintColor));
            nameView.setText(bean.getStringId());
            Drawable logoDrawable = ContextCompat.getDrawable(itemView.getContext(), bean.getDrawableId());
            logoView.setBackground(logoDrawable);
            if (bean.isFollowByTheme()) {
                logoView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ThemeColorRes.family_themed_dialog_title_color)));
            } else {
                // Clearing the tint matters because a recycled holder may still carry the themed
                // tint from an earlier item that followed the theme.
                logoView.setBackgroundTintList(null);
            }
            // A new listener on each bind captures this bean, so a recycled holder reports the
            // type of the item it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onShareItemClick(bean.getType());
                    }
                }
            });
        }
    }

    public interface OnShareItemClickListener {
        public void onShareItemClick(InvitationCallback type);
    }
}
