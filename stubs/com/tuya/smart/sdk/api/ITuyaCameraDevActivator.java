// Stand-in for the vendor SDK's camera activator: runs the activation until the camera that read
// the phone's QR code is bound; makes the QR code's content.
package com.tuya.smart.sdk.api;

public interface ITuyaCameraDevActivator {
    void start();

    void stop();

    void createQRCode();
}
