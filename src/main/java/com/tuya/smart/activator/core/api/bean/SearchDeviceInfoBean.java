package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

/** A device found on the local network (a gateway) or by a lightning search, with its product's icon and name. */
public class SearchDeviceInfoBean {
    private HgwBean hgwBean;
    private LightningSearchBean lightningSearchBean;
    private String icon;
    private String name;

    public HgwBean getHgwBean() { return hgwBean; }
    public void setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; }
    public LightningSearchBean getLightningSearchBean() { return lightningSearchBean; }
    public void setLightningSearchBean(LightningSearchBean lightningSearchBean) { this.lightningSearchBean = lightningSearchBean; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
