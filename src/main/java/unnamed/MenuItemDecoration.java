package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.bean.MenuBean;

/** Spacing of a menu list: a gap after each row that ends a section (its divider flag). */
public class MenuItemDecoration extends RecyclerView.ItemDecoration {

    private final MenuList2Adapter adapter;
    private final int gap;

    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, MenuList2Adapter adapter) {
        this.adapter = adapter;
        gap = Math.round(12 * recyclerView.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        MenuBean item = position == RecyclerView.NO_POSITION ? null : adapter.getItem(position);
        if (item != null && item.isDivider()) {
            outRect.bottom = gap;
        }
    }
}
