/*
 * Shows a list of cover image strings in which the last entry is drawn as an add tile rather than
 * as an image. getItemViewType marks the last position as type 1. onCreateViewHolder inflates the
 * add layout for that position and a cover layout for the others. onBindViewHolder sends clicks to
 * the shared OnItemClickListener, with type 1 for the add tile and 0 for a cover. Clicking a cover
 * records selectedPosition, which controls the check mark when the rows are next bound.
 */
package com.tuya.smart.scene.edit.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.R;

import java.util.ArrayList;
import java.util.List;

public class SewiserCoverSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * After setCovers runs, this holds the caller's list itself, not a copy. Its last element is
     * kept for the add tile, so with four entries positions 0 to 2 show covers and position 3
     * shows the add icon.
     */
    private List<String> covers = new ArrayList<>();
    /**
     * Position of the checked cover. -1 means none is checked, since no adapter position equals
     * -1. It changes only when a cover is clicked while a listener is set.
     */
    private int selectedPosition = -1;
    private Context context;
    private OnItemClickListener listener;

    public SewiserCoverSettingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws every row. selectedPosition is left as it is, so it can point
     * at a different cover in the new list.
     */
    public void setCovers(List<String> covers) {
        this.covers = covers;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Type 1 is the add tile at the last position, and every other type gets the cover
            // layout.
            case 1:
                View view = View.inflate(context, R.layout.scene_recycle_add_cover, null);
                holder = new AddCoverViewHolder(view);
                break;
            default:
                View coverView = View.inflate(context, R.layout.scene_recycle_item_cover, null);
                holder = new CoverViewHolder(coverView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                AddCoverViewHolder addCoverHolder = (AddCoverViewHolder) viewHolder;
                addCoverHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (listener != null) {
                            // Type 1 tells the listener that the add tile was clicked, and the
                            // position passed is the last index.
                            listener.onItemClick(position, 1);
                        }
                    }
                });
                break;
            default:
                String cover = covers.get(position);
                CoverViewHolder coverHolder = (CoverViewHolder) viewHolder;
                // Only the row that matches selectedPosition shows the check mark. Because a click
                // refreshes every row, the row that was checked before loses its mark.
                coverHolder.checkedIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
                // Only a non-empty entry is loaded into the cover image; an empty one clears it.
                if (!TextUtils.isEmpty(cover)) {
                    Uri uri = Uri.parse(cover);
                    coverHolder.coverImage.setImageURI(uri);
                } else {
                    coverHolder.coverImage.setImageDrawable(null);
                }

                coverHolder.coverLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (listener != null) {
                            listener.onItemClick(position, 0);
                            // The selection is stored after the listener runs, and only when a
                            // listener exists. notifyDataSetChanged then rebinds all rows, so the
                            // old and new check marks change together.
                            selectedPosition = position;
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return covers.size() ;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares against the last index. With one entry, position 0 is the add tile and no cover
        // is shown; an empty list has no positions at all.
        if (position != covers.size() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    static class AddCoverViewHolder extends RecyclerView.ViewHolder {
        private final ImageView addIcon;

        public AddCoverViewHolder(View view) {
            super(view);
            addIcon = (ImageView) view.findViewById(R.id.iv_add);
        }
    }

    class CoverViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView checkedIcon;
        RelativeLayout coverLayout;
        public CoverViewHolder(View view) {
            super(view);
            coverLayout = (RelativeLayout) view.findViewById(R.id.rl_cover);
            checkedIcon = (ImageView) view.findViewById(R.id.iv_checked);
            coverImage = (ImageView) view.findViewById(R.id.iv_cover);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * type is 0 for a cover click and 1 for a click on the add tile.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int type);
    }
}
