/*
 * Supplies the logger and library loader that the photo frame SDK uses. They come from the Builder
 * last passed to setToolKitBuilder(), or from built-in defaults for any hook that Builder leaves
 * null.
 */
package com.tuya.smart.photoframe.toolkit;

import androidx.annotation.Keep;

import com.tuya.smart.photoframe.TuyaPhotoFrameSDKManager;
import com.tuya.smart.photoframe.toolkit.api.ILibLoader;
import com.tuya.smart.photoframe.toolkit.api.ILog;
import com.tuya.smart.photoframe.toolkit.impl.LibLoaderImpl;
import com.tuya.smart.photoframe.toolkit.impl.LogImpl;

/**
 * 包含TuyaPhotoFrameSDK需要的组件
 */
@Keep
public final class ToolKit {

    private static TuyaPhotoFrameSDKManager.Builder builder;

    private ToolKit(){

    }

    /**
     * 获得用户设置的加载库接口，未设置时使用默认实现
     */
    public static ILibLoader ILibLoader() {
        ILibLoader ILibLoader = getBuilder().getILibLoader();
        // While no loader is set, a new default loader is created on every call; nothing is
        // cached.
        return ILibLoader == null ? new LibLoaderImpl() : ILibLoader;
    }

    /**
     * 获得用户设置的日志输出接口，未设置时使用默认实现
     */
    public static ILog L() {
        ILog ILog = getBuilder().getILog();
        return ILog == null ? new LogImpl() : ILog;
    }

    private static TuyaPhotoFrameSDKManager.Builder getBuilder() {
        // Before any build() call, this creates an empty Builder, so both getters return defaults;
        // a later setToolKitBuilder() replaces it.
        if (builder == null) {
            builder = TuyaPhotoFrameSDKManager.Builder();
        }
        return builder;
    }
    /**
     * 设置从Builder得到的数据给ToolKit
     */
    public static void setToolKitBuilder(TuyaPhotoFrameSDKManager.Builder builder) {
        ToolKit.builder = builder;
    }
}
