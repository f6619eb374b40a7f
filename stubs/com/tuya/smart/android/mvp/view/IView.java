// Stand-in for the vendor SDK's MVP view interface: a view that shows and hides its loading state;
// toasts, a loading text and closing the screen do nothing unless the view says otherwise.
package com.tuya.smart.android.mvp.view;

public interface IView {
    void showLoading();

    void hideLoading();

    default void showLoading(int textRes) {
        showLoading();
    }

    default void showToast(String text) {
    }

    default void showToast(int textRes) {
    }

    default void finishActivity() {
    }
}
