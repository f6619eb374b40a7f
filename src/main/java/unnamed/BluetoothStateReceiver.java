package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Posts the Bluetooth status (DeviceStateMonitor.getBluetoothStatus) to the bound view model on each adapter state change. */
public class BluetoothStateReceiver extends BroadcastReceiver {
    private ActivatorViewModel viewModel;

    public void bindViewModel(ActivatorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registered on the pairing page, so the context is that activity.
        if (viewModel != null && context instanceof Activity) {
            viewModel.getBluetoothState().postValue(DeviceStateMonitor.getBluetoothStatus((Activity) context));
        }
    }
}
