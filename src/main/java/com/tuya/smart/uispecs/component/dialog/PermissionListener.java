/*
 * Dialog listener that adds dismiss and continue callbacks to those of IDialogListener.
 */
package com.tuya.smart.uispecs.component.dialog;

public interface PermissionListener extends IDialogListener{

    void onDismiss();

    void onContinue();
}
