package unnamed;

import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

/** Hands a tapped row-menu item to its listener: the row's adapter position, and closing the menu. */
public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView list;
    private final int adapterPosition;

    public SwipeMenuBridge(SwipeMenuRecyclerView list, int adapterPosition) {
        this.list = list;
        this.adapterPosition = adapterPosition;
    }

    public void closeMenu() {
        list.smoothCloseMenu();
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
