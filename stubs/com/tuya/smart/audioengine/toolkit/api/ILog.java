// Stand-in for the audio engine toolkit's logger contract, handed in by the app.
package com.tuya.smart.audioengine.toolkit.api;

public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);
}
