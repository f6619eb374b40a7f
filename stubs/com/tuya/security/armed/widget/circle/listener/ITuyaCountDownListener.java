// Stand-in for the security UI kit's countdown callback (outside code).
package com.tuya.security.armed.widget.circle.listener;

public interface ITuyaCountDownListener {
    void onCountDownFinished();
}
