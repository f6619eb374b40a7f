// Stand-in for the vendor SDK's product bean: what a device model can do and how its panel is shown.
// The capability bits (CAP_*) are this stand-in's own: the cloud stand-in or a test sets them.
package com.tuya.smart.sdk.bean;

public class ProductBean {
    public static final int CAP_WIFI = 1;
    public static final int CAP_BLE = 1 << 1;
    public static final int CAP_ZIGBEE = 1 << 2;
    public static final int CAP_BLE_MESH = 1 << 3;
    public static final int CAP_SIG_MESH = 1 << 4;
    public static final int CAP_BEACON = 1 << 5;
    public static final int CAP_433 = 1 << 6;
    public static final int CAP_INFRARED = 1 << 7;

    private String id;
    private int capability;
    private long attribute;
    private long i18nTime;
    private UiInfo uiInfo;
    private String category;
    private String categoryCode;
    private boolean supportSGroup;
    private boolean infraredSubDevDisplayInList;

    /** Whether the infrared sub-devices of a device of this product are shown in the device list. */
    public boolean isInfraredSubDevDisplayInList() { return infraredSubDevDisplayInList; }
    public void setInfraredSubDevDisplayInList(boolean display) { this.infraredSubDevDisplayInList = display; }

    /** Whether the product's devices form standard (cloud) groups. */
    public boolean isSupportSGroup() { return supportSGroup; }
    public void setSupportSGroup(boolean supportSGroup) { this.supportSGroup = supportSGroup; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getCapability() { return capability; }
    public boolean isBeacon() { return (capability & CAP_BEACON) != 0; }
    public void setCapability(int capability) { this.capability = capability; }
    public long getAttribute() { return attribute; }
    public void setAttribute(long attribute) { this.attribute = attribute; }
    public long getI18nTime() { return i18nTime; }
    public void setI18nTime(long i18nTime) { this.i18nTime = i18nTime; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    public UiInfo getUiInfo() { return uiInfo; }
    public void setUiInfo(UiInfo uiInfo) { this.uiInfo = uiInfo; }

    public boolean hasWifi() {
        return (capability & CAP_WIFI) != 0;
    }
}
