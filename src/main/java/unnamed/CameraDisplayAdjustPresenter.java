/*
 * Presenter that reads camera image settings from a CameraDisplayAdjustModel and writes new values
 * back through it. These settings are contrast, saturation, sharpness, brightness, hue, gamma, and
 * the mode and scene names. Getters return the model's values directly. Each apply method shows
 * the loading view before asking the model to change a value. The model receives the presenter's
 * mHandler, and handleMessage hides the loading view on codes 17001 to 17003.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.panelmore.model.ICameraDisplayAdjustModel;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraDisplayAdjustPresenter extends BasePresenter4 {
    public ICameraDisplayAdjustModel adjustModel;
    public ICameraLoadView loadView;

    public CameraDisplayAdjustPresenter(Context context, String ipcId, ICameraLoadView loadView) {
        super(context);
        // The model is built with the inherited mHandler, so it exists before loadView is
        // assigned.
        this.adjustModel = new CameraDisplayAdjustModel(context, ipcId, this.mHandler);
        this.loadView = loadView;
    }


    public int getContrast() {
        return this.adjustModel.A3();
    }

    public int[] getContrastRange() {
        return this.adjustModel.x2();
    }

    public int getSaturation() {
        return this.adjustModel.j();
    }

    public String getModeName() {
        return this.adjustModel.o();
    }

    public int getSharpness() {
        return this.adjustModel.L7();
    }

    public int[] getSharpnessRange() {
        return this.adjustModel.k4();
    }

    public int getBrightness() {
        return this.adjustModel.t();
    }

    public String getBrightnessText() {
        return this.adjustModel.s();
    }

    public boolean isAutoAdjust() {
        return this.adjustModel.G9();
    }

    public boolean isEnabled() {
        return this.adjustModel.r3();
    }

    public boolean isSupported() {
        return this.adjustModel.W3();
    }

    /**
     * The loading view stays visible until handleMessage receives code 17001, 17002 or 17003.
     */
    public void applyContrast(int value) {
        this.loadView.showLoading();
        this.adjustModel.v0(value);
    }

    public void applySaturation(int value) {
        this.loadView.showLoading();
        this.adjustModel.j2(value);
    }

    public void applySharpness(int value) {
        this.loadView.showLoading();
        this.adjustModel.t1(value);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // The three codes share one hideLoading call and then fall through to default, so the
            // superclass still handles them and its return value is used.
            case 17001:
            case 17002:
            case 17003:
                this.loadView.hideLoading();
            default:
                return super.handleMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        // The model's own teardown runs before the superclass teardown.
        if (this.adjustModel != null) {
            this.adjustModel.onDestroy();
        }

        super.onDestroy();
    }

    public int getHue() {
        return this.adjustModel.o6();
    }

    public int[] getHueRange() {
        return this.adjustModel.N1();
    }

    public int getGamma() {
        return this.adjustModel.O();
    }

    public String getSceneName() {
        return this.adjustModel.F();
    }
}
