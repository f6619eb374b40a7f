package unnamed;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.android.eventbus.TuyaLiveBus;
import com.tuya.smart.ipc.panel.api.basemvp.IBaseModel;
import com.tuya.smart.ipc.panel.api.basemvp.IBasePresenter;
import com.tuya.smart.ipc.panel.api.basemvp.livedata.ObserverListener;

/**
 * Base of the camera panel presenters: attachView takes the view and its owner, creates the model
 * and hands it the owner, then registers the bus events the presenter observes. Each event posted
 * on a registered channel reaches onObserverChanged while the owner is alive.
 */
public abstract class BasePresenter5<M extends IBaseModel, V> implements IBasePresenter<M, V>, ObserverListener<Object> {
    public M model;
    public V view;
    public LifecycleOwner lifecycleOwner;

    @Override
    public void attachView(@NonNull V view, @NonNull LifecycleOwner lifecycle) {
        this.view = view;
        this.lifecycleOwner = lifecycle;
        this.model = getModel();
        model.registerLifecycle(lifecycle);
        registerObservers();
    }

    @Override
    public void detachView() {
        if (model != null) {
            model.release();
        }
        view = null;
        lifecycleOwner = null;
    }

    /** Registers the bus channels to observe; subclasses add theirs after calling super. */
    public void registerObservers() {
    }

    public <T> void registerObserver(String key, Class<T> type) {
        TuyaLiveBus.with(key, type).observe(lifecycleOwner, new LiveDataObserver<T>(key, this));
    }

    @Override
    public void onChanged(String key, Object newValue, LiveDataObserver liveDataObserver) {
        onObserverChanged(key, newValue, liveDataObserver);
    }

    public void onObserverChanged(String key, Object value, LiveDataObserver owner) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void fakeConfigurationChanged(boolean isFake) {
    }

    @Override
    public void onResume() {
        if (model != null) {
            model.onResume();
        }
    }

    @Override
    public void onPause() {
        if (model != null) {
            model.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
        detachView();
    }
}
