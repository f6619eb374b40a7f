// Stand-in for the group use-case library's row of the failed-devices panel.
package com.tuya.group_usecase_api.bean;

public class MeshGroupFailBean {
    private final String name;
    private final String status;
    private final String iconUrl;
    private final String productId;

    public MeshGroupFailBean(String name, String status, String iconUrl, String productId) {
        this.name = name;
        this.status = status;
        this.iconUrl = iconUrl;
        this.productId = productId;
    }

    public String getName() { return name; }
    public String getStatus() { return status; }
    public String getIconUrl() { return iconUrl; }
    public String getProductId() { return productId; }
}
