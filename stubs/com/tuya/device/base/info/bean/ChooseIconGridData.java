// Stand-in for the device-info module's icon grid entry: a set's title (a whole row) or one icon.
package com.tuya.device.base.info.bean;

public class ChooseIconGridData {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ICON = 1;

    private final int type;
    private final String text;

    public ChooseIconGridData(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    /** The title of a set, or the address of an icon. */
    public String getText() {
        return text;
    }
}
