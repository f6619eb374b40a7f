/*
 * Shows a scene being executed as an animated task list. `onCreate` builds the `RecyclerView` and
 * adapter, parses the scene from the intent and hands it to `ScenePresenter`, and results return
 * through the `ISceneExecuteView` methods. The first task list is posted to `ExecuteHandler` 250
 * ms later so it appears with a fall-down layout animation, and 500 ms after that display the
 * handler asks the adapter to refresh execute state. Lists arriving while the animation runs are
 * stored in the adapter and redrawn only when it ends, tracked by the `animating`, `pendingUpdate`
 * and `needsRefresh` flags. The handler holds the activity weakly and reads its fields through the
 * static accessors at the end.
 */
package com.tuya.smart.scene.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.main.view.ISceneExecuteView;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AnimRes2;
import unnamed.ActivityMonitor;
import unnamed.EventTracker;
import unnamed.IdRes9;
import unnamed.LayoutRes10;
import unnamed.PadLayoutUtils;
import unnamed.ScenePresenter;
import unnamed.ScreenUtils;
import unnamed.StatusBarHelper;
import unnamed.TaskAdapter;

/**
 * WiserMatrix 风格的场景执行展示页面
 */
public class WiserMatrixSceneExecuteActivity extends Activity implements ISceneExecuteView {

    public TextView sceneNameView;

    public RecyclerView taskRecyclerView;

    /**
     * Created in `loadScene`, after the adapter exists, and released in `onDestroy`.
     */
    public ScenePresenter presenter;

    public TaskAdapter taskAdapter;

    public RelativeLayout rlContent;

    /**
     * Delivers the delayed first display (12346) and the execute-state refresh (123457).
     */
    public Handler handler;

    /**
     * True between start and end of the list's layout animation; `updateTaskList` defers redraws
     * while it is set.
     */
    public boolean animating = false;

    /**
     * Set when a list arrives mid-animation; the animation-end listener redraws, schedules the
     * state refresh and clears it.
     */
    public boolean pendingUpdate = false;

    //首次需要加入动画效果
    public boolean firstLoad = true;

    /**
     * Set once the layout animation has ended; only then do later non-animated updates call
     * `notifyDataSetChanged`. It is reset in `onDestroy`.
     */
    public boolean needsRefresh = false;

    /**
     * Wraps the base context before the activity uses it, so later resource lookups go through the
     * wrapper.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // 支持动态化
        Context wrapper = DynamicResource.wrapContext(newBase);
        super.attachBaseContext(wrapper);
    }

    /**
     * Reads resources from the wrapped base context, matching the wrapping done in
     * `attachBaseContext`.
     */
    @Override
    public Resources getResources() {
        // 支持动态化
        return getBaseContext().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status and navigation bars are given the same color value.
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#E6FFFFFF"), false, true);
        getWindow().setNavigationBarColor(Color.parseColor("#E6FFFFFF"));
        setContentView(LayoutRes10.wiser_scene_activity_matrix_execute);
        // The handler and views must exist before `loadScene`, which fills the adapter and starts
        // execution that posts to the handler via `updateTaskList`.
        handler = new ExecuteHandler(this);
        initViews();
        loadScene();
        ActivityMonitor.onActivityCreated(this);
    }

    /**
     * 加载 Scene 数据
     */
    public final void loadScene() {
        // The scene is passed as a JSON string in the intent and parsed with fastjson into
        // `SmartSceneBean`.
        String sceneJSON = getIntent().getStringExtra("extra_execute_scene");
        SmartSceneBean scene = JSON.parseObject(sceneJSON, SmartSceneBean.class);
        // The cache is handed to the adapter before the presenter starts, so it is in place before
        // any task list arrives.
        taskAdapter.setCachedData(SceneCacheManager.getInstance().getCachedData());
        presenter = new ScenePresenter(this, this, scene);
        presenter.executeScene();
    }


