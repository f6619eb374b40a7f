package com.tuya.smart.panel.base.manager.header;

import android.view.View;

import unnamed.CardBinder;

/**
 * Supplies a custom panel header: its height and the binder controlling it.
 */
public interface ICustomHeaderView {

    int getHeaderHeight();

    /**
     * 动态控制头部UI
     *
     * @param host 容器内容
     * @return View 对应的控制Binder：{@link CardBinder}
     */
    CardBinder createHeaderView(View host);
}
