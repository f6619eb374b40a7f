// Stand-in for the photo-frame SDK's default loader: loads through System.loadLibrary.
package com.tuya.smart.photoframe.toolkit.impl;

import com.tuya.smart.photoframe.toolkit.api.ILibLoader;

public class LibLoaderImpl implements ILibLoader {
    @Override
    public void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
