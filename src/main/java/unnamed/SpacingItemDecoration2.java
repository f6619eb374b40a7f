/*
 * Gives every RecyclerView item the same spacing on its left, right and bottom, and adds top
 * spacing only above the first item.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration2(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Only the first item gets a top gap, so with spacing 8 each gap between items is 8 (the
        // upper item's bottom), not 16.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
