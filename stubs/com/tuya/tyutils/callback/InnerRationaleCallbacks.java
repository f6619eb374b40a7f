// Stand-in for the utility library's permission rationale answer (outside library): the user
// confirmed the rationale or settings dialog, or cancelled it.
package com.tuya.tyutils.callback;

public interface InnerRationaleCallbacks {
    void onConfirm();

    void onCancel();
}
