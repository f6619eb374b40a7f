package unnamed;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets the listener on the view when the layout has it. */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
