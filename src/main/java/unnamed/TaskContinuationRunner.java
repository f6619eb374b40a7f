/*
 * Runs one continuation step. It passes the continuation's result to then on the object that i.b
 * returns for the task field. Thrown errors are reported to the task field through onFailure or
 * onCanceled. Otherwise that field is registered as success, failure and cancel listener on the
 * returned Task2.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskContinuationRunner implements Runnable {
    public final com.google.android.gms.tasks.i task;
    public final Task2 continuation;

    public TaskContinuationRunner(com.google.android.gms.tasks.i task, Task2 continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        Task2 continuationTask;
        try {
            continuationTask = com.google.android.gms.tasks.i.b(task).then(continuation.getResult());
        } catch (TaskExecutionException taskException ) {
            // Reports the wrapped cause when it is an Exception; a null cause or an Error cause
            // falls back to reporting the wrapper itself.
            if (taskException.getCause() instanceof Exception) {
                this.task.onFailure((Exception) taskException.getCause());
            } else {
                this.task.onFailure(taskException);
            }
            return;
        } catch (CancellationException cancellationException) {
            this.task.onCanceled();
            return;
        } catch (Exception exception) {
            this.task.onFailure(exception);
            return;
        }
        // A null continuation result is reported as a NullPointerException failure instead of
        // being dereferenced.
        if (continuationTask == null) {
            task.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // All three listeners run on the shared listenerExecutor, so whichever way the
        // continuation task finishes, its outcome reaches the task field there.
        Executor executor = TaskExecutorHolder.listenerExecutor;
        continuationTask.addOnSuccessListener(executor, task);
        continuationTask.addOnFailureListener(executor, task);
        continuationTask.addOnCanceledListener(executor, task);
    } 
}
