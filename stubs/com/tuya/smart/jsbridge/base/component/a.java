// Stand-in for the vendor JS-bridge library's JavaScript interface object (outside code, shrunk name
// `a`): an object a page reaches under its name, either added to the web view as it is or wrapped.
package com.tuya.smart.jsbridge.base.component;

public abstract class a {
    public abstract String getName();

    public boolean isWrap() {
        return false;
    }
}
