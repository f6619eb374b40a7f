// Stand-in for the mini-app core library's tab bar config (outside code): app.json's tabBar.
package com.tuya.smart.gzlminiapp.core.config;

import java.io.Serializable;
import java.util.List;

public class MiniAppTabBarConfig implements Serializable {
    private String color = "#999999";
    private String selectedColor = "#000000";
    private String backgroundColor = "#ffffff";
    private String borderStyle;
    private int index;
    private List<Item> list;

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getSelectedColor() { return selectedColor; }
    public void setSelectedColor(String selectedColor) { this.selectedColor = selectedColor; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public String getBorderStyle() { return borderStyle; }
    public void setBorderStyle(String borderStyle) { this.borderStyle = borderStyle; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public List<Item> getList() { return list; }
    public void setList(List<Item> list) { this.list = list; }

    public static class Item implements Serializable {
        private String pagePath;
        private String text;
        private String iconPath;
        private String selectedIconPath;

        public String getPagePath() { return pagePath; }
        public void setPagePath(String pagePath) { this.pagePath = pagePath; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getIconPath() { return iconPath; }
        public void setIconPath(String iconPath) { this.iconPath = iconPath; }
        public String getSelectedIconPath() { return selectedIconPath; }
        public void setSelectedIconPath(String selectedIconPath) { this.selectedIconPath = selectedIconPath; }
    }
}
