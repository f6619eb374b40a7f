/*
 * Describes a page by id, path and title, plus a nullable delta field that starts at 1.
 */
package com.tuya.smart.plugin.tyuninavigatormanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NavigatorPageInfo {
    // 页面在小程序中的唯一标识
    @NonNull
    public String pageId;
    // 页面路径
    @NonNull
    public String pagePath;
    // 页面标题
    @NonNull
    public String title;

    // 只有navigateBack才有这个参数
    @Nullable
    public Integer delta = 1;

}
