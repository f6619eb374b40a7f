package com.tuya.smart.uispecs.component.dialog;

/**
 * Button callbacks of a dialog; returning true closes the dialog, false keeps it open.
 */
public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object o);

    boolean onCancel(Object o);
}
