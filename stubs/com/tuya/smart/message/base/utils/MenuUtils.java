// Stand-in for the message library's menu helper: sections of menu entries become list rows (as
// the personal module's MenuUtils makes them), each keeping its entry's switch mode.
package com.tuya.smart.message.base.utils;

import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public final class MenuUtils {

    private MenuUtils() {
    }

    public static List<MenuBean> a(List<List<IMenuBean>> sections) {
        return com.tuya.smart.personal.base.utils.MenuUtils.a(sections, (row, item) -> row.setSwitchMode(item.getSwitchMode()));
    }
}
