/*
 * Keeps battery state and the screen-on flag for one Activity. The constructor registers the
 * presenter on the SDK event bus, and each onEvent call replaces the stored ListItemState.
 * startBatteryReceiver and stopBatteryReceiver register and remove a single battery-change
 * receiver. onDestroy undoes all of it: receiver, screen flag, then the bus registration.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuyasmart.stencil.event.BatteryChangedEvent;

public class BatteryReceiverPresenter extends BasePresenter implements BatteryChangedEvent {

    public final Activity activity;
    /**
     * Starts as an empty ListItemState, so getBatteryEvent has a value before any event arrives.
     */
    public ListItemState batteryEvent;
    public BatteryChangedReceiver batteryReceiver;

    public BatteryReceiverPresenter(Activity context) {
        this.activity = context;
        batteryEvent = new ListItemState();
        TuyaSmartSdk.getEventBus().register(this);
    }

    public synchronized  void stopBatteryReceiver(String receiverName) {
        // Only the name "receiver_battery" is acted on. Other names are ignored, and a second stop
        // does nothing because the field was set to null.
        if (TextUtils.equals(receiverName, "receiver_battery")) {
            if (this.batteryReceiver != null) {
                this.activity.unregisterReceiver(this.batteryReceiver);
                this.batteryReceiver = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver and the window flag before the bus unregisters, so nothing stays
        // attached once the presenter is torn down.
        stopBatteryReceiver("receiver_battery");
        clearKeepScreenOn();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(ListItemState listItemState) {
        batteryEvent = listItemState;
    }

    public final synchronized void keepScreenOn() {
        Activity activity = this.activity;
        if (activity != null) {
            // The window flag is posted to the UI thread, so callers may be on any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    public void setKeepScreenOn(boolean isScreenOn) {
        if (isScreenOn) {
            keepScreenOn();
        } else {
            clearKeepScreenOn();
        }
    }

    public ListItemState getBatteryEvent() {
        return this.batteryEvent;
    }

    public void startBatteryReceiver(String receiverName) {
        // A start while a receiver is already held does nothing, which prevents registering twice.
        if (TextUtils.equals(receiverName, "receiver_battery") && this.batteryReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            this.batteryReceiver = new BatteryChangedReceiver();
            ReceiverUtils.registerReceiver(activity, batteryReceiver, intentFilter);
        }
    }


    public final synchronized void clearKeepScreenOn() {
        Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }
}
