// Stand-in for the mini-app universal plugin library (outside code): called members only.
package com.tuya.android.universal.base;

import android.app.Activity;
import android.content.Context;

import unnamed.UniContext;

/** Base of a mini-app JS API plugin: holds the page's UniContext. */
public class UniPluginBase {
    private final UniContext uniContext;

    public UniPluginBase(UniContext uniContext) {
        this.uniContext = uniContext;
    }

    public UniContext getUniContext() {
        return uniContext;
    }

    public Context getContext() {
        return uniContext == null ? null : uniContext.getContext();
    }

    /** The page's activity, or null when the plugin runs outside one. */
    public Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }
}
