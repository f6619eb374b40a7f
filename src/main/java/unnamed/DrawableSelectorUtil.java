package unnamed;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/** Drawables that change with the selected state of their view. */
public final class DrawableSelectorUtil {
    private DrawableSelectorUtil() {
    }

    /** The selected drawable while the view is selected, the normal one otherwise. */
    public static StateListDrawable create(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedRes));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalRes));
        return drawable;
    }
}
