/*
 * Runs on the UI thread when the cover upload started by saveNewScene fails: it shows the
 * response's error message as a toast on the presenter's activity and closes the loading dialog.
 */
package unnamed;

import com.tuya.smart.android.network.http.BusinessResponse;

public class CreateFailureRunnable implements Runnable {

    public final CreateSceneCallback callback;
    public final BusinessResponse response;

    public CreateFailureRunnable(CreateSceneCallback callback, BusinessResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        ToastUtil2.showToast(callback.presenter.activity, response.getErrorMsg());
        LoadingDialogUtils.dismissLoading();
    }

}
