/*
 * Binds the cover list to a grid in which the final item is an add tile and every other item is a
 * cover image. The owner supplies the list through setCovers, which keeps the same instance. Taps
 * reach the owner through OnItemClickListener as a position plus a type, 0 for a cover and 1 for
 * the add tile. Cover taps also move a check mark by recording selectedPosition and rebinding all
 * items.
 */
package com.tuya.smart.scene.edit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes9;
import unnamed.LayoutRes10;

public class SewiserCoverSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public OnItemClickListener listener;
  public List<String> covers = new ArrayList();
  public Context context;
  /**
   * -1 means no cover is checked; only a cover tap changes it.
   */
  public int selectedPosition = -1;

  public SewiserCoverSettingAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getItemViewType(int position)
  {
    // The last item is the "add new photo" entry
    return position == this.covers.size() - 1 ? 1 : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    RecyclerView.ViewHolder holder = null;
    if (viewType == 1) {
      View view = View.inflate(this.context, LayoutRes10.scene_recycle_add_cover, null);
      holder = new AddCoverViewHolder(view);
    } else {
      View view = View.inflate(this.context, LayoutRes10.scene_recycle_item_cover, null);
      holder = new CoverViewHolder(view);
    }

    return holder;
  }

  @Override
  public int getItemCount()
  {
    return this.covers.size();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void setCovers(List<String> covers) {
    // Keeps the caller's list rather than a copy, so later changes the owner makes show on the
    // next rebind.
    this.covers = covers;
    super.notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    int type = getItemViewType(position);
    if (type == 1) {
      ((AddCoverViewHolder)holder).addIcon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v) {
          ViewTrackerAgent.onClick(v);
          if (SewiserCoverSettingAdapter.this.listener != null)
            SewiserCoverSettingAdapter.this.listener.onItemClick(position, 1);
        }
      });
    }
    else
    {
      String cover = (String)this.covers.get(position);
      CoverViewHolder viewHolder = (CoverViewHolder)holder;
      // 0 and 8 are View.VISIBLE and View.GONE, so only the selected cover shows its check.
      viewHolder.checkedIcon.setVisibility(this.selectedPosition == position ? 0 : 8);

      // An empty cover string clears the image view.
      if (!TextUtils.isEmpty(cover)) {
        // Each non-empty cover is parsed as a URI string and loaded by the ImageView directly.
        Uri uri = Uri.parse(cover);
        viewHolder.coverImage.setImageURI(uri);
      } else {
        viewHolder.coverImage.setImageDrawable(null);
      }
      viewHolder.container.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v) {
          ViewTrackerAgent.onClick(v);
          // The listener runs before the selection update; with no listener set, the check mark
          // does not move either.
          if (SewiserCoverSettingAdapter.this.listener != null) {
            SewiserCoverSettingAdapter.this.listener.onItemClick(position, 0);
            SewiserCoverSettingAdapter.this.selectedPosition = position;
            // A full rebind is used because both the previously checked item and the new one need
            // to change.
            SewiserCoverSettingAdapter.this.notifyDataSetChanged();
          }
        }
      });
    }
  }

  public class CoverViewHolder extends RecyclerView.ViewHolder
  {
    public ImageView coverImage;
    public ImageView checkedIcon;
    public RelativeLayout container;

    public CoverViewHolder(View itemView)
    {
      super(itemView);
      this.container = ((RelativeLayout)itemView.findViewById(IdRes9.rl_cover));
      this.checkedIcon = ((ImageView)itemView.findViewById(IdRes9.iv_checked));
      this.coverImage = ((ImageView)itemView.findViewById(IdRes9.iv_cover));
    }
  }

  public static class AddCoverViewHolder extends RecyclerView.ViewHolder
  {
    public final ImageView addIcon;

    public AddCoverViewHolder(View itemView)
    {
      super(itemView);
      this.addIcon = ((ImageView)itemView.findViewById(IdRes9.iv_add));
    }
  }

  public static abstract interface OnItemClickListener
  {
    public abstract void onItemClick(int position, int type);
  }
}
