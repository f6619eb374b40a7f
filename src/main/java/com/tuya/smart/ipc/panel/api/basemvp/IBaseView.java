/*
 * Contract for a view that must supply a non-null presenter.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import androidx.annotation.NonNull;

public interface IBaseView{
    @NonNull
    IBasePresenter getPresenter();
}
