// Stand-in for the device-list module's listener of its toolbar divider (no member is called in the tree).
package com.tuya.smart.activator.device.list.api.interfaces;

public interface IToolbarLineStateListener {
}
