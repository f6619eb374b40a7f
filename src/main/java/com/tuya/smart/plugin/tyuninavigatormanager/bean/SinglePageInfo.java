/*
 * Identifies a page by id and path; the boxed delta starts at 1 and may also be set to null.
 */
package com.tuya.smart.plugin.tyuninavigatormanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SinglePageInfo {
    // 页面在小程序中的唯一标识
    @NonNull
    public String pageId;
    // 页面路径
    @NonNull
    public String pagePath;

    // 只有navigateBack才有这个参数
    @Nullable
    public Integer delta = 1;

}
