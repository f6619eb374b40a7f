/*
 * Runs on the UI thread when the cover upload from the non-Zigbee branch of saveExistingScene
 * fails: it shows the response's error as a toast and closes the loading dialog.
 */
package unnamed;

import com.tuya.smart.android.network.http.BusinessResponse;

public class RecommendFailureRunnable implements Runnable {

    public final RecommendSceneCallback callback;
    public final BusinessResponse response;

    public RecommendFailureRunnable(RecommendSceneCallback callback, BusinessResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        ToastUtil2.showToast(callback.presenter.activity, response.getErrorMsg());
        LoadingDialogUtils.dismissLoading();
    }

}
