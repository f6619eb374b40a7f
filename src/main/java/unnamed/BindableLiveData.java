package unnamed;

import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.asynclib.schedulers.Scheduler;

/** Camera tasks: named background runs and values that finish later, optionally bound to a lifecycle. */
public class BindableLiveData<T> {
    /** Runs the task on a thread of its own, named after it, with the given priority. */
    public static void execute(String name, Runnable runnable, int priority, boolean daemon) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(priority);
        thread.setDaemon(daemon);
        thread.start();
    }

    private BackgroundTask<T> task;
    private DataFlow<T> flow;
    private Scheduler workOn;
    private Scheduler replyOn;
    private androidx.lifecycle.LifecycleOwner owner;

    /** A task to run once subscribed to. */
    public static <T> BindableLiveData<T> create(BackgroundTask<T> task) {
        BindableLiveData<T> data = new BindableLiveData<>();
        data.task = task;
        return data;
    }

    /** A request to run once subscribed to. */
    public static <T> BindableLiveData<T> fromRequest(BackgroundTask<T> request) {
        return create(request);
    }

    /** Values a flow pushes, each handed on once subscribed to. */
    public static <T> BindableLiveData<T> fromFlow(DataFlow<T> flow) {
        BindableLiveData<T> data = new BindableLiveData<>();
        data.flow = flow;
        return data;
    }

    /** Results reach the observer only while the owner is not destroyed. */
    public BindableLiveData<T> bindTo(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        owner = lifecycleOwner;
        return this;
    }

    private void deliver(final Observer<T> observer, final T result) {
        Runnable push = new Runnable() {
            @Override
            public void run() {
                if (owner == null || owner.getLifecycle().getCurrentState() != androidx.lifecycle.Lifecycle.State.DESTROYED) {
                    observer.push(result);
                }
            }
        };
        if (replyOn == null) {
            push.run();
        } else {
            replyOn.execute(push);
        }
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
        Runnable work = new Runnable() {
            @Override
            public void run() {
                if (flow != null) {
                    flow.collect(new Observer<T>() {
                        @Override
                        public void push(T value) {
                            deliver(observer, value);
                        }
                    });
                } else {
                    deliver(observer, task.doInBackground());
                }
            }
        };
        if (workOn == null) {
            work.run();
        } else {
            workOn.execute(work);
        }
    }
}
