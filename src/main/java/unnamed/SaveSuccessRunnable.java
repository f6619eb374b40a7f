/*
 * Continues a scene save on the UI thread once the cover upload succeeds. It closes the loading
 * dialog, stores the uploaded result as the bean's background, repeats the presenter's check gate,
 * and then sends the bean to a model call picked from the presenter's Zigbee flag and zigbeeType.
 * This mirrors the direct-save branch of SmartScenePresenter.setSaveOnExit, but it enters the
 * Zigbee path on isZigbeeSubDev alone and gives configLocalScene all of the listener's tasks.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.ArrayList;
import java.util.List;

public class SaveSuccessRunnable implements Runnable {
    public final SceneSaveListener listener;
    public final String result;

    public SaveSuccessRunnable(SceneSaveListener listener, String result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        List<SceneCondition> conditions;
        LoadingDialogUtils.dismiss();
        listener.bean.setBackground(result);
        conditions = listener.bean.getConditions();
        // No conditions, or a first condition whose entity type is 99, selects check 0 with tip
        // true; any other first condition selects check 1 with tip false. If that check returns
        // true, the tip is shown and nothing is saved.
        if (conditions == null || conditions.isEmpty() || conditions.get(0).getEntityType() == 99) {
            if (listener.presenter.isCheckPassed(0)) {
                listener.presenter.view.showCheckTip(true);
                return;
            }
        } else {
            if (listener.presenter.isCheckPassed(1)) {
                listener.presenter.view.showCheckTip(false);
                return;
            }
        }
        if (listener.presenter.isZigbeeSubDev) {
            // Stored on the presenter so that its onEvent can finish the save when the panel event
            // arrives.
            listener.presenter.sceneBean = listener.bean;
            if (listener.presenter.zigbeeType != null && (listener.presenter.zigbeeType.equals("dimmerGroup") || listener.presenter.zigbeeType.equals("shutterGroup")
                    || listener.presenter.zigbeeType.equals("zigbeeSceneGroup") || listener.presenter.zigbeeType.equals("lightGroup") || listener.presenter.zigbeeType.equals("curtainOpen")
                    || listener.presenter.zigbeeType.equals("curtainClose")
            )) {
                // An empty action list is refilled from the task copy the presenter took in
                // setSaveOnExit.
                if (listener.presenter.sceneBean.getActions().size() == 0) {
                    listener.presenter.sceneBean.setActions(listener.presenter.sceneTasks);
                }
                listener.presenter.model.saveWithDeviceIds(listener.presenter.sceneBean, listener.presenter.zigbeeType);
            } else if ("moment".equals(listener.presenter.zigbeeType)) {
                listener.presenter.resolveTasksAndConditions(listener.bean);
                listener.presenter.model.saveScene(listener.bean, listener.presenter.zigbeeType);
            } else if ("cloudMoment".equals(listener.presenter.zigbeeType)) {
                listener.presenter.resolveTasksAndConditions(listener.bean);
                listener.presenter.model.createScene(listener.bean);
            } else {
                listener.presenter.view.showLoading();
                // The loading view is shown before the local configuration starts, and the
                // listener's full task list is passed.
                listener.presenter.model.configLocalScene(listener.tasks, new ArrayList<>());
            }
        } else if ("group".equals(listener.presenter.zigbeeType) || "moment".equals(listener.presenter.zigbeeType)) {
            listener.presenter.resolveTasksAndConditions(listener.bean);
            listener.presenter.model.saveScene(listener.bean, listener.presenter.zigbeeType);
        } else if ("cloudMoment".equals(listener.presenter.zigbeeType)) {
            listener.presenter.resolveTasksAndConditions(listener.bean);
            listener.presenter.model.createScene(listener.bean);
        } else {
            listener.presenter.resolveTasksAndConditions(listener.bean);
            listener.presenter.model.createScene(listener.bean);
        }
    }
}
