// Stand-in for the vendor SDK's handler: a Handler on the main looper (or the given one).
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    /** Drops every pending message and callback: nothing runs after the owner is gone. */
    public void destroy() {
        removeCallbacksAndMessages(null);
    }
}
