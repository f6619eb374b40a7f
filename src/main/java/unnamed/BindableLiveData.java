package unnamed;

import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.asynclib.schedulers.Scheduler;

/** Camera tasks: named background runs and values that finish later. */
public class BindableLiveData<T> {
    /** Runs the task on a thread of its own, named after it, with the given priority. */
    public static void execute(String name, Runnable runnable, int priority, boolean daemon) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(priority);
        thread.setDaemon(daemon);
        thread.start();
    }

    private BackgroundTask<T> task;
    private Scheduler workOn;
    private Scheduler replyOn;

    /** A task to run once subscribed to. */
    public static <T> BindableLiveData<T> create(BackgroundTask<T> task) {
        BindableLiveData<T> data = new BindableLiveData<>();
        data.task = task;
        return data;
    }

    /** The scheduler the task runs on. */
    public BindableLiveData<T> subscribeOn(Scheduler scheduler) {
        workOn = scheduler;
        return this;
    }

    /** The scheduler the result is handed on. */
    public BindableLiveData<T> observeOn(Scheduler scheduler) {
        replyOn = scheduler;
        return this;
    }

    /** Runs the task and hands its result to the observer. */
    public void subscribe(final Observer<T> observer) {
        workOn.execute(new Runnable() {
            @Override
            public void run() {
                final T result = task.doInBackground();
                replyOn.execute(new Runnable() {
                    @Override
                    public void run() {
                        observer.push(result);
                    }
                });
            }
        });
    }
}
