/*
 * Runs on the UI thread after a failed cover upload: it shows the server's error message as a
 * toast over the presenter's activity, then closes the loading dialog.
 */
package unnamed;

import com.tuya.smart.android.network.http.BusinessResponse;

public class SaveFailureRunnable implements Runnable {
    public final SceneSaveListener listener;
    public final BusinessResponse response;

    public SaveFailureRunnable(SceneSaveListener listener, BusinessResponse businessResponse) {
        this.listener = listener;
        this.response = businessResponse;
    }

    @Override
    public void run() {
        ToastUtil2.showErrorToast(listener.presenter.activity, response.getErrorMsg());
        LoadingDialogUtils.dismiss();
    }
}
