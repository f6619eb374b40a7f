/*
 * Loads the photo frame SDK's native libraries and hands out the shared SDK object. Callers set
 * optional logging and library-loading hooks on a Builder. build() registers that Builder with
 * ToolKit and then loads the libraries through ToolKit's loader, logging through ToolKit's logger.
 * getPhotoFrameSDK() creates the SDK object on first use and keeps it in a static field of its
 * implementation class.
 */
package com.tuya.smart.photoframe;

import androidx.annotation.Keep;

import com.tuya.smart.photoframe.api.TuyaPhotoFrameSDKInterface;
import com.tuya.smart.photoframe.toolkit.ToolKit;
import com.tuya.smart.photoframe.toolkit.api.ILibLoader;
import com.tuya.smart.photoframe.toolkit.api.ILog;

import unnamed.PhotoFrameSdkImpl;

/**
 * 作用：相框SDK初始化
 * API 使用说明：TuyaPhotoFrameSDKManager.Builder()
 * 未设置ILog或ILibLoader时，使用默认实现
 */
@Keep
public class TuyaPhotoFrameSDKManager {

    /**
     * Set only after both libraries load without an exception. While it is true, later build()
     * calls skip loading; after a failure it stays false, so the next build() tries again.
     */
    private static volatile boolean mIsLibLoaded = false;

    private static final String TAG = "TYPhotoFrameSDK";

    /**
     * 在使用SDK前必须调用此方法，来将libs载入
     *
     * <p><b>示例：</b></p>
     * <pre>{@code
     *      TuyaPhotoFrameSDKManager.Builder().setILog(new LogImpl()).setILibLoader(new LibLoaderImpl()).build();
     * }</pre>
     *
     * @return Builder 用来存储库加载和日志相关的设置
     */
    public static Builder Builder() {
        return new Builder();
    }

    /**
     * 获取相框SDK对象
     *
     * @return TuyaPhotoFrameSDK object for Tuya APP
     */
    public static TuyaPhotoFrameSDKInterface getPhotoFrameSDK() {
        //非线程安全的懒加载
        if (PhotoFrameSdkImpl.instance == null) {
            PhotoFrameSdkImpl.instance = new PhotoFrameSdkImpl();
        }

        return PhotoFrameSdkImpl.instance;
    }

    private static void init() {
        loadLibraries();
    }

    private static void loadLibraries() {
        ToolKit.L().i(TAG, "loadLibrary photo frame sdk libs");
        if (!mIsLibLoaded) {
            try {
                ILibLoader iLibLoader = ToolKit.ILibLoader();
                // The P2P library loads before the photo frame library; if the first load throws,
                // the second is not attempted and the flag stays false.
                iLibLoader.loadLibrary("TYP2PSDK");
                iLibLoader.loadLibrary("TYPhotoFrameSDK");
                mIsLibLoaded = true;
            } catch (Exception e) {
                ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }

    /**
     * TuyaPhotoFrameSDK的构建类
     */
    @Keep
    public static class Builder {

        /**
         * Both hooks are optional; leaving either null makes ToolKit fall back to its default
         * implementation.
         */
        private ILibLoader mILibLoader;
        private ILog mILog;

        /**
         * 绑定设置到ToolKit，并开始加载库
         */
        public void build() {
            // The Builder must be registered before init(), because loadLibraries() reads the
            // logger and loader from ToolKit; in the other order it would use the previously
            // registered Builder or the defaults.
            ToolKit.setToolKitBuilder(this);
            TuyaPhotoFrameSDKManager.init();
        }

        /**
         * 获取用户设置的加载库接口
         */
        public ILibLoader getILibLoader() {
            return mILibLoader;
        }

        /**
         * 获取用户设置的日志打印接口
         */
        public ILog getILog() {
            return mILog;
        }

        /**
         * 设置自己的加载库接口
         */
        public Builder setILibLoader(ILibLoader iLibLoader) {
            mILibLoader = iLibLoader;
            return this;
        }

        /**
         * 设置自己日志打印工具
         */
        public Builder setILog(ILog iLog) {
            mILog = iLog;
            return this;
        }
    }
}
