/*
 * Abstract service, extending MallServiceApi, that builds a Fragment whose content is chosen by a
 * mini-app route URL and can return null, and that later pauses and destroys that Fragment.
 */
package com.tuya.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsMiniAppFragmentService extends MallServiceApi {

    /**
     * 创建小程序路由控制的Fragment
     *
     * @param url 路由地址
     * @return 返回Fragment，可能为null
     */
    public abstract @Nullable
    Fragment createFragment(@NonNull String url);

    /**
     * 暂停小程序页面
     */
    public abstract void pauseFragment();

    /**
     * 销毁Fragment
     */
    public abstract void destroyFragment();
}
