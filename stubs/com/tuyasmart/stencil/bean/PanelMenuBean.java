// Stand-in for the vendor UI kit's bean of one choice of a panel menu: its value id and the string
// resource of its name.
package com.tuyasmart.stencil.bean;

public class PanelMenuBean {
    private int id;
    private int stringId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getStringId() { return stringId; }
    public void setStringId(int stringId) { this.stringId = stringId; }
}
