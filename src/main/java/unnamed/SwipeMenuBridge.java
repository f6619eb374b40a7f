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

    /** The rows' menus open on the right: -1. */
    public int getDirection() {
        return -1;
    }

    /** The tapped item's place in the row's menu; the rows carry one item. */
    public int getPosition() {
        return 0;
    }
}
