// Stand-in for the personal module's menu helper: turns sections of menu entries into the rows of
// the "Me" list, letting the caller decorate each row.
package com.tuya.smart.personal.base.utils;

import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public final class MenuUtils {

    public interface ChangeToMenuBeans {
        void c(MenuBean menuBean, IMenuBean iMenuBean);
    }

    private MenuUtils() {
    }

    /**
     * One row per entry, sections in order; a null or empty section is left out, and a divider row (no title, no
     * tag, no target) stands between two sections.
     */
    public static List<MenuBean> a(List<List<IMenuBean>> sections, ChangeToMenuBeans change) {
        ArrayList<MenuBean> rows = new ArrayList<>();
        for (List<IMenuBean> section : sections) {
            if (section == null || section.isEmpty()) {
                continue;
            }
            if (!rows.isEmpty()) {
                MenuBean divider = new MenuBean();
                divider.setDivider(true);
                rows.add(divider);
            }
            for (IMenuBean item : section) {
                MenuBean row = new MenuBean();
                row.setTitle(item.getTitle());
                row.setSubTitle(item.getSubTitle());
                row.setIcon(item.getIcon());
                row.setIconResId(item.getIconResId());
                row.setTag(item.getTag());
                row.setUri(item.getTarget());
                row.setData(item);
                if (change != null) {
                    change.c(row, item);
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
