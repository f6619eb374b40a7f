// Stand-in for the vendor UI kit's menu item data (title, icons, click and target of a row).
package com.tuyasmart.stencil.bean;

public class IMenuBean {
    private String bigIcon;
    private String click;
    private String icon;
    private String subTitle;
    private String tag;
    private String target;
    private String title;
    private int iconResId;
    private int bigIconResId;
    private String itemContentDesc;
    private int titleSize;
    private int switchMode;

    public String getBigIcon() { return bigIcon; }
    public void setBigIcon(String bigIcon) { this.bigIcon = bigIcon; }
    public String getClick() { return click; }
    public void setClick(String click) { this.click = click; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public int getBigIconResId() { return bigIconResId; }
    public void setBigIconResId(int bigIconResId) { this.bigIconResId = bigIconResId; }
    public String getItemContentDesc() { return itemContentDesc; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public void setItemContentDesc(String itemContentDesc) { this.itemContentDesc = itemContentDesc; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
}
