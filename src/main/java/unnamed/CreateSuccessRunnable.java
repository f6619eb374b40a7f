/*
 * Finishes saving a new scene after its cover upload succeeds. It stores the returned value as the
 * bean's background and closes the loader. It then either starts local Zigbee configuration or
 * resolves and creates the scene directly.
 */
package unnamed;

import java.util.ArrayList;

public class CreateSuccessRunnable implements Runnable {

    public final CreateSceneCallback callback;
    public final String background;

    public CreateSuccessRunnable(CreateSceneCallback createsceneCallback, String background) {
        callback = createsceneCallback;
        this.background = background;
    }

    @Override
    public void run() {
        callback.bean.setBackground(background);
        LoadingDialogUtils.dismissLoading();
        // Same choice as the no-upload branch of saveNewScene. The bean is parked in pendingBean,
        // which onEvent reads for event type 30. An empty remove list is passed because the scene
        // is new.
        if (callback.presenter.isZigbeeSubDev && !callback.zigbeeTasks.isEmpty()) {
            SceneEditPresenter3.setPendingBean(callback.presenter, callback.bean);
            callback.presenter.view.showZigbeeValidatingDialog();
            callback.presenter.model.configLocalScene(callback.zigbeeTasks, new ArrayList());
        } else {
            callback.presenter.resolveTasksAndConditions(callback.bean);
            callback.presenter.model.createScene(callback.bean);
        }
    }

}
