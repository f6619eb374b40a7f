// Stand-in for the photo-frame SDK's native library loader contract.
package com.tuya.smart.photoframe.toolkit.api;

public interface ILibLoader {
    void loadLibrary(String name);
}
