/*
 * Adapts the data-mapper listener so that prepare, refresh and item-mapped notifications can be
 * forwarded to an optional operation bridge. Each dispatch call does nothing while no bridge is
 * set.
 */
package com.tuya.smart.homepage.model.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *
 * 装饰流程，预/刷新/数据映射监听器
 * @see com.tuya.smart.homepage.model.manager.AbsHomeDataManager.OnDataMapperListener
 */
public abstract class BridgeListenerAdapter<T> implements AbsHomeDataManager.OnDataMapperListener<T> {

    @Nullable
    public AbsHomeDataManager.IOperationBridge<T> bridge;

    /**
     * Empty by default and does not reach the bridge; only dispatchPrepare forwards prepare.
     */
    public void onPrepare() {

    }

    public void dispatchPrepare() {
        if (bridge != null) {
            bridge.onPrepare();
        }
    }


    public void dispatchRefresh() {
        if (bridge != null) {
            bridge.onRefresh();
        }
    }


    public void dispatchItemMapped(@NonNull AbsHomeDataManager<T> manager, @NonNull T data) {
        if (bridge != null) {
            bridge.onItemMapped(manager, data);
        }
    }

    @Nullable
    public AbsHomeDataManager.IOperationBridge<T> getBridge() {
        return bridge;
    }

    public void setBridge(AbsHomeDataManager.IOperationBridge<T> bridge) {
        this.bridge = bridge;
    }
}
