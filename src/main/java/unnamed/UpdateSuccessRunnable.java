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

        String s = callback.presenter.model.getSceneBean().getCommonField();
        if (s != null) {
            if (s.contains("group") || s.contains("dimmerGroup") || s.contains("shutterGroup") || s
                    .contains("zigbeeSceneGroup") || s.contains("lightGroup") || s.contains
                    ("curtainClose") || s.contains("curtainOpen")) {
                callback.presenter.view.showZigbeeValidatingDialog();
            }
            callback.presenter.model.configLocalScene(SceneEditPresenter3.getActionsToAdd(callback.presenter), SceneEditPresenter3.getActionsToRemove(callback.presenter));
        }  else {
            callback.presenter.resolveTasksAndConditions(callback.bean);
            callback.presenter.model.modifyScene(callback.bean);
        }
    }

}
