// Stand-in for the panel module's firmware update screen (outside code): launch opens it for the
// device. It is reached only through the OTA check service, which the app does not register.
package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Intent;

public class OTAUpdateActivity extends Activity {
    public static void launch(Activity activity, String devId, boolean fromPanel) {
        activity.startActivity(new Intent(activity, OTAUpdateActivity.class).putExtra("devId", devId).putExtra("is_panel_from", fromPanel));
    }
}
