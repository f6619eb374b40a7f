/*
 * Package-private marker interface with no methods, used by ScanDeviceLiveData.
 */
package com.tuya.smart.activator.ui.kit.data.model;

interface DataChangeListener {

}
