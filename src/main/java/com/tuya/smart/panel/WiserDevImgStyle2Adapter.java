/*
 * Binds drawable ids to grid cells whose cover height equals the computed column width. It marks
 * the last tapped cell with a check icon and reports taps through a listener. On a tap, the
 * listener is told first, then the selection is stored and every cell is rebound, so only the
 * tapped cell shows the check.
 */
package com.tuya.smart.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil2;
import unnamed.LayoutResourceIds;
import unnamed.PadLayoutUtils;
import unnamed.ViewResourceIds;

public class WiserDevImgStyle2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the adapter's own copy of the ids, so later changes to the caller's list do not reach
     * it.
     */
    public List<Integer> items = new ArrayList<>();
    public Context context;
    public OnItemClickListener listener;
    /**
     * -1 means no cell is checked yet.
     */
    public int selectedPosition = -1;

    public WiserDevImgStyle2Adapter(Context context, List<Integer> list) {
        this.context = context;
        items.clear();
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemWidth;
        int[] dims = PadLayoutUtils.getDialogDimens(context);
        int screenWidth;

        // The dialog width is used only when the pad dialog applies and its dimensions are
        // available; otherwise the screen width is used.
        if (PadLayoutUtils.shouldApplyPadDialog() && dims != null) {
            screenWidth = dims[0];
        } else {
            screenWidth = DensityUtil2.getScreenWidth(context);
        }

        // Subtracts two 24 dp and two 44 dp margins, then splits the rest over 3 columns. Example:
        // a 1080 px screen at 3x density gives (1080 - 144 - 264) / 3 = 224 px.
        itemWidth = (screenWidth - (DensityUtil2.dp2px(context, 24) * 2) - (DensityUtil2.dp2px(context, 44) * 2)) / 3;
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The cast requires RelativeLayout params, which holds only when the cover's parent in the
        // item layout is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemViewHolder.coverLayout.getLayoutParams();
        layoutParams.height = itemWidth;
        itemViewHolder.coverLayout.setLayoutParams(layoutParams);
        itemViewHolder.checkedIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        itemViewHolder.coverImage.setImageDrawable(context.getResources().getDrawable(items.get(position)));
        itemViewHolder.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With no listener set, taps do nothing and the selection does not move.
                if (listener != null) {
                    listener.onItemClick(position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the item layout's root layout params are not applied.
        View view = View.inflate(context, LayoutResourceIds.panel_recycle_item_dev_img, null);
        return new WiserDevImgStyle2Adapter.ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout coverLayout;
        public ImageView coverImage;
        public ImageView checkedIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            coverLayout = itemView.findViewById(ViewResourceIds.rl_cover);
            checkedIcon = itemView.findViewById(ViewResourceIds.iv_checked);
            coverImage = itemView.findViewById(ViewResourceIds.iv_cover);
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
}
