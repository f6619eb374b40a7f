// Stand-in for the camera SDK's one-value result callback (outside library).
package com.tuya.smart.camera;

public interface ICameraResultCallback<T> {
    void onResult(T result);
}
