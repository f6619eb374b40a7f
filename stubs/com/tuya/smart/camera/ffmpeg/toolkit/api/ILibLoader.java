// Stand-in for the camera FFmpeg toolkit's native library loader contract, handed in by the app.
package com.tuya.smart.camera.ffmpeg.toolkit.api;

public interface ILibLoader {
    void loadLibrary(String name);
}
