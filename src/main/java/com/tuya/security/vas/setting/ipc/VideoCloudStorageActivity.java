// Stand-in for the camera value-added module's cloud-storage page (a purchase page of a
// paid service, not rebuilt): an empty screen that is told the storage type under "type".
package com.tuya.security.vas.setting.ipc;

public class VideoCloudStorageActivity extends android.app.Activity {
}
