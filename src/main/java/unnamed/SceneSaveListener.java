package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public class SceneSaveListener implements Business.ResultListener<String> {
    public final SmartScenePresenter presenter;
    public final SmartSceneBean bean;
    public final List tasks;

    public SceneSaveListener(SmartScenePresenter presenter, SmartSceneBean bean, List tasks) {
        this.presenter = presenter;
        this.bean = bean;
        this.tasks = tasks;
    }

    /**
     * Both callbacks hand off to the activity's UI thread because the runnables touch toasts,
     * dialogs and the view. On success, bizResult becomes the scene background.
     */
    @Override
    public void onFailure(BusinessResponse businessResponse, String bizResult, String apiName) {
        presenter.activity.runOnUiThread(new SaveFailureRunnable(this, businessResponse));
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, String bizResult, String apiName) {
        presenter.activity.runOnUiThread(new SaveSuccessRunnable(this, bizResult));
    }
}
