// Stand-in for the remote-configuration library's type token (the value type of a config entry).
package com.tuya.smart.android.tangram.api;

public abstract class TypeWrapper<T> {
}
