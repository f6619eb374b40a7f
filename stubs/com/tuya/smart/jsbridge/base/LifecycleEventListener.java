// Stand-in for the vendor JS-bridge library's host lifecycle listener (outside code): told when the
// screen that shows a web page resumes, pauses, stops or goes away.
package com.tuya.smart.jsbridge.base;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostStop();

    void onHostDestroy();
}
