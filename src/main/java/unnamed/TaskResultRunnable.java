/*
 * Runnable that holds the monitor of c.b(task) and, while holding it, passes result.getResult() to
 * onSuccess on the object returned by c.c(task). Nothing is called when that object is null.
 */
package unnamed;

public final class TaskResultRunnable implements Runnable {

    public final com.google.android.play.core.tasks.c task;
    public final TaskResult result;

    public TaskResultRunnable(com.google.android.play.core.tasks.c task, TaskResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (com.google.android.play.core.tasks.c.b(task)) {
            if (com.google.android.play.core.tasks.c.c(task) != null) {
                com.google.android.play.core.tasks.c.c(task).onSuccess(result.getResult());
            }
        }
    }
}
