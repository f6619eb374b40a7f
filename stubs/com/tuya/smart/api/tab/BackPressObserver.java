// Stand-in for the vendor module library's back-press contract (outside code): true when the page
// has handled the back press itself.
package com.tuya.smart.api.tab;

public interface BackPressObserver {
    boolean onBackPressed();
}
