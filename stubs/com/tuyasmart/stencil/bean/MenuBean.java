// Stand-in for the vendor UI kit's menu row bean (title, subtitle, icon, tag, switch mode, target data).
package com.tuyasmart.stencil.bean;

public class MenuBean {
    private BorderBean borderBean;
    private IMenuBean data;
    private boolean disable;
    private boolean divider;
    private String eventName;
    private String icon;
    private int iconResId;
    private boolean needShowRedDot;
    private CharSequence subTitle;
    private String subTitleContentDesc;
    private int switchMode;
    private String tag;
    private String title;
    private int titleColor;
    private int titleSize;
    private String itemContentDesc;
    private String uri;

    public BorderBean getBorderBean() { return borderBean; }
    public void setBorderBean(BorderBean borderBean) { this.borderBean = borderBean; }
    public IMenuBean getData() { return data; }
    public void setData(IMenuBean data) { this.data = data; }
    public boolean isDisable() { return disable; }
    public void setDisable(boolean disable) { this.disable = disable; }
    public boolean isDivider() { return divider; }
    public void setDivider(boolean divider) { this.divider = divider; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public boolean isNeedShowRedDot() { return needShowRedDot; }
    public void setNeedShowRedDot(boolean needShowRedDot) { this.needShowRedDot = needShowRedDot; }
    public CharSequence getSubTitle() { return subTitle; }
    public void setSubTitle(CharSequence subTitle) { this.subTitle = subTitle; }
    public String getSubTitleContentDesc() { return subTitleContentDesc; }
    public void setSubTitleContentDesc(String subTitleContentDesc) { this.subTitleContentDesc = subTitleContentDesc; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public int getTitleSize() { return titleSize; }
    public void setItemContentDesc(String itemContentDesc) { this.itemContentDesc = itemContentDesc; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
}
