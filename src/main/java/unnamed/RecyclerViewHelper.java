package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Set-up shared by the settings lists: a list inside a page that scrolls as a whole. */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    public static void setUp(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
