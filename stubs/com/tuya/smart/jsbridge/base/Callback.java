// Stand-in for the vendor JS-bridge library's callback (outside code).
package com.tuya.smart.jsbridge.base;

public interface Callback {
    void invoke(Object... args);
}
