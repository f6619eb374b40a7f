// Stand-in for the device-list library's function-menu entry: its index (0/1 list or grid style,
// 2 device management, 3 room management), icon and name.
package com.tuya.smart.homepage.device.list.bean;

public class FuncMenuBean {
    private final int index;
    private final String iconRes;
    private final String name;

    public FuncMenuBean(int index, String iconRes, String name) {
        this.index = index;
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
