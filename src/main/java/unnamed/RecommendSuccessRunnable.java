/*
 * Finishes an existing-scene save after its cover upload: it closes the loader, sets the uploaded
 * value as the background and stores the bean as the presenter's pendingBean.
 */
package unnamed;

public class RecommendSuccessRunnable implements Runnable {

    public final RecommendSceneCallback callback;
    public final String background;

    public RecommendSuccessRunnable(RecommendSceneCallback callback, String data) {
        this.callback = callback;
        background = data;
    }

    @Override
    public void run() {
        LoadingDialogUtils.dismissLoading();
        callback.bean.setBackground(background);
        SceneEditPresenter3.setPendingBean(
                callback.presenter,
                callback.bean
        );

        // Stored scenes flagged as recommended go through saveRecommendedScene. Others are
        // resolved and modified, matching the no-upload branch of saveExistingScene.
        if (callback.presenter.model.getSceneBean().isRecommended()) {
            callback.presenter.model.saveRecommendedScene(callback.bean);
        } else {
            callback.presenter.resolveTasksAndConditions(callback.bean);
            callback.presenter.model.modifyScene(callback.bean);
        }
    }

}
