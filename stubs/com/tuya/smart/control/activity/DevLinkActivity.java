// Stand-in for the device-control module's device-linkage screen, which ControlModuleApp's route opens; the
// screen itself is not in the project, so this is a plain empty screen.
package com.tuya.smart.control.activity;

import android.app.Activity;

public class DevLinkActivity extends Activity {
}
