// Stand-in for the vendor UI kit's description of a menu row's border.
package com.tuyasmart.stencil.bean;

public class BorderBean {
    private final String type;

    private BorderBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static BorderBean middle() {
        return new BorderBean("middle");
    }

    public static BorderBean thinMiddle() {
        return new BorderBean("thinMiddle");
    }
}
