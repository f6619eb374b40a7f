// Stand-in for the pairing kit's bean of a found gateway (not in the tree): its product id, the
// gateway as found on the LAN, and its product's icon and name.
package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.android.hardware.bean.HgwBean;

public class GwInfoBean {
    private String id;
    private HgwBean hgwBean;
    private String icon;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
