package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * Base of the bind pages' presenters: start() runs the progress and one activation
 * (startActivator), the activation's steps move the page's tips, and back or close stop it.
 */
public abstract class DeviceBindPresenter extends BasePresenter {
    public Activity activity;
    public Fragment fragment;
    public IBindDeviceView bindDeviceView;
    public boolean stopped;
    public String boundDevId;

    public DeviceBindPresenter(Activity activity, Fragment fragment, IBindDeviceView bindDeviceView) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        this.bindDeviceView = bindDeviceView;
    }

    public void start() {
        bindDeviceView.startProgress();
        startActivator();
    }

    public void startActivator() {
    }

    public abstract void stopActivator();

    /** The device answered on the network. */
    public void onStatusUpdate(String devId) {
        bindDeviceView.onDeviceFound(devId);
    }

    /** The device was bound to the home: keeps its id and marks the bind step. */
    public void saveToken(String devId) {
        boundDevId = devId;
        bindDeviceView.onBindSuccess();
    }

    /** The device is paired: every step is reached. */
    public void onDeviceActivated(String devId) {
        bindDeviceView.onDeviceFound(devId);
        bindDeviceView.onBindSuccess();
        bindDeviceView.onDeviceInit();
    }

    /** The close button: the activation stops (the page closes itself). */
    public void onClose() {
        stopActivator();
    }

    /** Back leaves the page the way close does. */
    public void onBack() {
        onClose();
        activity.finish();
    }
}
