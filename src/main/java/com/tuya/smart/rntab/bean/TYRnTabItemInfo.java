package com.tuya.smart.rntab.bean;

/**
 * One configured RN bottom tab: the product and RN panel (UI id and version) it hosts, and the
 * string resource name of its title.
 */
public class TYRnTabItemInfo {
    private String productId;
    private String uiId;
    private String uiVersion;
    private String itemNameCode;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getUiId() { return uiId; }
    public void setUiId(String uiId) { this.uiId = uiId; }
    public String getUiVersion() { return uiVersion; }
    public void setUiVersion(String uiVersion) { this.uiVersion = uiVersion; }
    public String getItemNameCode() { return itemNameCode; }
    public void setItemNameCode(String itemNameCode) { this.itemNameCode = itemNameCode; }
}
