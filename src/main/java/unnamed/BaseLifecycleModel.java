/*
 * Lets models bind BindableLiveData to a LifecycleOwner, which registerLifecycle sets and release
 * clears. Each bind helper wraps a request or flow and goes through bindLifecycle. With no owner
 * set, the live data comes back unbound. Bindings made before release keep their owner; only later
 * calls return unbound data.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.tuya.android.eventbus.TuyaLiveBus;
import com.tuya.smart.ipc.panel.api.basemvp.IBaseModel;

/**
 * 自动管理liveData生命周期的model基类
 */
public abstract class BaseLifecycleModel implements IBaseModel {
    public androidx.lifecycle.LifecycleOwner lifecycleOwner;

    public final <T> BindableLiveData<T> bindLifecycle(@NonNull BindableLiveData<T> liveData) {
        if (lifecycleOwner != null) {
            return liveData.bindTo(lifecycleOwner);
        }
        return liveData;
    }

    public <T> BindableLiveData<T> bindRequest(@NonNull BackgroundTask<T> request) {
        return bindLifecycle(BindableLiveData.fromRequest(request));
    }

    public <T> BindableLiveData<T> bindFlow(@NonNull DataFlow<T> flow) {
        return bindLifecycle(BindableLiveData.fromFlow(flow));
    }

    public <T> void postEvent(String name, T event) {
        // The bus channel comes from both the name and the event's runtime class, so event must be
        // non-null. Two events sent under one name with different classes go to different
        // channels.
        TuyaLiveBus.with(name, event.getClass()).send(event);
    }

    @Override
    public void release() {
        lifecycleOwner = null;
    }

    @Override
    public void registerLifecycle(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
