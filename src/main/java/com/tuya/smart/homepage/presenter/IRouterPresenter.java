package com.tuya.smart.homepage.presenter;

/** Opens the pages the home screen leads to by route. */
public interface IRouterPresenter {
    void openPersonalInfo();

    void openNetDiagnosis();

    void start();

    void stop();
}
