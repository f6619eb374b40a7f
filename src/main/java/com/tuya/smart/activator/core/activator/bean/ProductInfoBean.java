package com.tuya.smart.activator.core.activator.bean;

/** A product's icon and name, as the cloud gives them for a found device. */
public class ProductInfoBean {
    private String icon;
    private String name;

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
