/*
 * Single-callback contract that receives an IhcImportEvent through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.IhcImportEvent;

public interface PanelIhcImportEvent {
    void onEventMainThread(IhcImportEvent ihcImportEvent);
}
