package com.tuya.smart.scan;

import unnamed.ScanResultMessage;

/**
 * Event bus subscriber that receives a ScanResultMessage carrying the scanned text.
 */
public interface ScanResultEvent {
    void onEventMainThread(ScanResultMessage event);
}
