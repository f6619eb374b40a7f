// Stand-in for the device-list module's listener of its toolbar state (no member is called in the tree).
package com.tuya.smart.activator.device.list.api.interfaces;

public interface IToolbarStateListener {
}
