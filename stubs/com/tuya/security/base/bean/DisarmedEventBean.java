// Stand-in for the security base library's event bean (outside code): posted on the app's event bus
// with a code when a security page is done.
package com.tuya.security.base.bean;

public class DisarmedEventBean {
    private final int code;

    public DisarmedEventBean(int code) {
        this.code = code;
    }
}
