// Stand-in for the UI kit's swipe-menu list (outside code): a RecyclerView whose rows have a right
// menu made by a SwipeMenuCreator, opened by a left swipe or smoothOpenRightMenu and shown beside
// the row; rows are dragged to a new place after a long press when a move listener is set.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuItem;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private SwipeItemClickListener swipeItemClickListener;
    private OnItemMoveListener onItemMoveListener;
    private OnItemStateChangedListener onItemStateChangedListener;
    private boolean itemViewSwipeEnabled;
    private boolean longPressDragEnabled = true;
    private PopupWindow openMenu;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder holder) {
                int drag = onItemMoveListener != null && longPressDragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
                int swipe = itemViewSwipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                        : swipeMenuCreator != null ? ItemTouchHelper.LEFT : 0;
                return makeMovementFlags(drag, swipe);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
                return onItemMoveListener != null && onItemMoveListener.onItemMove(source, target);
            }

            @Override
            public void onSwiped(ViewHolder holder, int direction) {
                if (itemViewSwipeEnabled) {
                    if (onItemMoveListener != null) onItemMoveListener.onItemDismiss(holder);
                } else {
                    // A left swipe opens the row's menu; the row itself stays.
                    int position = holder.getAdapterPosition();
                    getAdapter().notifyItemChanged(position);
                    smoothOpenRightMenu(position);
                }
            }

            @Override
            public void onSelectedChanged(ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (onItemStateChangedListener != null && holder != null) {
                    onItemStateChangedListener.onSelectedChanged(holder, actionState);
                }
            }
        }).attachToRecyclerView(this);
    }

    /** A tap on a row goes to the listener with the row's adapter position. */
    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        swipeItemClickListener = listener;
    }

    @Override
    public void onChildAttachedToWindow(android.view.View child) {
        super.onChildAttachedToWindow(child);
        if (swipeItemClickListener != null) {
            child.setOnClickListener(v -> {
                int position = getChildAdapterPosition(v);
                if (position != NO_POSITION) swipeItemClickListener.onItemClick(v, position);
            });
        }
    }

    public SwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        swipeMenuCreator = creator;
    }

    public SwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return swipeMenuItemClickListener;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        swipeMenuItemClickListener = listener;
    }

    /** Whether a long press starts dragging a row (with an item-move listener set). */
    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public boolean getItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        itemViewSwipeEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        onItemMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        onItemStateChangedListener = listener;
    }

    /** Shows the right menu of the row at the adapter position, beside the row's right end. */
    public void smoothOpenRightMenu(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null || swipeMenuCreator == null) return;
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        swipeMenuCreator.onCreateMenu(left, right, holder.getItemViewType());
        if (right.items.isEmpty()) return;
        smoothCloseMenu();
        LinearLayout bar = new LinearLayout(getContext());
        int width = 0;
        for (SwipeMenuItem item : right.items) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getText());
            view.setTextColor(item.getTextColor());
            if (item.getBackground() != 0) view.setBackgroundResource(item.getBackground());
            view.setOnClickListener(v -> {
                if (swipeMenuItemClickListener != null) {
                    swipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(this, position));
                }
            });
            bar.addView(view, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
            width += Math.max(item.getWidth(), 0);
        }
        openMenu = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        openMenu.showAsDropDown(holder.itemView, holder.itemView.getWidth() - width, -holder.itemView.getHeight());
    }

    public void smoothCloseMenu() {
        if (openMenu != null) openMenu.dismiss();
        openMenu = null;
    }
}
