// Stand-in for the camera SDK's P2P camera session of one device (outside library; the device
// itself is answered by standin.camera.Cameras). Called members only: none yet in the build.
package com.tuya.smart.camera.middleware.p2p;

public interface ITuyaSmartCameraP2P<T> {
}
