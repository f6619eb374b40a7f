// Stand-in for the camera FFmpeg toolkit's logger contract, handed in by the app.
package com.tuya.smart.camera.ffmpeg.toolkit.api;

public interface ILog {
    void e(String tag, String msg);

    void i(String tag, String msg);
}
