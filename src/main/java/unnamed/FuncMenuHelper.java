package unnamed;

import com.tuya.smart.homepage.device.list.bean.FuncMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the home list's function menu: the style the list can switch to (0 grid, 1 list),
 * then device management (2) and room management (3) when the user belongs to the home.
 */
public final class FuncMenuHelper {
    private FuncMenuHelper() {
    }

    /** gridMode 1 while the list shows the grid, 0 while it shows rows; role -999 without a home. */
    public static List<FuncMenuBean> getFuncMenus(int role, int gridMode) {
        List<FuncMenuBean> menus = new ArrayList<>();
        if (gridMode == 1) {
            menus.add(new FuncMenuBean(1, "list", ServiceLocator.getApplication().getString(R.string.homepage_func_list)));
        } else {
            menus.add(new FuncMenuBean(0, "grid", ServiceLocator.getApplication().getString(R.string.homepage_func_grid)));
        }
        if (role != -999) {
            menus.add(new FuncMenuBean(2, "device", ServiceLocator.getApplication().getString(R.string.homepage_func_device_manage)));
            menus.add(new FuncMenuBean(3, "room", ServiceLocator.getApplication().getString(R.string.homepage_func_room_manage)));
        }
        return menus;
    }

    /** The drawable of a menu entry's icon. */
    public static int getMenuIcon(String iconRes) {
        return R.drawable.homepage_func_menu_icon;
    }
}
