package unnamed;

/** Receives the result of a BackgroundTask, or the error it threw. */
public abstract class ResultCallback2<T> {
    public abstract void onSuccess(T result);

    public void onError(Throwable error) {
    }
}
