/*
 * Receives the result of the cover upload that saveNewScene starts and hands it to the UI thread.
 * Failure goes to CreateFailureRunnable. Success goes to CreateSuccessRunnable, which finishes the
 * save using the bean and Zigbee task list captured here.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public class CreateSceneCallback implements Business.ResultListener<String> {

    public final SceneEditPresenter3 presenter;
    public final SmartSceneBean bean;
    /**
     * Zigbee sub-device actions collected by saveNewScene. When this list is empty, the success
     * path skips local configuration.
     */
    public final List zigbeeTasks;

    public CreateSceneCallback(SceneEditPresenter3 presenter, SmartSceneBean bean, List zigbeeTasks) {
        this.presenter = presenter;
        this.bean = bean;
        this.zigbeeTasks = zigbeeTasks;
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, String bizResult, String apiName) {
        // Posting through runOnUiThread keeps the toast and dialog work on the UI thread,
        // whichever thread reports the result.
        presenter.activity.runOnUiThread(new CreateFailureRunnable(this, businessResponse));
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, String bizResult, String apiName) {
        presenter.activity.runOnUiThread(new CreateSuccessRunnable(this, bizResult));
    }

}
