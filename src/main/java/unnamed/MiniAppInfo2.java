package unnamed;

/** The outcome of a mini-app framework step: success, or an error code and message; data when it has any. */
public class MiniAppInfo2<T> {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public T data;

    public MiniAppInfo2(boolean success) {
        this.success = success;
    }

    public MiniAppInfo2(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public MiniAppInfo2(boolean success, String errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
