// Stand-in for the vendor SDK's MVP view interface: a view that shows and hides its loading state.
package com.tuya.smart.android.mvp.view;

public interface IView {
    void showLoading();

    void hideLoading();
}
