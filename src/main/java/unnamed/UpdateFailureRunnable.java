/*
 * Runs on the UI thread when the cover upload from the Zigbee diff branch of saveExistingScene
 * fails: it toasts the response's error message and dismisses the loading dialog.
 */
package unnamed;

import com.tuya.smart.android.network.http.BusinessResponse;

public class UpdateFailureRunnable implements Runnable {

    public final UpdateSceneCallback callback;
    public final BusinessResponse response;

    public UpdateFailureRunnable(UpdateSceneCallback callback, BusinessResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        ToastUtil2.showToast(callback.presenter.activity, response.getErrorMsg());
        LoadingDialogUtils.dismissLoading();
    }

}
