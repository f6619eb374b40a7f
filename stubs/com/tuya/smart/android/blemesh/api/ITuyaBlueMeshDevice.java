// Stand-in for the vendor BLE mesh SDK's ITuyaBlueMeshDevice (no member is called yet by the code in the build).
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshDevice {
}
