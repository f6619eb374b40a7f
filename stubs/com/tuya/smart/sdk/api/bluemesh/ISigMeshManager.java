// Stand-in for the vendor SDK's SIG mesh manager; none of its members is called by the app.
package com.tuya.smart.sdk.api.bluemesh;

public interface ISigMeshManager {
}
