/*
 * Presenter contract over model M and view V: attach and detach a view with its lifecycle owner,
 * expose the model, and forward lifecycle callbacks.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

public interface IBasePresenter<M extends IBaseModel,V> extends ScreenFakeConfigurator {

    void attachView(@NonNull V view, @NonNull LifecycleOwner lifecycle);

    void detachView();

    M getModel();

    void onResume();

    void onPause();

    void onDestroy();
}
