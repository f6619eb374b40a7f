// Stand-in for the utility library's permission dialogs (outside library): the screen's own
// rationale dialog, and the one that sends the user to the app's settings after a permanent denial.
package com.tuya.tyutils.callback;

import android.app.Dialog;

public abstract class PermissionDialog {
    public abstract Dialog rationaleDialog(InnerRationaleCallbacks callbacks);

    public abstract Dialog settingsDialog(InnerRationaleCallbacks callbacks);
}
