// Stand-in for the micro-service base class of the vendor's module library (shipped under the
// shrunk name `a`): every service found by class name in the app's service registry extends it.
package com.tuya.smart.api.service;

public abstract class a {
    /** Called once by the registry when the service is first created. */
    public void onCreate() {
    }

    /** Called when the registry drops the service. */
    public void onDestroy() {
    }
}
