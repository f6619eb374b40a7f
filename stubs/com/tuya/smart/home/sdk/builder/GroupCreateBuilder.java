// Stand-in for the vendor SDK's description of a group to create (home, product, name, category,
// type).
package com.tuya.smart.home.sdk.builder;

public class GroupCreateBuilder {
    private String category;
    private long homeId;
    private String productId;
    private String name;
    private int groupType;

    public GroupCreateBuilder setCategory(String category) { this.category = category; return this; }
    public GroupCreateBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public GroupCreateBuilder setProductId(String productId) { this.productId = productId; return this; }
    public GroupCreateBuilder setName(String name) { this.name = name; return this; }
    public GroupCreateBuilder setGroupType(int groupType) { this.groupType = groupType; return this; }

    public String getCategory() { return category; }
    public long getHomeId() { return homeId; }
    public String getProductId() { return productId; }
    public String getName() { return name; }
    public int getGroupType() { return groupType; }
}
