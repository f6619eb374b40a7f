// Stand-in for the vendor JS-bridge library's launch host (outside code): the screen through which a
// page's bridge starts other screens for a result.
package com.tuya.smart.jsbridge.base;

import android.content.Intent;

public interface ActivityLaunchInterceptor {
    void startActivityForResult(Intent intent, int requestCode);
}
