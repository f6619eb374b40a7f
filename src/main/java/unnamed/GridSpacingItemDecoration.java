/*
 * An item decoration that spaces grid cells from the span layout of the RecyclerView's
 * GridLayoutManager. Full-span items get only vertical offsets. Other items get the full spacing
 * above the first row and below the last row, half spacing elsewhere, and horizontal offsets split
 * by column. The spacing comes from either constructor or from the Builder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public Context context;

    public GridSpacingItemDecoration(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    /** For a grid of spanCount columns; the columns are read from the GridLayoutManager. */
    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spacing = spacing;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Requires a GridLayoutManager, and any other layout manager makes this cast throw.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int itemCount = gridLayoutManager.getItemCount();
        int spanCount = gridLayoutManager.getSpanCount();
        int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(childAdapterPosition, spanCount);
        int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(childAdapterPosition);
        int spacing = this.spacing;
        int halfSpacing = spacing / 2;
        // Full-span items get the full spacing above the first item and below the last, half
        // spacing between items, and no horizontal offsets set here.
        if (spanSize == spanCount) {
            outRect.top = childAdapterPosition == 0 ? spacing : halfSpacing;
            outRect.bottom = childAdapterPosition == itemCount - 1 ? spacing : halfSpacing;
            return;
        }
        int lastSpanIndex = spanCount - 1;
        // For example, with spacing 20 and 3 columns, 20/3 = 6 by integer division, so sideSpacing
        // is 12. Column 0 then gets right 12, column 1 gets left 6 and right 6, and column 2 gets
        // left 12.
        int sideSpacing = (spacing / spanCount) * lastSpanIndex;
        // The row widths come from the span sizes of the first and last items. For example, with 3
        // columns and single-span items both counts are 3, so among 6 items positions 0 to 2 get
        // top 20 and positions 3 to 5 get bottom 20.
        int firstRowCount = spanCount / gridLayoutManager.getSpanSizeLookup().getSpanSize(0);
        int lastRowCount = spanCount / gridLayoutManager.getSpanSizeLookup().getSpanSize(itemCount - 1);
        // first and last rows get the full spacing at the outer edge, inner rows share it
        int top = childAdapterPosition < firstRowCount ? spacing : halfSpacing;
        int bottom = childAdapterPosition >= itemCount - lastRowCount ? spacing : halfSpacing;
        if (spanIndex == 0) {
            outRect.top = top;
            outRect.bottom = bottom;
            outRect.right = sideSpacing;
        } else if (spanIndex == lastSpanIndex) {
            outRect.top = top;
            outRect.bottom = bottom;
            outRect.left = sideSpacing;
        } else {
            outRect.top = top;
            outRect.bottom = bottom;
            int left = spanIndex * (spacing / spanCount);
            outRect.left = left;
            outRect.right = sideSpacing - left;
        }
    }

    /** Builds the decoration with the given spacing in pixels. */
    public static class Builder {
        private final Context context;
        private int spacing;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public GridSpacingItemDecoration build() {
            return new GridSpacingItemDecoration(context, spacing);
        }
    }
}
