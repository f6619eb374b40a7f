// Stand-in for the camera value-added module's AI-service page (a purchase and binding
// H5 page of a paid service, not rebuilt): an empty screen that is told the service type under "type".
package com.tuya.security.vas.setting.ipc;

public class AIBindActivity extends android.app.Activity {
}
