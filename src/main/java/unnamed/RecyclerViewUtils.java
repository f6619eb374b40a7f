package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Common set-up of the app's lists. */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** Rows are redrawn in place when their data changes, without the change animation. */
    public static void setUp(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
    }
}
