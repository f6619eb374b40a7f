/*
 * Describes a tab page by id, path and title, plus the title and icon strings for its tab bar
 * button.
 */
package com.tuya.smart.plugin.tyuninavigatormanager.bean;

import androidx.annotation.NonNull;

public class PageInfo {
    // 页面在小程序中的唯一标识
    @NonNull
    public String pageId;
    // Tab页面路径
    @NonNull
    public String pagePath;
    // Tab页面标题
    @NonNull
    public String title;
    // tab页面底部按钮样式
    @NonNull
    public String tabBarTitle;
    @NonNull
    public String tabBarIcon;

}
