/*
 * Gives each grid item spacing below it and to its left, except at positions divisible by three,
 * which get no left gap; this suits three columns, so position 4 keeps its gap because 4 % 3 = 1.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    public int spacing;

    public GridSpacingDecoration2(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.bottom = spacing;
        // 每行第一个不留左边距
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 0;
        }
    }
}
