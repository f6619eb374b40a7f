package unnamed;

/** Camera tasks: named background runs and values that finish later. */
public class BindableLiveData<T> {
    /** Runs the task on a thread of its own, named after it, with the given priority. */
    public static void execute(String name, Runnable runnable, int priority, boolean daemon) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(priority);
        thread.setDaemon(daemon);
        thread.start();
    }
}
