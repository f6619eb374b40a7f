/*
 * Flattens menu items, given as a list of groups, into one list of MenuBean rows and picks a
 * divider border for each row from its place in its group. buildSingleGroupMenuList wraps one list
 * as the only group and hands it to buildMenuList.
 */
package unnamed;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.bean.MenuBean;
import com.tuyasmart.stencil.bean.BorderBean;

import java.util.ArrayList;

public class MenuBuilder {

    public static ArrayList<MenuBean> buildMenuList(ArrayList<ArrayList<IMenuBean>> groupMenuList) {
        ArrayList<MenuBean> aboutMenuList = new ArrayList<>();
        int groupCount = groupMenuList.size();
        for (int groupPosition = 0; groupPosition < groupCount; groupPosition++) {
            final ArrayList<IMenuBean> menuList = groupMenuList.get(groupPosition);
            int childCount = menuList.size();
            for (int position = 0; position < childCount; position++) {
                IMenuBean data = menuList.get(position);
                MenuBean menuBean = new MenuBean();
                menuBean.setData(data);
                menuBean.setSwitchMode(data.getSwitchMode());
                // Every row except the last in its group gets a thin middle border, and the last
                // row of each group except the final group gets a full middle border. The very
                // last row gets no border. For groups of sizes 2 and 1 the borders are thin,
                // middle, none. An empty group adds no rows.
                if (position != childCount - 1) {
                    menuBean.setBorderBean(BorderBean.thinMiddle());
                } else if (groupPosition != groupCount - 1) {
                    menuBean.setBorderBean(BorderBean.middle());
                }
                aboutMenuList.add(menuBean);
            }
        }
        return aboutMenuList;
    }

    public static ArrayList<MenuBean> buildSingleGroupMenuList(ArrayList<IMenuBean> menuList) {
        ArrayList<ArrayList<IMenuBean>> groupMenuList = new ArrayList<>();
        // As the only group, its last row is the final row and gets no border.
        groupMenuList.add(menuList);
        return buildMenuList(groupMenuList);
    }
}
