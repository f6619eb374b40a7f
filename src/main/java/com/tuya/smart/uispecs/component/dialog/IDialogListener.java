package com.tuya.smart.uispecs.component.dialog;

/**
 * The common type of the listeners that a dialog takes; each dialog checks for the kind it calls.
 */
public interface IDialogListener {
}
