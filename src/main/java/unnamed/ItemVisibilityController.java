/*
 * Base for list items that switch among a primary view, a secondary view and an optional custom
 * view inside a view holder. Subclasses supply the view ids and the layout, the stored mode picks
 * which single view, if any, is shown, and applyVisibility applies that choice to the holder.
 */
package unnamed;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.tuya.security.vas.base.widget.adapter.BaseViewHolder;

public abstract class ItemVisibilityController {
    /**
     * Only consulted when the item has a custom view; see isShowable.
     */
    public boolean forceVisible = false;
    /**
     * Mode 1 hides every view, 2 shows only the primary, 3 only the secondary and 4 only the
     * custom view. Any other value leaves the views as they are.
     */
    public int visibilityMode = 1;

    @IdRes
    public abstract int getCustomViewId();

    @LayoutRes
    public abstract int getLayoutResId();

    @IdRes
    public abstract int getPrimaryViewId();

    @IdRes
    public abstract int getSecondaryViewId();

    public final boolean isShowable() {
        // A custom view id of 0 means there is no custom view, and such an item is always
        // showable; otherwise it is showable only while forced visible.
        if (getCustomViewId() == 0) {
            return true;
        }
        return this.forceVisible;
    }

    public final void setForceVisible(boolean forceVisible) {
        this.forceVisible = forceVisible;
    }

    public void applyVisibility(BaseViewHolder helper) {
        int mode = this.visibilityMode;
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    if (mode == 4) {
                        setPrimaryViewVisible(helper, false);
                        setSecondaryViewVisible(helper, false);
                        setCustomViewVisible(helper, true);
                        return;
                    }
                    return;
                }
                setPrimaryViewVisible(helper, false);
                setSecondaryViewVisible(helper, true);
                setCustomViewVisible(helper, false);
                return;
            }
            setPrimaryViewVisible(helper, true);
            setSecondaryViewVisible(helper, false);
            setCustomViewVisible(helper, false);
            return;
        }
        setPrimaryViewVisible(helper, false);
        setSecondaryViewVisible(helper, false);
        setCustomViewVisible(helper, false);
    }

    public void setVisibilityMode(int visibilityMode) {
        this.visibilityMode = visibilityMode;
    }

    public int getVisibilityMode() {
        return this.visibilityMode;
    }

    public final void setCustomViewVisible(BaseViewHolder helper, boolean visible) {
        // Skipped when the id is 0, so modes 1 to 3 still work for items without a custom view.
        int id = getCustomViewId();
        if (id != 0) {
            helper.setVisible(id, visible);
        }
    }

    public final void setSecondaryViewVisible(BaseViewHolder helper, boolean visible) {
        helper.setVisible(getSecondaryViewId(), visible);
    }

    public final void setPrimaryViewVisible(BaseViewHolder helper, boolean visible) {
        helper.setVisible(getPrimaryViewId(), visible);
    }
}
