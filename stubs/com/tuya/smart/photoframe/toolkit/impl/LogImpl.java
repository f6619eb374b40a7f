// Stand-in for the photo-frame SDK's default logger: writes to android.util.Log.
package com.tuya.smart.photoframe.toolkit.impl;

import android.util.Log;

import com.tuya.smart.photoframe.toolkit.api.ILog;

public class LogImpl implements ILog {
    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
