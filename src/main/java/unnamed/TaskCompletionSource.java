package unnamed;

import bolts.Task;

/**
 * Producer side of a Task: the holder completes the task, and consumers read it through getTask().
 */
public class TaskCompletionSource<TResult> {

    /**
     * 内部任务
     */
    public final Task<TResult> task;

    /**
     * 构造方法
     */
    public TaskCompletionSource() {
        this.task = new Task<>();
    }

    /**
     * 取任务
     * @return 任务
     */
    public Task<TResult> getTask() {
        return task;
    }

    /**
     * 取消
     */
    public void cancel() {
        if (!isCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * 标记错误
     * @param error 错误信息
     */
    public void setError(Exception error) {
        // Throws instead of returning false when the task has already finished; call trySetError
        // to ignore that case.
        if (!trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /**
     * 标记结果
     * @param result 结果
     */
    public void setResult(TResult result) {
        // Throws when the task already has an outcome; call trySetResult to ignore that case.
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * 尝试将任务标记为取消
     * @return 是否成功
     */
    public boolean isCancelled() {
        return task.u();
    }


    /**
     * 尝试设置错误信息
     * @param error 错误
     * @return true or false
     */
    public boolean trySetError(Exception error) {
        return task.trySetError(error);
    }

    /**
     * 标记任务结果
     * @param result 结果
     * @return true or false
     */
    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }
}
