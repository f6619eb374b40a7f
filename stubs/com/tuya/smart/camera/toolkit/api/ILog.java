// Stand-in for the camera toolkit's logger contract, handed in by the app.
package com.tuya.smart.camera.toolkit.api;

public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);
}
