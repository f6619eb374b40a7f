// Stand-in for the vendor cloud's third-party integration entry (an energy-insight or voice
// integration the user can open): its group, name key, remark, icon and the page it opens.
package com.tuya.smart.personal_third_service.bean;

public class ThirdIntegrationBean {
    private String url;
    private String group;
    private String nameKey;
    private String remark;
    private String iconV2;
    private String attributeKey;
    private boolean isNeedDeal;
    private String iconShow;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public String getNameKey() { return nameKey; }
    public void setNameKey(String nameKey) { this.nameKey = nameKey; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getIconV2() { return iconV2; }
    public void setIconV2(String iconV2) { this.iconV2 = iconV2; }
    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    public boolean isIsNeedDeal() { return isNeedDeal; }
    public void setIsNeedDeal(boolean isNeedDeal) { this.isNeedDeal = isNeedDeal; }
    public String getIconShow() { return iconShow; }
    public void setIconShow(String iconShow) { this.iconShow = iconShow; }
}
