// Stand-in for the vendor SDK's ITuyaBlueMeshActivator: one run adding found devices to a mesh.
package com.tuya.smart.sdk.api.bluemesh;

public interface ITuyaBlueMeshActivator {
    void startActivator();

    void stopActivator();
}
