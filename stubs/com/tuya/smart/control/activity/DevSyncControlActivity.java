// Stand-in for the device-control module's sync-control screen, which ControlModuleApp's route opens; the
// screen itself is not in the project, so this is a plain empty screen.
package com.tuya.smart.control.activity;

import android.app.Activity;

public class DevSyncControlActivity extends Activity {
}
