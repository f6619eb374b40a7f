// Stand-in for the stencil library's subscriber contract of a scan result (a key and its value) on
// the SDK event bus.
package com.tuyasmart.stencil.event;

import unnamed.KeyValueHolder;

public interface ScanEvent {
    void onEvent(KeyValueHolder holder);
}
