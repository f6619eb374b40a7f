package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of a running scene, one row each: what the action works on and how its run went.
 * Until refreshExecuteState is called every reachable action shows as running.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    private final Context context;
    private final List<SceneTaskWrapper> tasks = new ArrayList<>();
    private List<SmartSceneBean> cachedScenes = new ArrayList<>();
    private boolean showState;

    public TaskAdapter(Context context) {
        this.context = context;
    }

    /** The home's scenes, to name the automations that an action switches. */
    public void setCachedData(List<SmartSceneBean> scenes) {
        cachedScenes = scenes == null ? new ArrayList<>() : scenes;
    }

    public void updateData(List<SceneTaskWrapper> list) {
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
    }

    public void refreshExecuteState() {
        showState = true;
        notifyDataSetChanged();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.scene_item_execute_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        SceneTaskWrapper task = tasks.get(position);
        holder.name.setText(nameOf(task));
        int state;
        if (!task.isOnline()) {
            state = R.string.scene_task_offline;
        } else if (!showState) {
            state = R.string.scene_task_running;
        } else if (task.isExecuteSuccess()) {
            state = R.string.scene_task_done;
        } else if (task.isTimeOut()) {
            state = R.string.scene_task_failed;
        } else {
            state = R.string.scene_task_running;
        }
        holder.state.setText(state);
    }

    private String nameOf(SceneTaskWrapper task) {
        String executor = task.getActionExecutor();
        if ("dpIssue".equals(executor)) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            if (device != null) {
                return device.getName();
            }
        } else if ("ruleEnable".equals(executor) || "ruleDisable".equals(executor)) {
            for (SmartSceneBean scene : cachedScenes) {
                if (scene.getId() != null && scene.getId().equals(task.getEntityId())) {
                    return scene.getName();
                }
            }
        } else if ("delay".equals(executor)) {
            return context.getString(R.string.scene_task_delay);
        }
        return task.getEntityName() != null ? task.getEntityName() : executor;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;

        TaskViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_task_name);
            state = itemView.findViewById(R.id.tv_task_state);
        }
    }
}
