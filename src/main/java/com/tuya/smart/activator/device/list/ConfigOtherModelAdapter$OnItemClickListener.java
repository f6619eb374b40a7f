/*
 * Empty interface with no methods, declared for item-click callbacks.
 */
package com.tuya.smart.activator.device.list;

public interface ConfigOtherModelAdapter$OnItemClickListener {
}
