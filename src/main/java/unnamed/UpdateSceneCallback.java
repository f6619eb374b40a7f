/*
 * Listens for the cover upload started by the Zigbee diff branch of saveExistingScene. It posts
 * failure to UpdateFailureRunnable, and success with the returned data to UpdateSuccessRunnable,
 * both on the activity's UI thread.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

public class UpdateSceneCallback implements Business.ResultListener<String> {

    public final SceneEditPresenter3 presenter;
    public final SmartSceneBean bean;

    public UpdateSceneCallback(SceneEditPresenter3 presenter, SmartSceneBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onFailure(BusinessResponse businessresponse, String errorCode, String errorMessage) {
        // Only the response is passed on; its error message is what the failure runnable shows.
        presenter.activity.runOnUiThread(new UpdateFailureRunnable(this, businessresponse));
    }

    @Override
    public void onSuccess(BusinessResponse businessresponse, String data, String apiName) {
        presenter.activity.runOnUiThread(new UpdateSuccessRunnable(this, data));
    }

}
