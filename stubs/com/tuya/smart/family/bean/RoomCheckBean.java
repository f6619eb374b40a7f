// Stand-in for the vendor family module's room choice: a room name and whether it is ticked.
package com.tuya.smart.family.bean;

public class RoomCheckBean {
    public String name;
    public boolean checked;

    public RoomCheckBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
