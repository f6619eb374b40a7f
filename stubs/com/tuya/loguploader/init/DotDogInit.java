// Stand-in for the vendor's log-upload SDK: it would upload the app's logs to the vendor's log
// back end, which is not rebuilt, so starting it does nothing.
package com.tuya.loguploader.init;

import android.app.Application;

public class DotDogInit {
    public static void build(Application app, String appId) {
    }
}
