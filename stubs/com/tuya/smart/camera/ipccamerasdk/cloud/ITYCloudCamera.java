// Stand-in for the camera SDK's cloud-storage camera of one device (outside library). Called
// members only: none yet in the build.
package com.tuya.smart.camera.ipccamerasdk.cloud;

public interface ITYCloudCamera {
}
