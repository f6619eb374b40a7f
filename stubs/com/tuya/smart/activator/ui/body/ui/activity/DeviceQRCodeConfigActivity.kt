// Stand-in name for the pairing kit's QR-code pairing page: the same page as the camera pairing page
// stand-in (a device paired by a QR code), under the name the pairing progress pages use.
package com.tuya.smart.activator.ui.body.ui.activity

typealias DeviceQRCodeConfigActivity = DeviceCameraConfigActivity
