package com.tuya.sdk.hardware;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

/**
 * 网关搜索结果回调
 */
public interface HgwBeanFindCallback {

    /**
     * 返回搜索到的网关对象列表
     *
     * @param hgwBeanList
     */
    void onFind(List<HgwBean> hgwBeanList);

}
