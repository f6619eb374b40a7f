/*
 * Holds a numeric state and shows at most one of three views in a view holder to match it.
 * Subclasses supply the layout and the header, main and optional extra view ids. State 1 hides
 * everything, 2 shows the header, 3 the main view and 4 the extra view. applyVisibility must be
 * called again after setState for the change to appear.
 */
package unnamed;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public abstract class ViewStateBinder {
    /**
     * The default state 1 hides all three views until another state is set and applied.
     */
    public int state = 1;
    public boolean forceVisible = false;

    public void applyVisibility(com.tuya.security.base.adapter.BaseViewHolder holder) {
        // A state outside 1 to 4 matches no case and leaves every view as it was.
        switch (state) {
            case 1:
                setHeaderVisible(holder, false);
                setMainVisible(holder, false);
                setExtraVisible(holder, false);
                break;
            case 2:
                setHeaderVisible(holder, true);
                setMainVisible(holder, false);
                setExtraVisible(holder, false);
                break;
            case 3:
                setHeaderVisible(holder, false);
                setMainVisible(holder, true);
                setExtraVisible(holder, false);
                break;
            case 4:
                setHeaderVisible(holder, false);
                setMainVisible(holder, false);
                setExtraVisible(holder, true);
                break;
        }
    }

    public int getState() {
        return state;
    }

    public final boolean isVisible() {
        // True when the subclass has no extra view or forceVisible is set, regardless of the
        // current state.
        return getExtraViewId() == 0 || forceVisible;
    }

    public void setState(int state) {
        this.state = state;
    }

    // The extra view is optional; an id of 0 means there is none
    public final void setExtraVisible(com.tuya.security.base.adapter.BaseViewHolder holder, boolean visible) {
        final int extraId = getExtraViewId();
        if (extraId != 0) {
            holder.setVisible(extraId, visible);
        }
    }

    public final void setMainVisible(com.tuya.security.base.adapter.BaseViewHolder holder, boolean visible) {
        holder.setVisible(getMainViewId(), visible);
    }

    public final void setHeaderVisible(com.tuya.security.base.adapter.BaseViewHolder holder, boolean visible) {
        holder.setVisible(getHeaderViewId(), visible);
    }

    @LayoutRes
    public abstract int getLayoutRes();


    @IdRes
    public abstract int getHeaderViewId();

    @IdRes
    public abstract int getMainViewId();

    @IdRes
    public abstract int getExtraViewId();
}
