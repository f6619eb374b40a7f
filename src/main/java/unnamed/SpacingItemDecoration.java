/*
 * Spaces RecyclerView items evenly. Each item gets half the horizontal spacing on both sides and
 * the top spacing above it, with no bottom offset. Builder resolves dimension resources to pixels
 * and passes them to the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
        // Halving puts two neighbours a full spacing apart: 16 px gives 8 px per side. An odd 15
        // gives 7 per side and 14 between items, because of integer division.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        outRect.top = topSpacing;
        outRect.bottom = 0;
    }

    /** Builds the decoration from dimension resources: horizontal spacing between items, vertical spacing above each. */
    public static class Builder {
        private final Context context;
        private int horizontalSpacing;
        private int verticalSpacing;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpacing(int dimenRes) {
            horizontalSpacing = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setVerticalSpacing(int dimenRes) {
            verticalSpacing = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** The background the spacing shows; the items' parent already has it, so nothing is painted. */
        public Builder setColor(int color) {
            return this;
        }

        public SpacingItemDecoration build() {
            // The constructor takes top spacing first, so verticalSpacing goes before
            // horizontalSpacing. Either value left unset stays 0.
            return new SpacingItemDecoration(verticalSpacing, horizontalSpacing);
        }
    }
}
