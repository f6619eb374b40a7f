/*
 * Draws a grouped-card list in which the items between MenuSpaceItem entries form groups. Each
 * group gets rounded corners at its ends and a divider under its inner items. getItemOffsets
 * reserves the divider's height below every item except space items and the last adapter item.
 * onDraw then sets each visible item's background according to whether its neighbours are space
 * items, and paints the divider into that reserved gap. cornersEnabled controls only backgrounds;
 * dividers are drawn either way, inset by insetStart and insetEnd.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.land.splitscreen.R;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public class RoundedGroupItemDecoration extends RecyclerView.ItemDecoration {

    public final LinearLayoutManager layoutManager;
    public final Drawable divider;
    public final RecyclerView recyclerView;
    public final ItemAdapter itemAdapter;
    public int insetStart = 0;
    public int insetEnd = 0;
    public boolean cornersEnabled = true;

    public RoundedGroupItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, ItemAdapter itemAdapter) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.itemAdapter = itemAdapter;
        divider = ResourceUtils.getDrawable(recyclerView.getContext(), R.drawable.menu_list_item_line);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // NO_POSITION is tested first so the item list is never indexed with -1, which a view
        // being removed can report.
        if (childAdapterPosition == RecyclerView.NO_POSITION || itemAdapter.getItems().get(childAdapterPosition) instanceof MenuSpaceItem) {
            outRect.set(0, 0, 0, 0);
        } else if (childAdapterPosition == itemAdapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            // A bottom offset equal to the divider drawable's intrinsic height leaves the gap that
            // drawDividerForView paints.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    // Rounds the corners of each group of items between space items and draws dividers inside groups.
    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Adapter positions are derived as the first visible position plus the child index, so
        // this relies on the attached children being contiguous from that position.
        int position = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            List<IUIItemBean> datas = itemAdapter.getItems();

            if (!(datas.get(position + i) instanceof MenuSpaceItem)) {
                View childAt = recyclerView.getLayoutManager().findViewByPosition(position + i);
                if (childAt != null) {
                    // A lone visible item is drawn fully rounded and gets no divider.
                    if (childCount == 1) {
                        if (cornersEnabled) {
                            childAt.setBackgroundResource(R.drawable.pad_white_radius_bg);
                        }
                    } else {
                        // For the first visible child only the item below is checked; the item
                        // above is not consulted.
                        if (i == 0) {
                            if (datas.get(position + 1) instanceof MenuSpaceItem) {
                                if (cornersEnabled) {
                                    childAt.setBackgroundResource(R.drawable.pad_white_radius_bg);
                                }
                            } else {
                                if (cornersEnabled) {
                                    childAt.setBackgroundResource(R.drawable.pad_white_top_radius_bg);
                                }
                                drawDividerForView(c, childAt);
                            }
                        } else {
                            // The last visible child never gets a divider here, even when its
                            // group continues past the screen edge.
                            if (i == childCount-1) {
                                if (datas.get(position + i - 1) instanceof MenuSpaceItem) {
                                    if (cornersEnabled) {
                                        childAt.setBackgroundResource(R.drawable.pad_white_radius_bg);
                                    }
                                } else {
                                    if (cornersEnabled) {
                                        childAt.setBackgroundResource(R.drawable.pad_white_bottom_radius_bg);
                                    }
                                }
                            } else {
                                // Middle children look at both neighbours. For example, visible
                                // [space, A, B, C, space] gives A top corners plus a divider, B a
                                // plain background plus a divider, and C bottom corners with no
                                // divider, so dividers appear only between items of one group.
                                IUIItemBean preItemBean = datas.get(position + i - 1);
                                IUIItemBean nextItemBean = datas.get(position + i + 1);
                                if (preItemBean instanceof MenuSpaceItem && nextItemBean instanceof MenuSpaceItem) {
                                    if (cornersEnabled) {
                                        childAt.setBackgroundResource(R.drawable.pad_white_radius_bg);
                                    }
                                } else if (preItemBean instanceof MenuSpaceItem) {
                                    if (cornersEnabled) {
                                        childAt.setBackgroundResource(R.drawable.pad_white_top_radius_bg);
                                    }
                                    drawDividerForView(c, childAt);
                                } else if (nextItemBean instanceof MenuSpaceItem) {
                                    if (cornersEnabled) {
                                        childAt.setBackgroundResource(R.drawable.pad_white_bottom_radius_bg);
                                    }
                                } else {
                                    if (cornersEnabled) {
                                        // Inner items get the plain list background colour, so no
                                        // rounded corner shows between neighbours.
                                        childAt.setBackgroundColor(parent.getContext().getResources().getColor(UiSpecsColorIds.uispecs_sewiser_list_bg_color));
                                    }
                                    drawDividerForView(c, childAt);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public final void drawDrawable(Canvas canvas, Drawable drawable) {
        drawable.draw(canvas);
    }

    public final void drawDividerForView(Canvas canvas, View childAt) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
        // The divider runs from the child's bottom-margin edge down by its intrinsic height. For
        // example, bottom 200, margin 0, height 2, left 0, right 1080 and insets of 16 and 16 give
        // bounds (16, 200, 1064, 202).
        int top = childAt.getBottom() + params.bottomMargin;
        int left = childAt.getLeft() + insetStart;
        int right = childAt.getRight() - insetEnd;
        int bottom = childAt.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();

        divider.setBounds(left, top, right, bottom);
        drawDrawable(canvas, divider);
    }
}