    public final void initViews() {
        sceneNameView = (TextView) findViewById(IdRes9.tv_scene_name);
        taskRecyclerView = (RecyclerView) findViewById(IdRes9.rv_scene_task);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new TaskAdapter(this);
        taskRecyclerView.setAdapter(taskAdapter);
        // The acknowledge button logs a tracking event, returns `RESULT_OK` to the caller and
        // closes the page.
        findViewById(IdRes9.tv_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                EventTracker.track(WiserMatrixSceneExecuteActivity.this, "ty_event_smart_feedback_ok");
                setResult(RESULT_OK);
                finish();
            }
        });
        rlContent = (RelativeLayout) findViewById(IdRes9.rl_content);
        // The params object is changed in place before the first layout pass, so no
        // `setLayoutParams` call is made for the pad width.
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        //Pad 上内容宽度取屏幕宽度
        if (PadLayoutUtils.shouldApplyPadDialog()) {
            layoutParams.width = ScreenUtils.getScreenSize(this)[0];
        }
        // Watches the fall-down animation that `ExecuteHandler` starts, so lists arriving
        // meanwhile don't redraw rows mid-animation.
        taskRecyclerView.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                WiserMatrixSceneExecuteActivity.this.animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                WiserMatrixSceneExecuteActivity.this.animating = false;
                // Clearing the layout animation keeps it from replaying on later layouts;
                // `needsRefresh` lets later updates redraw directly.
                WiserMatrixSceneExecuteActivity.this.needsRefresh = true;
                if (taskRecyclerView != null) {
                    taskRecyclerView.setLayoutAnimation(null);
                }
                // A list that arrived during the animation is already in the adapter, so it is
                // redrawn now and the execute-state refresh follows 500 ms later, as after the
                // first display.
                if (pendingUpdate) {
                    if (taskAdapter != null) {
                        taskAdapter.notifyDataSetChanged();
                    }
                    handler.sendEmptyMessageDelayed(123457, 500);
                    pendingUpdate = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void updateTaskList(List<SceneTaskWrapper> list) {
        if (animating) {
            pendingUpdate = true;
            if (taskAdapter != null) {
                taskAdapter.updateData(list);
            }
        } else {
            if (firstLoad) {
                Message msg = handler.obtainMessage();
                msg.what = 12346;
                msg.obj = list;
                handler.sendMessageDelayed(msg, 250);
                firstLoad = false;
            } else if (handler.hasMessages(12346)) {
                // The first list has not been shown yet; the pending message carries the newer list.
                handler.removeMessages(12346);
                handler.sendMessageDelayed(handler.obtainMessage(12346, list), 250);
            } else {
                if (taskAdapter != null) {
                    taskAdapter.updateData(list);
                    // Before the first animation has ended this is false, so the data changes
                    // without a redraw.
                    if (needsRefresh) {
                        taskAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void showSceneName(String sceneName) {
        sceneNameView.setText(sceneName);
    }

    @Override
    public void onExecuteFinished() {
        /// not implemented
    }

    /**
     * Applies both heights; the list's params are cast to `RelativeLayout.LayoutParams`, so the
     * list must stay a direct child of a `RelativeLayout`.
     */
    @Override
    public void updateLayoutHeight(int rlContentHeight, int taskRecyclerHeight) {
        ViewGroup.LayoutParams rlLayoutParams = rlContent.getLayoutParams();
        rlLayoutParams.height = rlContentHeight;
        rlContent.setLayoutParams(rlLayoutParams);
        RelativeLayout.LayoutParams rlrLayoutParams = (RelativeLayout.LayoutParams) taskRecyclerView.getLayoutParams();
        rlrLayoutParams.height = taskRecyclerHeight;
        taskRecyclerView.setLayoutParams(rlrLayoutParams);
    }

    @Override
    public void onStart() {
        ActivityMonitor.onActivityStarted(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        ActivityMonitor.onActivityStopped(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Nulling the list and adapter makes late handler messages and animation callbacks find
        // null and skip their adapter work.
        presenter.onDestroy();
        taskRecyclerView = null;
        taskAdapter = null;
        needsRefresh = false;
        ActivityMonitor.onActivityDestroyed(this);
        super.onDestroy();
    }

    /**
     * Runs the delayed display steps on the looper of the thread that created it, here the main
     * thread in `onCreate`. It holds the activity weakly so queued messages don't keep a finished
     * activity alive.
     */
    public static class ExecuteHandler extends Handler {
        public WeakReference<WiserMatrixSceneExecuteActivity> activityWeakReference;

        public ExecuteHandler(WiserMatrixSceneExecuteActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // First display: install and schedule the fall-down animation before loading and
                // redrawing the list, so the animation runs on that layout, then queue the state
                // refresh 500 ms later.
                case 12346:
                    List<SceneTaskWrapper> taskList = (List<SceneTaskWrapper>) msg.obj;
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activityWeakReference.get(), AnimRes2.layout_animation_fall_down);
                        TaskAdapter taskAdapter = getTaskAdapter(activityWeakReference.get());
                        RecyclerView recyclerView = getRecyclerView(activityWeakReference.get());
                        if (null != recyclerView && null != taskAdapter) {
                            recyclerView.setLayoutAnimation(controller);
                            recyclerView.scheduleLayoutAnimation();
                            taskAdapter.updateData(taskList);
                            taskAdapter.notifyDataSetChanged();
                            sendEmptyMessageDelayed(123457, 500);
                        }
                    }
                    break;
                // Asks the adapter to refresh execute state; this is skipped once `onDestroy` has
                // cleared the adapter.
                case 123457:
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        TaskAdapter taskAdapter = getTaskAdapter(activityWeakReference.get());
                        if (taskAdapter != null) {
                            taskAdapter.refreshExecuteState();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Static accessors through which `ExecuteHandler` reads the activity's fields; each may return
     * null after `onDestroy`.
     */
    public static RecyclerView getRecyclerView(WiserMatrixSceneExecuteActivity activity) {
        return activity.taskRecyclerView;
    }

    public static TaskAdapter getTaskAdapter(WiserMatrixSceneExecuteActivity activity) {
        return activity.taskAdapter;
    }


    public static Handler getHandler(WiserMatrixSceneExecuteActivity activity) {
        return activity.handler;
    }


    /**
     * Each setter assigns the flag on the given activity and returns the value assigned.
     */
    public static boolean setAnimating(WiserMatrixSceneExecuteActivity activity, boolean animating) {
        return activity.animating = animating;
    }

    public static boolean setPendingUpdate(WiserMatrixSceneExecuteActivity activity, boolean pendingUpdate) {
        return activity.pendingUpdate = pendingUpdate;
    }

    public static boolean isPendingUpdate(WiserMatrixSceneExecuteActivity activity) {
        return activity.pendingUpdate;
    }

    public static boolean setNeedsRefresh(WiserMatrixSceneExecuteActivity activity, boolean needsRefresh) {
        return activity.needsRefresh = needsRefresh;
    }
}
