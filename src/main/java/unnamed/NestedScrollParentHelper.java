package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

/**
 * Stores the nested scrolling axes of a nested scrolling parent,
 * separately for touch and non-touch input.
 */
public class NestedScrollParentHelper {
    /**
     * Touch and non-touch axes are kept apart, so that stopping one kind of scroll leaves the
     * other's axes in place.
     */
    public int nestedScrollAxesTouch;
    public int nestedScrollAxesNonTouch;

    /**
     * Construct a new helper for a given ViewParent.
     */
    public NestedScrollParentHelper(@NonNull ViewGroup viewParent) {
    }

    /**
     * Return the currently selected nested scrolling axes. If there are no nested scrolling
     * interactions active this will return {@link ViewCompat#SCROLL_AXIS_NONE}.
     *
     * @return the currently selected nested scrolling axes
     */
    public int getNestedScrollAxes() {
        // Both kinds are combined. For example, vertical touch plus horizontal non-touch reports
        // both axes. The result is SCROLL_AXIS_NONE only when neither is active.
        return nestedScrollAxesTouch | nestedScrollAxesNonTouch;
    }

    /**
     * Store the chosen nested scrolling axes for this interaction.
     */
    public void onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Store the chosen nested scrolling axes for this interaction.
     */
    public void onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Any type other than TYPE_NON_TOUCH is stored as touch.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nestedScrollAxesNonTouch = axes;
        } else {
            nestedScrollAxesTouch = axes;
        }
    }

    /**
     * Perform a hint of cleanup after nested scrolling ended.
     */
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Perform a hint of cleanup after nested scrolling ended.
     */
    public void onStopNestedScroll(@NonNull View target, int type) {
        // Clears only the axes of the given type.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nestedScrollAxesNonTouch = ViewCompat.SCROLL_AXIS_NONE;
        } else {
            nestedScrollAxesTouch = ViewCompat.SCROLL_AXIS_NONE;
        }
    }
}
