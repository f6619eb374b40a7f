// Stand-in for the vendor SDK's camera activator: makes the QR code that the phone shows the camera,
// and runs the activation until the camera that read it is bound.
package com.tuya.smart.sdk.api;

public interface ITuyaCameraDevActivator {
    void createQRCode();

    void start();

    void stop();
}
