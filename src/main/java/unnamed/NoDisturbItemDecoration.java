package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A thin gap between the rows of the do-not-disturb list, none after the last. */
public class NoDisturbItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    public NoDisturbItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        gap = Math.max(1, Math.round(recyclerView.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = gap;
        }
    }
}
