// Stand-in for the advertisement module's splash-ad callbacks.
package com.tuya.smart.advertisement.api;

public interface OnADSplashViewActionListener {
    /** The ad was dismissed (timed out or skipped). */
    void a(boolean adTimeOut);

    /** The ad was tapped; url is its link. */
    void b(String url);
}
