package unnamed;

import android.view.View;

/** Null-safe view helpers of the list cards. */
public final class ViewVisibilityUtils {
    private ViewVisibilityUtils() {
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
