package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Posts the location status (DeviceStateMonitor.getLocationStatus) to the bound view model when the location providers change. */
public class LocationStateReceiver extends BroadcastReceiver {
    private ActivatorViewModel viewModel;

    public void bindViewModel(ActivatorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registered on the pairing page, so the context is that activity.
        if (viewModel != null && context instanceof Activity) {
            viewModel.getLocationState().postValue(DeviceStateMonitor.getLocationStatus((Activity) context));
        }
    }
}
