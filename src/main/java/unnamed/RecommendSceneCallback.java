/*
 * Listens for the cover upload started by the non-Zigbee branch of saveExistingScene and posts the
 * outcome to the UI thread. RecommendFailureRunnable shows the error; RecommendSuccessRunnable
 * applies the returned value and finishes the save.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

public class RecommendSceneCallback implements Business.ResultListener<String> {

    public final SceneEditPresenter3 presenter;
    public final SmartSceneBean bean;

    public RecommendSceneCallback(SceneEditPresenter3 presenter, SmartSceneBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onFailure(BusinessResponse businessresponse, String bizResult, String apiName) {
        presenter.activity.runOnUiThread(new RecommendFailureRunnable(this, businessresponse));
    }

    @Override
    public void onSuccess(BusinessResponse businessresponse, String bizResult, String apiName) {
        // bizResult becomes the bean's background in the success runnable.
        presenter.activity.runOnUiThread(new RecommendSuccessRunnable(this, bizResult));
    }

}
