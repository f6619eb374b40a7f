/*
 * Callback in which only onSuccess must be implemented; failure, progress and start do nothing by
 * default.
 */
package unnamed;

public abstract class ResultCallback3<T> {

    public abstract void onSuccess(T result, int code);

    public void onFailure(int errorCode, String error) {
    }

    public void onProgress(int progress) {
    }

    public void onStart() {
    }
}
