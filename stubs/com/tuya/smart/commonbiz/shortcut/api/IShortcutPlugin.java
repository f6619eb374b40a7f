// Stand-in for the business library's launcher-shortcut plug-in contract (outside code): what a
// shortcut to pin hands over (unnamed.DeviceShortcutParams is the one of a device).
package com.tuya.smart.commonbiz.shortcut.api;

import android.content.Context;
import android.content.Intent;

public interface IShortcutPlugin {
    interface Params {
        Context getOwnerContext();

        Intent launchIntent();

        String shortcutId();
    }
}
