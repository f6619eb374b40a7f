/*
 * Shows a list row with a title, a right-hand subtitle, an icon and an optional red dot, and
 * reports taps to a listener. The delegate claims rows whose item is a ClickAndIconWithRedDotItem,
 * inflates the row layout and hands each new ViewHolder the listener. On bind, the holder copies
 * the item's fields into its views and keeps the item, so a later tap sends that item's id to the
 * listener.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.ClickAndIconWithRedDotItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;

import unnamed.BaseItemDelegate;
import unnamed.CameraLayoutRes;
import unnamed.CameraIdRes;

public class ClickTitleAndIconWithRedDotDelegate
        extends BaseItemDelegate<List<IDisplayableItem>> {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ClickTitleAndIconWithRedDotDelegate(Context context,
                                               OnItemOperateListener onItemOperateListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }

    /**
     * Holds the row's views and the item last bound to it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvRightTitle;
        ImageView mIconView;
        View mRedDot;
        /**
         * Null until the first update call, so taps before binding do nothing.
         */
        private ClickAndIconWithRedDotItem mClickItem;
        private OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View v, OnItemOperateListener listener) {
            super(v);
            mOnItemOperateListener = listener;
            mTvTitle = (TextView) v.findViewById(CameraIdRes.menu_list_title);
            mTvRightTitle = (TextView) v.findViewById(CameraIdRes.menu_list_sub_title);
            mIconView = (ImageView) v.findViewById(CameraIdRes.iv_camera_item_icon);
            mRedDot = v.findViewById(CameraIdRes.iv_camera_item_red_dot);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Taps go to the listener only when an item is bound, that item is clickable
                    // and a listener was given.
                    if (mClickItem != null && mClickItem.isClickable() && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mClickItem.getId());
                    }
                }
            });

        }

        public void update(Context context, ClickAndIconWithRedDotItem item) {
            // Each branch sets or clears the arrow because recycled holders keep the drawables
            // from the row they showed before. The arrow appears only when the item is both
            // clickable and wants an arrow.
            if (item.isClickable()) {
                if (item.isShowArrow()) {
                    mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                            .getApplicationContext().getResources()
                            .getDrawable(R.drawable.camera_arrow_more), null);
                } else {
                    mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

            } else {
                mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Stored so that the click listener reports the id of the item shown now, not the one
            // shown when the holder was created.
            mClickItem = item;
            mTvTitle.setText(item.getTitle());
            int iconResId = item.getIconResId();
            // A resource id of 0 means no icon, so the image is cleared rather than left over from
            // a recycled row.
            if (iconResId != 0) {
                mIconView.setImageResource(iconResId);
            }else{
                mIconView.setImageDrawable(null);
            }
            if (item.isShowRedDot()) {
                mRedDot.setVisibility(View.VISIBLE);
            } else {
                mRedDot.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is inflated with attachToRoot false because RecyclerView attaches row views
        // itself.
        return new ViewHolder(mInflater.inflate(
                CameraLayoutRes.camera_newui_recycle_item_clickable_title_and_icon_with_red_dot, parent, false), mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ClickAndIconWithRedDotItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast depends on isForViewType having matched this position. Payloads are ignored, so
        // every bind redraws the whole row.
        ClickAndIconWithRedDotItem mItem = (ClickAndIconWithRedDotItem) items.get(position);
        ((ViewHolder) holder).update(mContext, mItem);
    }


}
