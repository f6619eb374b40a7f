// Stand-in for the vendor SDK's plug-in base: a plug-in is set up with the application when it is
// registered with PluginManager.
package com.tuya.sdk.core;

import android.app.Application;

public abstract class AbstractComponentService {
    /** Names the plug-ins this one needs first. */
    public abstract void dependencies();

    public abstract void init(Application application);
}
