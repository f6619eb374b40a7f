package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.view.ISceneExecuteView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the scene run page: shows the scene's actions, runs the scene in the cloud and then
 * marks each action done, or failed when the run was refused.
 */
public class ScenePresenter extends BasePresenter {
    static final int ITEM_HEIGHT_DP = 64;
    /** The title and the button around the list. */
    static final int FRAME_HEIGHT_DP = 168;

    private final Context context;
    private final ISceneExecuteView view;
    private final SmartSceneBean scene;
    private final List<SceneTaskWrapper> tasks = new ArrayList<>();

    public ScenePresenter(Context context, ISceneExecuteView view, SmartSceneBean scene) {
        super(context);
        this.context = context;
        this.view = view;
        this.scene = scene;
    }

    public void executeScene() {
        view.showSceneName(scene.getName());
        if (scene.getActions() != null) {
            for (SceneTask task : scene.getActions()) {
                SceneTaskWrapper wrapper = new SceneTaskWrapper(task);
                if ("dpIssue".equals(task.getActionExecutor())) {
                    DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                    wrapper.setOnline(device != null && Boolean.TRUE.equals(device.getIsOnline()));
                } else {
                    wrapper.setOnline(true);
                }
                wrapper.setDelay("delay".equals(task.getActionExecutor()));
                tasks.add(wrapper);
            }
        }
        // The list grows with the actions up to three fifths of the screen, then scrolls.
        int listHeight = Math.min(DensityUtil2.dp2px(context, ITEM_HEIGHT_DP) * tasks.size(),
                ScreenUtils.getScreenSize(context)[1] * 3 / 5);
        view.updateLayoutHeight(listHeight + DensityUtil2.dp2px(context, FRAME_HEIGHT_DP), listHeight);
        view.updateTaskList(tasks);
        TuyaHomeSdk.newSceneInstance(scene.getId()).executeScene(new IResultCallback() {
            @Override
            public void onSuccess() {
                for (SceneTaskWrapper task : tasks) {
                    task.setExecuteSuccess(task.isOnline());
                    task.setDelayFinish(task.isDelay());
                }
                finish();
            }

            @Override
            public void onError(String code, String error) {
                for (SceneTaskWrapper task : tasks) {
                    task.setTimeOut(true);
                }
                finish();
            }
        });
    }

    private void finish() {
        view.updateTaskList(tasks);
        view.onExecuteFinished();
    }
}
