// Stand-in for the splash module's view contract, implemented by the app's SplashActivity.
package com.tuya.smart.splash.view;

public interface IViewSplash {
    /** Result of the one-tap login check: true when one-tap login is possible. */
    void C3(boolean result);

    /** Opens a web page (privacy or service terms) with its title. */
    void q0(String url, String title);
}
