// Stand-in for the vendor module library's URL router service: SchemeNavigator and RouterUtil
// reach the app's router through it; the app registers its implementation.
package com.tuya.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import unnamed.RouteBuilder;

public abstract class SchemeService extends MallServiceApi {
    public abstract void openRoute(RouteBuilder routeBuilder);

    public abstract void openUrl(Context context, String url, Bundle bundle, int requestCode);

    public abstract String getCurrentUrl();

    public abstract boolean canOpenUrl(String url);

    public abstract void openLink(String link, Bundle bundle);

    public abstract void preloadLink(String link);

    /** The receiver (module app or screen class name) of a route url, or null when none. */
    public abstract String v1(String url);
}
