package unnamed;

import com.tuya.smart.pipelinemanager.core.ITaskManagerBuilder;

/**
 * Returns a new default task-manager builder on every call; no builder is cached or shared.
 */
public class TaskManagerFactory {
    public static ITaskManagerBuilder newTaskManagerBuilder() {
        return new DefaultTaskManagerBuilder();
    }
}
