/*
 * Sets horizontal offsets for items in a RecyclerView. With a nonzero center width, every item is
 * pushed right so that a block of that width sits centered on the screen. Otherwise only the first
 * item gets the large start gap, and every item gets the end gap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int startPadding;
    public int endPadding;
    public int centerWidth;

    public SpaceItemDecoration(Context context) {
        this(context, 0);
    }

    @Override
    public void getItemOffsets(@androidx.annotation.NonNull @NotNull Rect outRect, @androidx.annotation.NonNull @NotNull View view, @androidx.annotation.NonNull @NotNull RecyclerView parent, @androidx.annotation.NonNull @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (centerWidth != 0) {
            int width = ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            // Half of the leftover screen width; e.g. a 1080 px screen and a center width of 600
            // give a left offset of 240.
            int marginPadding = (width - centerWidth) / 2;
            outRect.left = marginPadding;
        } else {
            //Add spacing
            int index = parent.getChildAdapterPosition(view);
            // Views not bound to an adapter position report -1, so they never get the start gap.
            if (index == 0) {
                outRect.left = startPadding;
            }
            outRect.right = endPadding;
        }

    }

    public SpaceItemDecoration(Context context, int centerWidth) {
        startPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_61);
        endPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_24);
        this.centerWidth = centerWidth;
    }
}
