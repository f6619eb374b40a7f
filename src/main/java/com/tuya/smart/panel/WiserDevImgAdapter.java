/*
 * Shows a grid of image drawables and marks at most one as selected with a check icon. Each cell's
 * height is set to half the screen width minus 20dp. A tap is reported to the tracker and then to
 * the registered listener. Only after that is the tapped position stored as selected and the whole
 * grid rebound, so the check mark moves. With no listener set, taps change nothing.
 */
package com.tuya.smart.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

public class WiserDevImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * -1 means no cell is selected, so no check icon shows at first.
     */
    private int selectedPosition = -1;
    private List<Drawable> drawables = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public WiserDevImgAdapter(Context context, List<Drawable> drawables) {
        this.context = context;
        this.drawables.clear();
        // Copies the caller's entries, so later changes to that list do not reach the adapter.
        this.drawables.addAll(drawables);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.panel_recycle_item_dev_img, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // For example, a 1080px-wide screen at density 3 gives 540 - 60 = 480px.
        int widgetHeight = DensityUtils.getScreenWidth(context) / 2 - DensityUtils.dip2px(context, 20.0F);

        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.coverLayout.getLayoutParams();

        params.height = widgetHeight;

        viewHolder.coverLayout.setLayoutParams(params);

        viewHolder.checkedIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        viewHolder.coverImage.setImageDrawable(drawables.get(position));

        viewHolder.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ViewTrackerAgent.onClick(v);

                if (itemClickListener != null) {
                    // Uses the position captured at bind time.
                    itemClickListener.onItemClick(position);
                    selectedPosition = position;
                    // Rebinds every cell so the previously checked cell hides its icon.
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout coverLayout;
        ImageView coverImage, checkedIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);

            coverLayout = (RelativeLayout) itemView.findViewById(R.id.rl_cover);
            checkedIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
