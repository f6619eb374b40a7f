// Stand-in for the vendor's APM health watcher (outside code): collects nothing.
package com.tuya.smart.apm.health;

import android.app.Application;

public class AppHealthManager {
    public static void init(Application application) {
    }
}
