/*
 * Resumes an existing-scene save on the UI thread once the cover upload succeeds. It closes the
 * loader, stores the returned value as the background and parks the bean in the presenter's
 * pendingBean.
 */
package unnamed;

public class UpdateSuccessRunnable implements Runnable {

    public final UpdateSceneCallback callback;
    public final String background;

    public UpdateSuccessRunnable(UpdateSceneCallback callback, String data) {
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

        String commonField = callback.presenter.model.getSceneBean().getCommonField();
        // Mirrors the no-upload branch of saveExistingScene. A non-null commonField sends the diff
        // lists computed before the upload to configLocalScene, showing the dialog only for the
        // listed markers; a null one resolves and modifies the scene.
        if (commonField != null) {
            if (commonField.contains("group") || commonField.contains("dimmerGroup") || commonField.contains("shutterGroup") || commonField
                    .contains("zigbeeSceneGroup") || commonField.contains("lightGroup") || commonField.contains
                    ("curtainClose") || commonField.contains("curtainOpen")) {
                callback.presenter.view.showZigbeeValidatingDialog();
            }
            callback.presenter.model.configLocalScene(SceneEditPresenter3.getActionsToAdd(callback.presenter), SceneEditPresenter3.getActionsToRemove(callback.presenter));
        }  else {
            callback.presenter.resolveTasksAndConditions(callback.bean);
            callback.presenter.model.modifyScene(callback.bean);
        }
    }

}
