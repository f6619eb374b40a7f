/*
 * Runnable that synchronizes on the object h.c returns for listenerHolder. When h.b returns
 * non-null, it calls that object's onSuccess with task.getResult(); a null skips delivery.
 */
package unnamed;

public final class TaskSuccessNotifier implements Runnable {
    public final com.google.android.gms.tasks.h listenerHolder;
    public final ResultTask task;

    public TaskSuccessNotifier(com.google.android.gms.tasks.h listenerHolder, ResultTask task) {
        this.listenerHolder = listenerHolder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (com.google.android.gms.tasks.h.c(this.listenerHolder)) {
            if (com.google.android.gms.tasks.h.b(this.listenerHolder) != null) {
                com.google.android.gms.tasks.h.b(this.listenerHolder).onSuccess(this.task.getResult());
            }
        }
    }
}
