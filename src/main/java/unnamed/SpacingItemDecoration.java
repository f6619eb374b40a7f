package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item top spacing and splits the horizontal spacing between its two sides, so
 * neighbours are a full spacing apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int horizontalSpacing;
    public int topSpacing;

    public SpacingItemDecoration(int topSpacing, int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        parent.getChildLayoutPosition(view);
        // Integer halving drops an odd pixel. For example, 15 gives 7 on each side, 14 in all.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        outRect.top = topSpacing;
        outRect.bottom = 0;
    }
}
