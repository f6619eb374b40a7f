/*
 * Adds spacing around items of a RecyclerView laid out by GridLayoutManager or
 * StaggeredGridLayoutManager, using the intrinsic width of a drawable resource as the gap size.
 * getItemOffsets reads the span count and the adapter's item total, then adjusts default side
 * offsets using four position tests. Each test checks the layout manager type and orientation
 * itself, so for any other manager all tests return false and the defaults stay. onDraw draws
 * nothing, so only offsets change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tuya.smart.personal_third_service.R;

public class RecyclerGridDecoration extends RecyclerView.ItemDecoration {

    public final Rect tempRect = new Rect();
    public Drawable divider;

    /**
     * Every offset is derived from this drawable's intrinsic width, so the resource sets the size
     * of all gaps.
     */
    public RecyclerGridDecoration(Context context) {
        // 加载默认分隔线
        divider = ContextCompat.getDrawable(context, R.drawable.personal_recycler_decoration);
    }

    /**
     * Example with a divider 30 wide, 3 columns and 7 items: the defaults are left and right 10,
     * top and bottom 15. Position 0 becomes (0,0,20,15), position 2 becomes (20,0,0,15), position
     * 4 stays (10,15,10,15) and position 6 becomes (0,15,20,0).
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView recyclerView) {
        // 获取列数
        int spanCount = getSpanCount(recyclerView);
        // 总的 item 个数
        int childCount = recyclerView.getAdapter().getItemCount();
        // 取分隔线宽度的三分之一
        int left = divider.getIntrinsicWidth() / 3;
        int right = divider.getIntrinsicWidth() / 3;
        // 取分隔线宽度的二分之一
        int top = divider.getIntrinsicWidth() / 2;
        // Two vertically adjacent items each contribute half the width, so the gap between rows
        // equals the full width.
        int bottom = divider.getIntrinsicWidth() / 2;
        // 如果是第一列，则 left 不需要
        if (isFirstColumn(recyclerView, itemPosition, spanCount, childCount)) {
            left = 0;
            // Doubling keeps each item's total horizontal inset the same. With 3 columns the
            // totals are 0+20, 10+10 and 20+0, so all columns get equal width and the gaps between
            // columns add up to 30.
            right *= 2;
        }
        if (isFirstRow(recyclerView, itemPosition, spanCount, childCount)) {
            top = 0;
        }
        // 如果是最后一列，则 right 不需要
        if (isLastColumn(recyclerView, itemPosition, spanCount, childCount)) {
            // With one column the first-column test also matches, so every item ends with left 0
            // and right 0.
            left *= 2;
            // Mirrors the first-column case: the left inset doubles so the inset this item gives
            // up matches that of the other columns.
            right = 0;
        }
        if (isLastRow(recyclerView, itemPosition, spanCount, childCount)) {
            bottom = 0;
        }
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    /**
     * 获取列数
     */
    public final int getSpanCount(RecyclerView parent) {
        // Returns -1 for any layout manager other than the two grid types. The position tests then
        // all return false for such managers.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 是否是第一列
     */
    public final boolean isFirstColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        // The tests treat each position as filling exactly one span, so positions map straight to
        // columns and span sizes are not considered.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Matches positions 0, 3, 6… for 3 columns. With spanCount 1 every position matches.
            if (pos % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // With 3 spans, (pos + 1) % 3 == 1 holds for positions 0, 3 and 6.
                if ((pos + 1) % spanCount == 1) {
                    return true;
                }
            } else {
                // The first spanCount positions fill the first column.
                if (pos < spanCount) return true;
            }
        }
        return false;
    }

    /**
     * 是否是第一行
     */
    public final boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // In a grid, positions below spanCount count as the first row; staggered layouts use 0 to 2.
        if (layoutManager instanceof GridLayoutManager) {
            //如果是第一行
            if (pos < spanCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //如果是第一行
            if (pos < 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是最后一列
     */
    public final boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // This reassigns only the local parameter, rounding the count down to a whole
                // number of columns. With 10 items and 3 spans it becomes 9, so only position 9
                // matches.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) return true;
            }
        }
        return false;
    }

    /**
     * 是否是最后一行
     */
    public final boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            //如果是最后一行
            if (childCount % spanCount != 0 && pos >= childCount - childCount % spanCount) return true;
            // With 7 items and 3 columns, the line above matches only position 6; with 6 items,
            // this line matches positions 3 to 5.
            if (childCount % spanCount == 0 && pos >= childCount - spanCount) return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // 10 items and 3 spans match only position 9. With exactly 9 items positions 6 to
                // 8 match.
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                if (pos >= childCount) return true;
            } else{
                // In a horizontal staggered layout the last row is the last slot of each column,
                // for example positions 2, 5 and 8 with 3 spans.
                if ((pos + 1) % spanCount == 0) return true;
            }
        }
        return false;
    }
}
