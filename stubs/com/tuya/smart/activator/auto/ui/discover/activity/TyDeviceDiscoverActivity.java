// Stand-in for the auto-scan module's discovery page (not in the tree): the nearby devices that the
// device discovery (unnamed.DeviceDiscoverManager) found and not yet paired, one line each, by name
// or, without one, by product id. `tf` opens it.
package com.tuya.smart.activator.auto.ui.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;

import unnamed.DeviceDiscoverManager;

public class TyDeviceDiscoverActivity extends FragmentActivity {

    public static void tf(Activity activity) {
        activity.startActivity(new Intent(activity, TyDeviceDiscoverActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView list = new TextView(this);
        setContentView(list);
        StringBuilder text = new StringBuilder();
        for (TyActivatorScanDeviceBean device : DeviceDiscoverManager.getInstance().getDeviceList()) {
            text.append(device.getName() != null ? device.getName() : device.getProductId()).append('\n');
        }
        list.setText(text);
    }
}
