// Stand-in for the mini-app core library's page config (outside code): the window settings of one
// page from the mini-app's app.json; the origin* getters give what the page itself set.
package com.tuya.smart.gzlminiapp.core.config;

import java.io.Serializable;

public class MiniAppPageConfig implements Serializable {
    private String navigationBarBackgroundColor;
    private String navigationBarTextStyle;
    private String navigationBarTitleText;
    private String backgroundColor;
    private String navigationStyle;
    private boolean enablePullDownRefresh;
    private int onReachBottomDistance = 50;

    public String originNavigationBarBackgroundColor() { return navigationBarBackgroundColor; }
    public String originNavigationBarTextStyle() { return navigationBarTextStyle; }
    public String originNavigationBarTitleText() { return navigationBarTitleText; }
    public String originBackgroundColor() { return backgroundColor; }

    public String getNavigationBarBackgroundColor() { return navigationBarBackgroundColor == null ? "#ffffff" : navigationBarBackgroundColor; }
    public void setNavigationBarBackgroundColor(String value) { navigationBarBackgroundColor = value; }
    public String getNavigationBarTextStyle() { return navigationBarTextStyle == null ? "black" : navigationBarTextStyle; }
    public void setNavigationBarTextStyle(String value) { navigationBarTextStyle = value; }
    public String getNavigationBarTitleText() { return navigationBarTitleText == null ? "" : navigationBarTitleText; }
    public void setNavigationBarTitleText(String value) { navigationBarTitleText = value; }
    public String getBackgroundColor() { return backgroundColor == null ? "#ffffff" : backgroundColor; }
    public void setBackgroundColor(String value) { backgroundColor = value; }
    public String getNavigationStyle() { return navigationStyle; }
    public void setNavigationStyle(String value) { navigationStyle = value; }
    public boolean isEnablePullDownRefresh() { return enablePullDownRefresh; }
    public void setEnablePullDownRefresh(boolean value) { enablePullDownRefresh = value; }
    public int getOnReachBottomDistance() { return onReachBottomDistance; }
    public void setOnReachBottomDistance(int value) { onReachBottomDistance = value; }

    /** The title colour that the text style names: white or black. */
    public String getNavigatorBarTextColor() { return "white".equals(getNavigationBarTextStyle()) ? "#ffffff" : "#000000"; }

    public boolean isNavigationStyleCustom() { return "custom".equals(navigationStyle); }

    /** A dark status bar (white text) goes with a white title. */
    public boolean isStatusBarDark() { return "white".equals(getNavigationBarTextStyle()); }
}
